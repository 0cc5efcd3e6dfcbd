/*
 * Opens the older buy-detail page for a course by its netClassId and waits for the teacher grid to
 * fill. The first test reads the title, prices and teachers and follows the more-info link. While
 * logged out, the month-card button opens the login screen. After a login with stored month-card
 * days, the button adds the course to the month card through the server, and a second press is
 * refused. Other tests reload the page from its retry view after a failed load, and check that
 * zero stored days turn the button into a link to buy a card.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.BuyClassDetial;
import com.ht.exam.activity.BuyMCardActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import backend.CourseApi;

/** B4: the older buy-detail page, as the class search opens it, and adding its course to the month card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyDetailTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/**
	 * The id goes in as an int and "isClasses" as the string "1", the form the class search uses
	 * to open the page.
	 */
	static BuyClassDetial open(int netClassId) {
		Intent intent = intent(BuyClassDetial.class);
		intent.putExtra("netClassId", netClassId);
		intent.putExtra("isClasses", "1");
		final BuyClassDetial a = TestSupport.start(BuyClassDetial.class, intent);
		// The page counts as loaded once the teacher grid has at least one row.
		until(() -> rows(a, R.id.teacher_gv) > 0);
		return a;
	}

	/** The month-card days the account screens store for a user (register, password reset). */
	static void monthCardDays(Context c, String days) {
		// commit() writes at once, so the page opened next reads the days.
		c.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userCardInfo", days).commit();
	}

	@Test
	public void showsTheCourseAndAddsItToTheMonthCard() {
		BuyClassDetial a = open(1002);
		assertEquals("国考申论精讲班（第2期）", text(a, R.id.class_title));
		assertEquals("￥148", text(a, R.id.class_actual_price));
		assertEquals("原价:￥198", text(a, R.id.class_price));
		assertEquals(2, rows(a, R.id.teacher_gv));
		// The month-card logo is shown for course 1002.
		assertEquals(View.VISIBLE, a.findViewById(R.id.monthlogo).getVisibility());
		a.findViewById(R.id.more_info).performClick();
		assertTrue(opened(WebActivity.class).getStringExtra("url").endsWith("Class_Details_Wap.php?NetclassId=1002"));
		a.findViewById(R.id.buymonthcard).performClick();
		// Logged out, the month-card button goes to the login screen.
		opened(LoginActivity.class);

		BackendServer.giveMonthCard("kaoyou01", "2030-06-30");
		login("kaoyou01", "123456");
		// The days are stored by hand, so the reopened page sees a user who has days left.
		monthCardDays(a, "300");
		// The page is reopened so it reads the login and the days stored above.
		a = open(1002);
		assertEquals("加入月卡课程", text(a, R.id.buymonthcard));
		a.findViewById(R.id.buymonthcard).performClick();
		// Right after the click the success toast must not be showing yet, because the add is
		// still waiting for its request.
		assertNotEquals("the request waits off the UI thread", "课程添加成功", toast());
		until(() -> "课程添加成功".equals(toast()));
		// The server now lists 1002 among kaoyou01's courses.
		assertTrue(CourseApi.owns("kaoyou01", 1002));
		a.findViewById(R.id.buymonthcard).performClick();
		// A second press on the same course reports that it was already added.
		until(() -> "课程已添加".equals(toast()));
	}

	/** A failed load shows the retry view; touching it loads the page again. */
	@Test
	public void touchingTheRetryViewLoadsTheDetailAgain() throws Exception {
		Intent intent = intent(BuyClassDetial.class).putExtra("netClassId", 1002).putExtra("isClasses", "1");
		// A one-element array holds the screen, because it is assigned inside the lambda.
		final BuyClassDetial[] a = new BuyClassDetial[1];
		TestSupport.unreachable(() -> {
			a[0] = TestSupport.start(BuyClassDetial.class, intent);
			// Waits until the retry view is attached, which shows the failed load has finished.
			until(() -> a[0].getRegain().getParent() != null);
		});
		// A single ACTION_DOWN at 0,0 is enough for the retry view to start the load again; the
		// server is reachable again by now.
		a[0].getRegain().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		until(() -> rows(a[0], R.id.teacher_gv) > 0);
		assertEquals("国考申论精讲班（第2期）", text(a[0], R.id.class_title));
	}

	@Test
	public void withoutMonthCardDaysTheButtonBuysAMonthCard() {
		login("kaoyou02", "654321");
		// "0" is stored in the application's preferences, which the page reads when it opens.
		monthCardDays(org.robolectric.RuntimeEnvironment.getApplication(), "0");
		BuyClassDetial a = open(1003);
		// With zero days the same button reads "购买月卡" and opens the card purchase screen instead.
		assertEquals("购买月卡", text(a, R.id.buymonthcard));
		a.findViewById(R.id.buymonthcard).performClick();
		opened(BuyMCardActivity.class);
	}
}
