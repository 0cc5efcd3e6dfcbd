/*
 * Covers sign-up in three screens. The phone number goes in first, then the SMS code that the
 * backend issued for it, then a password typed twice. The last screen starts the main-screen
 * action, and the server holds the new password. The next opening of the login screen then logs in
 * as the new account. A second test opens the third screen on its own and checks each password
 * rule's toast, all before any request reaches the server. The class also provides type and click,
 * which the other account tests use.
 */
package com.ht.exam.account;

import static com.ht.exam.account.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.NewRegisterActivity2;
import com.ht.exam.activity.NewRegisterActivity3;
import com.ht.exam.activity.RegisterActivity;
import com.ht.exam.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;

/** A3 register: phone and SMS code, code, password, then the main screen; the step-3 password rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * A number used only by this class's tests, for the account they create.
	 */
	private static final String PHONE = "13900000009";

	@Before
	public void setUp() {
		TestSupport.backend();
		LoginTest.network();
	}

	@Test
	public void registerInThreeStepsThenTheLoginScreenLogsIn() {
		// The first screen is started from the Intent that the login screen's register link
		// produces.
		RegisterActivity step1 = TestSupport.start(RegisterActivity.class, click(LoginTest.openLogin(), R.id.title_register));
		Intent next = click(type(step1, R.id.username, PHONE), R.id.submit);
		assertEquals(NewRegisterActivity2.class.getName(), next.getComponent().getClassName());
		// The phone typed on the first screen travels on in the "phone" extra.
		assertEquals(PHONE, next.getStringExtra("phone"));

		NewRegisterActivity2 step2 = TestSupport.start(NewRegisterActivity2.class, next);
		// The code typed is whatever the backend issued for PHONE, read through
		// AccountApi.smsCode.
		next = click(type(step2, R.id.email, AccountApi.smsCode(PHONE)), R.id.submit);
		NewRegisterActivity3 step3 = TestSupport.start(NewRegisterActivity3.class, next);
		type(step3, R.id.password, "abc123");
		// The last step starts an Intent by action, not by class, so the action is what gets
		// compared.
		assertEquals("com.ht.action.mainactivity", click(type(step3, R.id.password2, "abc123"), R.id.submit).getAction());
		assertEquals("abc123", AccountApi.user(PHONE, "password"));

		// the next time the login screen opens it logs in with the account the register saved
		LoginTest.openLogin();
		// Waits until the login screen has saved a login key, which shows that its automatic login
		// has finished.
		LoginTest.until(() -> !"".equals(Preference.getLoginKey(step3)));
		assertEquals(AccountApi.user(PHONE, "userId"), Preference.getUserId(step3));
	}

	/** Step 3 refuses empty, unequal, non-alphanumeric and short passwords before any request. */
	@Test
	public void passwordRules() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity3.class);
		// The screen is started straight away with the extras that the second step would pass, so
		// no SMS step is needed.
		NewRegisterActivity3 step3 = TestSupport.start(NewRegisterActivity3.class, intent.putExtra("phone", PHONE).putExtra("verifycode", "123456"));
		assertEquals("密码不能为空", submit(step3, "", ""));
		assertEquals("两次输入的密码不一致", submit(step3, "abc123", "abc124"));
		assertEquals("密码须为6位以上的字母或数字", submit(step3, "abc12", "abc12"));
		// A '!' is dropped as it is typed: "abc12!" leaves "abc12" in the field and shows the
		// rule's toast right away.
		type(step3, R.id.password, "abc12!");
		assertEquals("abc12", ((EditText) step3.findViewById(R.id.password)).getText().toString());
		assertEquals("密码须为6位以上的字母或数字", ShadowToast.getTextOfLatestToast());
		TestSupport.idle(300);
		// No password was stored for PHONE, so none of the refused submits reached the server.
		assertNull(AccountApi.user(PHONE, "password"));
	}

	private static String submit(NewRegisterActivity3 step3, String password, String password2) {
		// Fills both fields and clicks submit; the result is whatever the latest toast shows.
		type(type(step3, R.id.password, password), R.id.password2, password2).findViewById(R.id.submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns the same screen, so a typing step can be chained into a click or into another type
	 * call.
	 */
	static <T extends android.app.Activity> T type(T screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		return screen;
	}

	/** Clicks the view and returns the screen's next started Intent, once there is one. */
	static Intent click(android.app.Activity screen, int view) {
		screen.findViewById(view).performClick();
		return next(screen);
	}
}
