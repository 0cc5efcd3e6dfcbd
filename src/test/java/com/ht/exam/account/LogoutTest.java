/*
 * Tests logging out through four screens, each after a real login against the backend server. The
 * Me tab case first stores one downloaded video row and file for the user, then confirms the
 * dialog and chooses deletion, expecting both the file and the rows to be gone. The other three
 * screens are driven by logOut and keep the downloads. assertLoggedOut then checks the login flag
 * and status.
 */
package com.ht.exam.account;

import static com.ht.exam.account.LoginTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.MoreActivity;
import com.ht.exam.activity.PersonInfoActivity;
import com.ht.exam.activity.SettingsActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A6 log out: from the Me tab deleting the downloads, and from the settings, profile and old settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		LoginTest.network();
	}

	@Test
	public void meTabLogsOutAndDeletesTheDownloads() throws Exception {
		// the device's mounted storage, with space, where downloads go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the storage root as 2^20 blocks, with 2^19 free and 2^19 available, so the
		// storage reports free space.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ActivityController<HomePageActivity> home = LoginTest.home();
		TestSupport.login("kaoyou01", "123456");
		HomePageActivity me = LoginTest.back(home);
		// a lesson this user downloaded before
		MainDbHelper db = MainDbHelper.getInstance(me);
		// The user id matches the 10001 that the login for kaoyou01 stores, as LoginTest checks,
		// so the row belongs to the logged-in user.
		db.insterOffLineVideo("v7001", "cc", "10001", "1", "第1讲", "1", "0", "100", "1001", "0");
		File video = new File(FileUtils.getLocalUrl("v7001", me));
		video.getParentFile().mkdirs();
		assertTrue(video.createNewFile());

		assertEquals("退出登录", LoginTest.text(me, R.id.tv_info_loginout));
		me.findViewById(R.id.tv_info_loginout).performClick();
		// The first dialog confirms logging out; the second asks whether to delete downloads, and
		// here its negative button chooses deletion.
		answer(AlertDialog.BUTTON_POSITIVE);
		answer(AlertDialog.BUTTON_NEGATIVE); // 删除
		// The wait lets the deletion complete after the dialog returns.
		LoginTest.until(() -> !video.exists());
		assertFalse(video.exists());
		assertNull(db.getVideoOffLineListByUserid("10001"));
		assertLoggedOut(null);
	}

	/** Each other log-out, keeping the downloads, leaves the app logged out. */
	@Test
	public void settingsProfileAndOldSettingsLogOut() {
		Application app = RuntimeEnvironment.getApplication();
		// Which button keeps the downloads differs per screen: positive on MoreActivity, negative
		// on PersonInfoActivity and SettingsActivity.
		logOut(MoreActivity.class, new Intent(app, MoreActivity.class).putExtra("title", "设置"), R.id.login_out, AlertDialog.BUTTON_POSITIVE); // 取消
		logOut(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class), R.id.login_out_1, AlertDialog.BUTTON_NEGATIVE); // 否
		logOut(SettingsActivity.class, new Intent(app, SettingsActivity.class), R.id.setting_logout_rl, AlertDialog.BUTTON_NEGATIVE); // 否
	}

	/** Logs in, opens the screen and logs out there, answering the two dialogs. */
	private static <T extends Activity> void logOut(Class<T> cls, Intent intent, int view, int keepDownloads) {
		TestSupport.login("kaoyou01", "123456");
		T screen = TestSupport.start(cls, intent);
		screen.findViewById(view).performClick();
		// Each call logs in again, since the previous call ended logged out.
		answer(AlertDialog.BUTTON_POSITIVE);
		answer(keepDownloads);
		assertLoggedOut(screen);
	}

	private static void assertLoggedOut(Activity screen) {
		// A null screen skips the finishing check; this is the home case, where no screen is
		// passed.
		assertTrue(screen == null || screen.isFinishing());
		assertFalse(UserUtil.isLoginSuccess(RuntimeEnvironment.getApplication()));
		assertEquals(0, Preference.getLoginStatus(RuntimeEnvironment.getApplication()));
	}
}
