/*
 * Follows a course order from the cart or a detail page through ConfirmOrderActivity, the voucher
 * and contact pickers, order creation and the pay page, and on to the paid and unpaid lists in
 * MyOrderPageActivity. Results from child screens reach the order screen only through
 * receiveResult, which carries over the child's own result code and Intent. Each total is checked
 * on screen and then against the stored order through CourseApi.order. Payment in the browser
 * changes nothing; only CourseApi.pay moves an order to paid and gives the user the courses.
 * fresh() runs before each test and emptyCart() after.
 */
package com.ht.exam.order;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.ConfirmPaySuccessActivity;
import com.ht.exam.activity.ConfirmPayWayActivity;
import com.ht.exam.activity.MyOrderPageActivity;
import com.ht.exam.activity.NewUserVoucher;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.activity.WritePersonalInformationActivity;
import com.ht.exam.common.IConstants;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.model.OrderBuyDetial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.CourseApi;

/** B6 confirming and creating an order, paying for it (which only the stand-in's hook can complete); B7 my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		fresh();
	}

	@After
	public void tearDown() {
		emptyCart();
	}

	/** The order screen's total counts the 50 off above 500, the promotion and the voucher, and is the total the order is stored with. */
	@Test
	public void anOrderFromTheCartIsStoredWithTheTotalShownAndStaysUnpaid() {
		login("kaoyou01", "123456");
		// The worked totals: 696 − 50 for more than 500 = 646, − 30 from the promotion = 616, − a
		// 10 voucher = 606.
		addToCart(1003, 1007); // 298 + 398
		ShopCartActivity cart = TestSupport.start(ShopCartActivity.class, intent(ShopCartActivity.class));
		cart.findViewById(R.id.btn_shopcart_toorder).performClick();
		ConfirmOrderActivity order = confirm(opened(cart, ConfirmOrderActivity.class));
		assertEquals("￥696", text(order, R.id.tv_price_course));
		assertEquals("-￥50", text(order, R.id.tv_price_phone));
		assertEquals("-￥30", text(order, R.id.tv_price_huodong)); // 满300减30 on 696 - 50
		assertEquals("￥616", text(order, R.id.tv_price_all));
		assertEquals("王晓明", text(order, R.id.tv_order_name_reback)); // the contact the server keeps
		assertEquals("13800000001", text(order, R.id.tv_order_phone_reback));

		order.findViewById(R.id.ll_order_daijinquan_reback).performClick();
		Intent ask = opened(order, NewUserVoucher.class);
		NewUserVoucher vouchers = TestSupport.start(NewUserVoucher.class, ask);
		// Waits for the single voucher row, then taps it so that the voucher screen sets its
		// result.
		until(() -> rows(vouchers, R.id.voucher_lv) == 1);
		clickRow(vouchers, R.id.voucher_lv, 0);
		shadowOf(order).receiveResult(ask, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
		assertEquals("10元代金券", text(order, R.id.tv_order_daijinquan));
		assertEquals("￥606", text(order, R.id.tv_order_allprice));

		order.findViewById(R.id.rl_order_contact).performClick();
		ask = opened(order, WritePersonalInformationActivity.class);
		WritePersonalInformationActivity contact = TestSupport.start(WritePersonalInformationActivity.class, ask);
		((EditText) contact.findViewById(R.id.username)).setText("赵六");
		((EditText) contact.findViewById(R.id.phone)).setText("13900000009");
		((EditText) contact.findViewById(R.id.address)).setText("北京市朝阳区");
		((EditText) contact.findViewById(R.id.postcode)).setText("100020");
		contact.findViewById(R.id.fapiao_btnSubmit).performClick();
		// The contact screen finishes asynchronously, so its result is read only after isFinishing
		// turns true.
		until(contact::isFinishing);
		shadowOf(order).receiveResult(ask, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
		assertEquals("赵六", text(order, R.id.tv_order_name_reback));

		order.findViewById(R.id.btn_order_submit).performClick();
		Intent payIntent = opened(order, ConfirmPayWayActivity.class);
		OrderBuyDetial created = detailOf(payIntent, "OrderTetail");
		String num = created.getmOrderNumber();
		// The stored order keeps the pre-discount sum (696) apart from the total due (606), along
		// with the voucher id and the edited contact.
		assertEquals("606", CourseApi.order(num, "MoneyTotal"));
		assertEquals("696", CourseApi.order(num, "MoneySum"));
		assertEquals("V1001", CourseApi.order(num, "FreeCardID"));
		assertEquals("赵六", CourseApi.order(num, "ConSignee"));
		assertEquals("13900000009", CourseApi.order(num, "Phone"));
		assertNull("the ordered courses left the cart", MainDbHelper.getInstance(order).getShopCartList("shop_cart", "10001"));

		// payment: the pay page opens in the browser, and nothing comes back
		ConfirmPayWayActivity pay = TestSupport.start(ConfirmPayWayActivity.class, payIntent);
		assertEquals("¥606", text(pay, R.id.tv_price));
		pay.findViewById(R.id.rl_select_alipay).performClick();
		String page = browser(pay);
		// The course pay URL begins with the same IConstants.MOnthCardPay prefix as the month-card
		// payment.
		assertTrue(page, page.startsWith(IConstants.MOnthCardPay));
		assertTrue(page, page.contains("&total_fee=606&out_trade_no=" + num));
		TestSupport.idle(200);
		assertEquals("unpaid", CourseApi.order(num, "status"));
		// Without payment, course 1003 does not belong to the user yet.
		assertFalse(CourseApi.owns("kaoyou01", 1003));

		// only the stand-in's hook pays; then the success page shows the order and its courses
		assertTrue(CourseApi.pay(num));
		// After payment both ordered courses belong to the user; the success screen is built from
		// the OrderBuyDetial that was created and lists 2 course rows.
		assertTrue(CourseApi.owns("kaoyou01", 1003) && CourseApi.owns("kaoyou01", 1007));
		ConfirmPaySuccessActivity done = TestSupport.start(ConfirmPaySuccessActivity.class,
				intent(ConfirmPaySuccessActivity.class).putExtra("myOrder", created).putExtra("payway", "支付宝"));
		assertEquals(num, text(done, R.id.tv_course_payorder));
		assertEquals(2, rows(done, R.id.lv_select_weixin));
		assertEquals("国考面试精讲班（第3期）", text(row(done, R.id.lv_select_weixin, 0), R.id.tv_course_title));
	}

	/** With the discount lookup out of reach the total still counts the 50 off, and the order is stored with it, not with 0. */
	@Test
	public void anOrderWhoseDiscountLookupFailedKeepsItsTotal() throws Exception {
		login("kaoyou01", "123456");
		addToCart(1003, 1007); // 298 + 398
		ShopCartActivity cart = TestSupport.start(ShopCartActivity.class, intent(ShopCartActivity.class));
		cart.findViewById(R.id.btn_shopcart_toorder).performClick();
		Intent sent = opened(cart, ConfirmOrderActivity.class);
		// A one-element array because a lambda can only capture effectively final locals, yet the
		// activity started inside it is needed afterwards.
		ConfirmOrderActivity[] order = new ConfirmOrderActivity[1];
		TestSupport.unreachable(() -> {
			order[0] = TestSupport.start(ConfirmOrderActivity.class, sent);
			// The test waits inside unreachable for the 获取信息失败 toast, which marks the failed
			// lookup; the total then keeps the 50 off (696 − 50 = 646) but not the promotion's 30.
			until(() -> "获取信息失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals("￥646", text(order[0], R.id.tv_price_all));
		order[0].findViewById(R.id.btn_order_submit).performClick();
		OrderBuyDetial created = detailOf(opened(order[0], ConfirmPayWayActivity.class), "OrderTetail");
		assertEquals("646", CourseApi.order(created.getmOrderNumber(), "MoneyTotal"));
	}

	/** A course that forbids vouchers ("代金券优惠" among its limits) keeps the voucher row shut; an order of 500 or less gets no 50 off. */
	@Test
	public void aCourseThatForbidsVouchersShutsTheVoucherRow() {
		login("kaoyou01", "123456");
		// the cart row the detail page writes for such a course
		MainDbHelper.getInstance(RuntimeEnvironment.getApplication()).insterShopCart("shop_cart", 1001, "国考行测精讲班（第1期）", "20", "1603", 198,
				"", "10001", "0", "录播", 0, "限时折扣、代金券优惠");
		ShopCartActivity cart = TestSupport.start(ShopCartActivity.class, intent(ShopCartActivity.class));
		cart.findViewById(R.id.btn_shopcart_toorder).performClick();
		Intent sent = opened(cart, ConfirmOrderActivity.class);
		// Because of the voucher limit the cart passes "isfalse" instead of "istrue".
		assertEquals("isfalse", sent.getStringExtra("discountcoupon_str"));
		ConfirmOrderActivity order = confirm(sent);
		// At 198 (500 or less) the 50-off row shows its rule text instead of an amount, the
		// promotion row is hidden and the total stays 198.
		assertEquals("满500优惠50", text(order, R.id.tv_price_phone));
		assertEquals(View.GONE, order.findViewById(R.id.rl_price_huodong).getVisibility());
		assertEquals("￥198", text(order, R.id.tv_price_all));
		order.findViewById(R.id.ll_order_daijinquan_reback).performClick();
		assertEquals("该课程无法使用代金劵优惠", ShadowToast.getTextOfLatestToast());
		// The voucher row only shows a toast and starts nothing, so started returns null.
		assertNull(TestSupport.started(order));
	}

	@Test
	public void myOrdersShowUnpaidAndPaidOrdersAndAnUnpaidOneGoesBackToPayment() {
		login("kaoyou01", "123456");
		// Both orders are created through the buy helper and left unpaid; only their numbers are
		// kept.
		String first = detailOf(buy(1001), "OrderTetail").getmOrderNumber();
		String second = detailOf(buy(1002), "OrderTetail").getmOrderNumber();
		MyOrderPageActivity mine = TestSupport.start(MyOrderPageActivity.class, intent(MyOrderPageActivity.class).putExtra("title", "我的订单"));
		until(() -> rows(mine, R.id.unpay_list) == 2);
		// The unpaid list puts the newest order first: row 0 is the second order, course 1002 at
		// 148.
		View newest = row(mine, R.id.unpay_list, 0);
		assertEquals(second, text(newest, R.id.submit_number_tv));
		assertEquals("国考申论精讲班（第2期）\n", text(newest, R.id.order_lv));
		assertEquals("148", text(newest, R.id.allmoney_tv));

		// an unpaid order goes back through the order screen to payment, with no new order
		clickRow(mine, R.id.unpay_list, 1);
		Intent again = opened(mine, ConfirmOrderActivity.class);
		// Reopening an unpaid order uses path 122 and passes the MyOrderModelDetail; submitting it
		// leads to payment with the same order number and 198, with no new order.
		assertEquals(122, again.getIntExtra("path", 0));
		assertEquals(first, ((MyOrderModelDetail) again.getSerializableExtra("com.ht.myOrderPageActivity")).getOrderNumber());
		ConfirmOrderActivity order = confirm(again);
		order.findViewById(R.id.btn_order_submit).performClick();
		OrderBuyDetial pay = detailOf(opened(order, ConfirmPayWayActivity.class), "OrderTetail");
		assertEquals(first, pay.getmOrderNumber());
		assertEquals("198", pay.getmMoneyTotal());

		// the same course again: the order exists
		com.ht.exam.activity.CommonDetailPlayActivity page = detail(1001);
		page.findViewById(R.id.class_buy).performClick();
		ConfirmOrderActivity twice = confirm(opened(page, ConfirmOrderActivity.class));
		// Course 1001 already has an unpaid order, so submitting again goes to MyOrderPageActivity
		// with the 已存在该订单 toast.
		twice.findViewById(R.id.btn_order_submit).performClick();
		opened(twice, MyOrderPageActivity.class);
		assertEquals("已存在该订单", ShadowToast.getTextOfLatestToast());

		// once the stand-in holds one as paid, it moves to the paid page
		assertTrue(CourseApi.pay(second));
		// text3 shows the paid tab and text1 the unpaid one; each switch reloads, hence the
		// polling until the row counts match.
		mine.findViewById(R.id.text3).performClick();
		until(() -> rows(mine, R.id.pay_list) == 1);
		assertEquals("已支付", text(row(mine, R.id.pay_list, 0), R.id.submit_btn));
		mine.findViewById(R.id.text1).performClick();
		until(() -> rows(mine, R.id.unpay_list) == 1);
		clickRow(mine, R.id.unpay_list, 0);
		assertEquals(first, ((MyOrderModelDetail) opened(mine, ConfirmOrderActivity.class)
				.getSerializableExtra("com.ht.myOrderPageActivity")).getOrderNumber());
	}
}
