package com.ht.exam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;

/** A1 password login and its error paths, A2 quick login as a guest; helpers of the account tests. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@Test
	public void passwordLoginStoresTheUserAndOpensHome() {
		TestSupport.login("kaoyou01", "123456");
		assertTrue(UserUtil.isLoginSuccess(app));
		assertEquals("10001", Preference.getUserId(app));
		assertEquals(2, Preference.getLoginStatus(app));
		Intent home = TestSupport.started(null);
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("login", home.getStringExtra("type"));
	}

	/** Empty field, wrong password or name (the server's message), the server out of reach, no network: each shows its message. */
	@Test
	public void loginErrorsShowTheirMessage() throws Exception {
		LoginActivity login = openLogin();
		assertEquals("用户名和密码不能为空", attempt(login, "kaoyou01", ""));
		assertEquals("密码错误", attempt(login, "kaoyou01", "654321"));
		assertEquals("用户不存在", attempt(login, "nobody", "123456"));
		TestSupport.unreachable(() -> assertEquals("连接服务器失败", attempt(login, "kaoyou01", "123456")));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("网络连接失败，请稍后重试", attempt(openLogin(), "kaoyou01", "123456"));
		assertEquals("", Preference.getLoginKey(app));
	}

	@Test
	public void quickLoginRegistersTheDeviceAsGuest() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		ActivityController<HomePageActivity> home = home();
		openLogin().findViewById(R.id.btn_auto_regist).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE); // 快速登陆
		until(() -> !"".equals(Preference.getLoginKey(app)));
		assertEquals(1, Preference.getLoginStatus(app));

		HomePageActivity me = back(home);
		String name = text(me, R.id.tv_info_username);
		assertTrue(name, name.endsWith("(游客)"));
		assertEquals("860000000000042", AccountApi.user(name.replace("(游客)", ""), "deviceId"));
		assertEquals("切换账号", text(me, R.id.tv_info_loginout));
	}

	/* ---------------- shared by the account tests ---------------- */

	/** The connectivity broadcast a device keeps sticky, which the screens' network receivers read. */
	static void network() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper until the condition holds (at most about five seconds). */
	static void until(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 400 && !condition.call(); i++) {
				TestSupport.idle(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks a button of the dialog shown last, and lets its listener run. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle(100);
	}

	/** The next screen the given one started, once it has. */
	static Intent next(Activity from) {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = TestSupport.started(from)) != null);
		return next[0];
	}

	/** Opens the login screen as its callers do, with a focused field (a login hides the keyboard from it). */
	static LoginActivity openLogin() {
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).create();
		shadowOf(screen.get()).setCurrentFocus(screen.get().findViewById(R.id.username));
		return screen.start().postCreate(null).resume().visible().get();
	}

	/** Types the two fields into the open login screen, clicks login and returns the message it shows. */
	static String attempt(LoginActivity login, String user, String password) {
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The home screen as the app opens it, then covered by a login screen. */
	static ActivityController<HomePageActivity> home() {
		UserInfo.toLogin = false; // as in a fresh start of the app (other tests' logins leave it set)
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		TestSupport.idle(300);
		return home.pause().stop();
	}

	/** The home screen back in front with the login's Intent (it is singleTask), its profile loaded. */
	static HomePageActivity back(ActivityController<HomePageActivity> home) {
		Intent last = null;
		for (Intent next = TestSupport.started(null); next != null; next = TestSupport.started(null)) {
			last = next;
		}
		home.newIntent(last).restart().resume();
		TestSupport.idle(1000);
		return home.get();
	}
}
