/*
 * Drives the profile screen of a logged-in user, which is opened from the Me tab. The first test
 * reads the six field rows and edits each one. Text rows go through EditNameActivity and list rows
 * through SpinnerActivity. It then pauses and resumes the profile and checks the new values. The
 * second test picks a photo from the album, answers the crop request with a bitmap, and waits
 * until the uploaded avatar's path is both on the server and in the "userInfo" preferences.
 */
package com.ht.exam.account;

import static com.ht.exam.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.EditNameActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.PersonInfoActivity;
import com.ht.exam.activity.SpinnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import backend.AccountApi;

/** A5 profile: myProfile.php's values; each field edited shows its new value; the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * The order here sets the order of the text that rows() builds and the order of the values
	 * array in the edit test. Indices 2 and 4 are the rows that are edited through a spinner.
	 */
	private static final int[] ROWS = { R.id.nicheng, R.id.sex, R.id.location, R.id.birthday, R.id.target, R.id.tel };

	@Before
	public void setUp() {
		TestSupport.backend();
		// Runs after TestSupport.backend() for every test.
		LoginTest.network();
	}

	/** Logs in from the Me tab, then opens the profile from it. */
	private static ActivityController<PersonInfoActivity> openProfile() {
		ActivityController<HomePageActivity> home = LoginTest.home();
		TestSupport.login("kaoyou01", "123456");
		// The profile is reached through the Me tab's rl_info_pass row, the same path a user
		// takes.
		Intent open = RegisterTest.click(LoginTest.back(home), R.id.rl_info_pass);
		// Built with a controller instead of TestSupport.start, so a test can pause and resume the
		// screen.
		ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class, open).setup();
		// Gives the profile's load time to fill the rows.
		TestSupport.idle(600);
		return profile;
	}

	private static String rows(Activity profile) {
		StringBuilder values = new StringBuilder();
		for (int row : ROWS) {
			// Every row's value has the id nicheng_value, so the search starts inside each row.
			// Each value is followed by '|', so six rows give six bars, the last one at the end.
			values.append(((TextView) profile.findViewById(row).findViewById(R.id.nicheng_value)).getText()).append('|');
		}
		return values.toString();
	}

	@Test
	public void profileShowsAndEditsEachField() {
		ActivityController<PersonInfoActivity> screen = openProfile();
		PersonInfoActivity profile = screen.get();
		assertEquals("王晓明|男|北京|1995-03-12|公务员|13800000001|", rows(profile));
		// A null entry marks a row that opens a spinner rather than a text field.
		String[] values = { "小明同学", "女", null, "1996-04-01", null, "13800000011" };
		for (int i = 0; i < ROWS.length; i++) {
			Intent open = RegisterTest.click(profile, ROWS[i]);
			Activity edit;
			// Text rows get the new value typed into editText1. The other rows get a list position
			// chosen.
			if (values[i] != null) {
				edit = type(TestSupport.start(EditNameActivity.class, open), R.id.editText1, values[i]);
			} else {
				edit = TestSupport.start(SpinnerActivity.class, open);
				((Spinner) edit.findViewById(R.id.sp)).setSelection(i == 2 ? 1 : 11); // 上海市 / 考研
				// Gives the spinner's selection time to reach its listener before confirming.
				TestSupport.idle(100);
			}
			// Both edit screens confirm with button1.
			edit.findViewById(R.id.button1).performClick();
			LoginTest.until(edit::isFinishing);
			// until only waits, so this assertion is what fails the test if the edit screen never
			// closes.
			assertTrue(edit.isFinishing());
		}
		// Pausing and resuming runs the profile's resume path; the edited values are read only
		// after it.
		screen.pause().resume();
		TestSupport.idle(600);
		assertEquals("小明同学|女|上海市|1996-04-01|考研|13800000011|", rows(profile));
	}

	/** The Intent the profile started for the request code (passing over those before it). */
	private static Intent forResult(ShadowActivity shadow, int request) {
		// Intents are taken from the queue in order, and those with other request codes are
		// dropped. If none matches, the queue returns null and the loop throws when it reads
		// requestCode.
		ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
		while (next.requestCode != request) {
			next = shadow.getNextStartedActivityForResult();
		}
		return next.intent;
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndUploaded() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where the crop is saved
		PersonInfoActivity profile = openProfile().get();
		profile.findViewById(R.id.image_layout).performClick();
		LoginTest.answer(AlertDialog.BUTTON_NEGATIVE); // 相册
		ShadowActivity shadow = shadowOf(profile);
		// The album pick uses request code 7 and the crop uses 9. The intents are matched by code,
		// so other activities started for a result are skipped.
		Intent album = forResult(shadow, 7);
		assertEquals(Intent.ACTION_PICK, album.getAction());

		// the gallery, then the crop screen, answer as a device does
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// Feeding results in through the shadow runs the profile's onActivityResult as a real
		// gallery would.
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = forResult(shadow, 9);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result carries a 150 by 150 bitmap in the "data" extra.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Waits until the stored UserFace holds the uploaded path, which contains "/upload/".
		LoginTest.until(() -> profile.getSharedPreferences("userInfo", 0).getString("UserFace", "").contains("/upload/"));
		String face = AccountApi.user("kaoyou01", "face");
		// The file name carries 10001, the user id of kaoyou01.
		assertTrue(face, face.contains("/upload/face_10001_"));
		// The server's value and the locally stored value must be the same string.
		assertEquals(face, profile.getSharedPreferences("userInfo", 0).getString("UserFace", ""));
	}
}
