/*
 * Fills the course cart for a logged-in user, opens ShopCartActivity and checks the total, the
 * checkout label, selection, moving rows to favourites and deleting rows. Setup goes through
 * helpers statically imported from Orders: fresh before each test, then login and addToCart, with
 * emptyCart after each one. The worked totals tie the three courses to their prices: 1001 is 198,
 * 1002 is 148 and 1003 is 298, so all three make 644.
 */
package com.ht.exam.order;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.widget.ShopCartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** B5: the cart of courses added from their detail pages. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() {
		fresh();
	}

	@After
	public void tearDown() {
		emptyCart();
	}

	static ShopCartActivity cart() {
		return TestSupport.start(ShopCartActivity.class, intent(ShopCartActivity.class).putExtra("title", "我的购物车"));
	}

	@Test
	public void theCartTotalsTheSelectedCoursesAndChecksThemOut() {
		login("kaoyou01", "123456");
		addToCart(1001, 1002, 1003);
		ShopCartActivity cart = cart();
		assertEquals(3, rows(cart, R.id.lv_shopcart_course));
		// Row 0 is course 1001, showing that rows follow the order the courses were added in.
		assertEquals("国考行测精讲班（第1期）", text(row(cart, R.id.lv_shopcart_course, 0), R.id.tv_item_title));
		assertEquals("￥644", text(cart, R.id.tv_shopcart_money));
		assertEquals("去结算(3)", text(cart, R.id.btn_shopcart_toorder));

		((CheckBox) row(cart, R.id.lv_shopcart_course, 1).findViewById(R.id.cb_cart_selector)).setChecked(false);
		TestSupport.idle(100);
		assertEquals("￥496", text(cart, R.id.tv_shopcart_money));
		// the first row's view, recycled for the unselected course, leaves the first course selected
		ListView list = (ListView) cart.findViewById(R.id.lv_shopcart_course);
		// Rebinds row 0's view to position 1, the unselected course; the total and the count of 2
		// must not change, so rebinding a view cannot carry its check state over to another
		// course.
		list.getAdapter().getView(1, row(cart, R.id.lv_shopcart_course, 0), list);
		TestSupport.idle(100);
		assertEquals("￥496", text(cart, R.id.tv_shopcart_money));
		assertEquals("去结算(2)", text(cart, R.id.btn_shopcart_toorder));

		cart.findViewById(R.id.btn_shopcart_toorder).performClick();
		Intent order = opened(cart, ConfirmOrderActivity.class);
		// Checkout sends path 123, the int total 496 and the two selected courses (1001 then 1003)
		// as a serializable ShopCartView.
		assertEquals(123, order.getIntExtra("path", 0));
		assertEquals(496, order.getIntExtra("price", 0));
		assertEquals("istrue", order.getStringExtra("discountcoupon_str"));
		ShopCartView chosen = (ShopCartView) order.getSerializableExtra("cartdata");
		assertEquals(2, chosen.getData().size());
		assertEquals(1003, chosen.getData().get(1).getId());
	}

	/** After moving courses to the favourites, the rows left are the ones that a row's delete and the total use. */
	@Test
	public void afterAMoveToFavouritesTheTotalFollowsTheRowsShown() {
		login("kaoyou01", "123456");
		addToCart(1001, 1002, 1003);
		ShopCartActivity cart = cart();
		// Edit mode clears every selection, so only the row checked next is moved.
		cart.findViewById(R.id.tv_shopcart_editor).performClick(); // edit mode: nothing selected
		TestSupport.idle(100);
		((CheckBox) row(cart, R.id.lv_shopcart_course, 0).findViewById(R.id.cb_cart_selector)).setChecked(true);
		TestSupport.idle(100);
		cart.findViewById(R.id.btn_shopcart_collection).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确认
		TestSupport.idle(100);
		MainDbHelper db = MainDbHelper.getInstance(RuntimeEnvironment.getApplication());
		// Course 1001 has been moved, and for it and user 10001 the test expects selectIsEx2 to
		// return false.
		assertFalse("in the favourites", db.selectIsEx2("favorite_class", 1001, "10001"));
		assertEquals(2, rows(cart, R.id.lv_shopcart_course));

		// Deletes row 0, which is now 1002; after leaving edit mode everything is selected again,
		// so the total is 1003's 298.
		row(cart, R.id.lv_shopcart_course, 0).findViewById(R.id.tv_item_delete).performClick();
		TestSupport.idle(100);
		cart.findViewById(R.id.tv_shopcart_editor).performClick(); // back to checkout: all selected
		TestSupport.idle(100);
		assertEquals(1, rows(cart, R.id.lv_shopcart_course));
		assertEquals("￥298", text(cart, R.id.tv_shopcart_money));
		assertEquals("去结算(1)", text(cart, R.id.btn_shopcart_toorder));
		assertEquals(1003, db.getShopCartList("shop_cart", "10001").get(0).getId());

		row(cart, R.id.lv_shopcart_course, 0).findViewById(R.id.tv_item_delete).performClick();
		TestSupport.idle(100);
		// With the last row gone the table query returns null, not an empty list, and the total
		// falls to 0.
		assertNull("the cart is empty", db.getShopCartList("shop_cart", "10001"));
		assertEquals("￥0", text(cart, R.id.tv_shopcart_money));
	}
}
