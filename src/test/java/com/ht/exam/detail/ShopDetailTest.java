/*
 * Tests the shop's package page and ordinary course page, opened by rid and isClass as the shop
 * opens them. The open helper waits until the page title shows the expected text before any assert
 * runs. The tab helper clicks a tab and waits until its list has an adapter. The tests check
 * texts, the cart button, the trial progress bar and the Intents each click starts. The package
 * test logs in first. The course test checks the cart both before and after a login on the same
 * page.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.ShopBuyPlayActivity;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** B2: the shop's package and ordinary course pages, as the ten-yuan shop opens them (int rid, int isClass). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopDetailTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/**
	 * The title view changes to the given title once the detail reply has been applied; until then
	 * prices and buttons may still hold their layout values.
	 */
	static <T extends Activity> T open(Class<T> cls, int rid, int isClass, String title, int titleId) {
		Intent intent = intent(cls);
		intent.putExtra("rid", rid);
		intent.putExtra("isClass", isClass);
		final T a = TestSupport.start(cls, intent);
		until(() -> title.equals(text(a, titleId)));
		return a;
	}

	static void tab(Activity a, int tab, int list) {
		a.findViewById(tab).performClick();
		// rows is -1 only while the list has no adapter, so an empty list (0) also ends the wait.
		until(() -> rows(a, list) >= 0);
	}

	@Test
	public void packageShowsIntroCoursesAndTrialsAndIsAddedToTheCartAndBought() {
		// The login comes before the page opens, so the cart click below is made for user 10001.
		login("kaoyou01", "123456");
		ShopBuyPlayActivity a = open(ShopBuyPlayActivity.class, 1004, 1, "国考公基精讲班（第4期）", R.id.shop_buy_top_text);
		assertEquals("￥99", text(a, R.id.tv_xianjia));
		assertEquals("99", text(a, R.id.buy_jianjie_xianjia));

		a.findViewById(R.id.buy_jianjie_add_market).performClick();
		assertEquals("加入购物车成功", toast());
		assertEquals("已加入", text(a, R.id.buy_jianjie_add_market));
		assertFalse(MainDbHelper.getInstance(a).selectIsEx("shop_cart", 1004, "10001"));
		// The cart marker is checked only after the main looper has run for 100 ms.
		TestSupport.idle(100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.shop_buy_biaoji).getVisibility());

		tab(a, R.id.shop_buy_re2, R.id.shop_course_list);
		assertEquals("共有2个课程", text(a, R.id.shop_course_text));
		clickRow(a, R.id.shop_course_list, 0);
		Intent course = opened(ShopBuyOrdinaryPlayActivity.class);
		assertEquals(1001, course.getIntExtra("rid", 0));

		// The trial list has three rows; tapping one shows the buffer bar at once, and it is gone
		// again after 100 ms of idling.
		tab(a, R.id.shop_buy_re3, R.id.shop_shiting_list);
		assertEquals(3, rows(a, R.id.shop_shiting_list));
		clickRow(a, R.id.shop_shiting_list, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.shop_buy_bufferProgressBar).getVisibility());
		TestSupport.idle(100);
		assertEquals(View.GONE, a.findViewById(R.id.shop_buy_bufferProgressBar).getVisibility());

		a.findViewById(R.id.shopbuy_below_bar).performClick();
		Intent order = opened(ConfirmOrderActivity.class);
		// The order screen gets path 121, and the package id 1004 is left in the shared static
		// AppConfig.commom_data.
		assertEquals(121, order.getIntExtra("path", 0));
		assertEquals(1004, AppConfig.commom_data.getId());
	}

	@Test
	public void ordinaryCourseShowsIntroAndPlaysItsTrials() {
		// A course is opened with isClass 0, and no one is logged in for this test.
		ShopBuyOrdinaryPlayActivity a = open(ShopBuyOrdinaryPlayActivity.class, 1002, 0, "国考申论精讲班（第2期）",
				R.id.shop_ordinary_top_text);
		assertEquals("￥148", text(a, R.id.tv_xianjia));
		assertEquals("198", text(a, R.id.buy_jianjie_yuanjia));

		a.findViewById(R.id.shop_ordinary_Image).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.shop_ordinary_bufferProgressBar).getVisibility());
		tab(a, R.id.shop_ordinary_re2, R.id.shop_shiting_list);
		assertEquals(1, rows(a, R.id.shop_shiting_list));
		clickRow(a, R.id.shop_shiting_list, 0);
		TestSupport.idle(100);
		assertEquals(View.GONE, a.findViewById(R.id.shop_ordinary_bufferProgressBar).getVisibility());

		// not logged in: the cart asks for a login first
		a.findViewById(R.id.buy_jianjie_add_market).performClick();
		// Without a login the cart button only opens the login screen, and its label is unchanged.
		opened(com.ht.exam.activity.LoginActivity.class);
		assertEquals("加入购物车", text(a, R.id.buy_jianjie_add_market));
		// logged in on the same page: the course goes into this user's cart
		TestSupport.login("kaoyou01", "123456");
		a.findViewById(R.id.buy_jianjie_add_market).performClick();
		assertFalse(MainDbHelper.getInstance(a).selectIsEx("shop_cart", 1002, "10001"));
		assertEquals("已加入", text(a, R.id.buy_jianjie_add_market));
	}
}
