/*
 * Checks that the splash activity launches HomePageActivity within about five seconds and that the
 * home pager holds three pages. It also checks that tapping the Me tab button starts LoginActivity
 * and leaves the pager on page 0.
 */
package com.ht.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher screen opens the home screen; the Me tab asks for a login first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeWithThreePagesAndMeNeedsLogin() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = null;
		// Up to 50 polls, 100 ms apart, give about five seconds before the assertion fails on a
		// null Intent.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

		// The home activity is built from the splash's Intent, so it sees the same extras.
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_main);
		assertEquals(3, pager.getAdapter().getCount());

		home.findViewById(R.id.btn_main_info).performClick();
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Page 0 confirms that the click opened the login screen instead of switching tabs.
		assertEquals(0, pager.getCurrentItem());
	}
}
