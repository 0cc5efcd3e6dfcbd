/*
 * Follows password recovery for the account with phone 13800000001, which is user 10001. The phone
 * goes in first, then the backend's SMS code, then the new password, and the last screen starts
 * the main-screen action. The login screen then logs in with the new password, and the old
 * password for kaoyou01 is refused. Other tests start the flow after an earlier login has saved an
 * account, and make the server unreachable on the last step, where a failure toast must show and
 * the waiting dialog must close.
 */
package com.ht.exam.account;

import static com.ht.exam.account.RegisterTest.click;
import static com.ht.exam.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.FindPwdActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewFindPwdActivity2;
import com.ht.exam.activity.NewFindPwdActivity3;
import com.ht.exam.util.Preference;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;

/** A4 reset password: phone and SMS code, code, new password; then the new password logs in and the old one not. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		LoginTest.network();
	}

	@Test
	public void resetThenNewPasswordLogsInAndOldOneNot() {
		// The first screen is started from the Intent that the login screen's findTextView
		// produces.
		FindPwdActivity step1 = TestSupport.start(FindPwdActivity.class, click(LoginTest.openLogin(), R.id.findTextView));
		Intent next = click(type(step1, R.id.username, "13800000001"), R.id.submit);
		assertEquals(NewFindPwdActivity2.class.getName(), next.getComponent().getClassName());
		NewFindPwdActivity2 step2 = TestSupport.start(NewFindPwdActivity2.class, next);
		next = click(type(step2, R.id.email, AccountApi.smsCode("13800000001")), R.id.submit);
		NewFindPwdActivity3 step3 = TestSupport.start(NewFindPwdActivity3.class, next);
		type(step3, R.id.password, "newpass8");
		assertEquals("com.ht.action.mainactivity", click(type(step3, R.id.password2, "newpass8"), R.id.submit).getAction());

		// the login screen logs in with the phone and new password the reset saved; the old password fails
		LoginActivity login = LoginTest.openLogin();
		LoginTest.until(() -> !"".equals(Preference.getLoginKey(login)));
		// The automatic login reaches user 10001, the account that owns this phone number.
		assertEquals("10001", Preference.getUserId(login));
		// kaoyou01 is the same account by name, so its old password must now be refused with this
		// toast.
		assertEquals("密码错误", LoginTest.attempt(login, "kaoyou01", "123456"));
	}

	/** After a login has saved the account, the last step still takes the new password. */
	@Test
	public void savedAccountLeavesTheSubmitButtonWorking() {
		TestSupport.login("kaoyou01", "123456");
		// Empties the queue of started activities left by the login, so the Intents read later
		// come from the clicks in this flow.
		while (TestSupport.started(null) != null) {
		}
		FindPwdActivity step1 = TestSupport.start(FindPwdActivity.class, TestSupport.intent(FindPwdActivity.class));
		NewFindPwdActivity2 step2 = TestSupport.start(NewFindPwdActivity2.class, click(type(step1, R.id.username, "13800000001"), R.id.submit));
		Intent next = click(type(step2, R.id.email, AccountApi.smsCode("13800000001")), R.id.submit);
		NewFindPwdActivity3 step3 = TestSupport.start(NewFindPwdActivity3.class, next);
		// The submit button must still be clickable after an earlier login saved an account.
		assertTrue(step3.findViewById(R.id.submit).isClickable());
		type(type(step3, R.id.password, "newpass8"), R.id.password2, "newpass8");
		assertEquals("com.ht.action.mainactivity", click(step3, R.id.submit).getAction());
	}

	/** With the server out of reach the last step says so and closes its waiting dialog. */
	@Test
	public void unreachableServerShowsFailureAndClosesTheDialog() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFindPwdActivity3.class);
		NewFindPwdActivity3 step3 = TestSupport.start(NewFindPwdActivity3.class, intent.putExtra("phone", "13800000001").putExtra("verifycode", "1"));
		type(type(step3, R.id.password, "newpass8"), R.id.password2, "newpass8");
		String proxyPort = System.getProperty("http.proxyPort");
		// Binding port 0 finds a free port. The socket is closed once its number is taken, so a
		// connection through that proxy port is refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			step3.findViewById(R.id.submit).performClick();
			// Waits for the failure toast; the proxy port is restored in finally even if the wait
			// ends without it.
			LoginTest.until(() -> "找回密码失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
		assertEquals("找回密码失败", ShadowToast.getTextOfLatestToast());
		// The waiting dialog must be closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
