/*
 * Covers buying a month card, from the card list through the pay page and the WAP page, and the
 * order screen that is driven straight from a hand-built Intent. cards() starts the list and waits
 * until its 4 rows and the user's remaining days have loaded; remainShown returns the visibility
 * of the remaining-days panel so it can be compared with View constants. A card counts for the
 * user only after CourseApi.pay marks its order paid: opening the browser leaves the order
 * "unpaid". fresh() runs before each test, and login() is called in the middle of a test before
 * screens are reopened.
 */
package com.ht.exam.order;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.shop.NewMonthCardActivity;
import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.BuyMCardActivity;
import com.ht.exam.activity.ConfirmMonthOrderActivity;
import com.ht.exam.activity.ConfirmMonthPayWayActivity;
import com.ht.exam.activity.InvoicedActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.MonthCardActiivty;
import com.ht.exam.activity.MonthPaySuccess;
import com.ht.exam.activity.NewUserVoucher;
import com.ht.exam.bean.MonthCardClass;
import com.ht.exam.model.OrderBuyDetial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CourseApi;

/** B8: the month cards and the user's remaining days, a card's order and pay page, the WAP page, the rules, the orphan order screen. */
@RunWith(RobolectricTestRunner.class)
public class MonthCardTest {

	@Before
	public void setUp() {
		fresh();
	}

	/** As the home and Me tabs open it, once the cards and the remaining days have arrived. */
	static NewMonthCardActivity cards() {
		NewMonthCardActivity a = TestSupport.start(NewMonthCardActivity.class, intent(NewMonthCardActivity.class));
		// until polls for exactly 4 rows; the extra 300 ms gives the remaining-days request time
		// to settle the panel's visibility.
		until(() -> rows(a, R.id.lv_shop_new_month) == 4);
		TestSupport.idle(300);
		return a;
	}

	static int remainShown(NewMonthCardActivity a) {
		return a.findViewById(R.id.rl_shop_new_monthcard_ok).getVisibility();
	}

	@Test
	public void aCardIsOrderedAndCountsOnlyOnceTheStandInHoldsItPaid() {
		NewMonthCardActivity a = cards();
		assertEquals("包月卡(30天)", text(row(a, R.id.lv_shop_new_month, 0), R.id.mcard_title));
		assertEquals("¥69", text(row(a, R.id.lv_shop_new_month, 0), R.id.tv_xianjia));
		a.findViewById(R.id.voucher_guize).performClick();
		MonthCardActiivty rules = TestSupport.start(MonthCardActiivty.class, opened(a, MonthCardActiivty.class));
		assertEquals("包月卡规则", text(rules, R.id.title));
		a.findViewById(R.id.rl_month_course).performClick();
		assertEquals("baoyueka", opened(a, ShopListClassActivity.class).getStringExtra("haha"));
		// Before login, ordering a card leads to LoginActivity, so the list is opened again after
		// logging in.
		clickRow(a, R.id.lv_shop_new_month, 0);
		opened(a, LoginActivity.class);

		login("kaoyou02", "654321"); // card expired in 2020
		a = cards();
		// This user has no valid card, so the remaining-days panel stays GONE.
		assertEquals(View.GONE, remainShown(a));
		clickRow(a, R.id.lv_shop_new_month, 0);
		Intent payIntent = opened(a, ConfirmMonthPayWayActivity.class);
		// The pay Intent carries the created order under "OrderTetail"; its number becomes
		// out_trade_no in the payment URL.
		OrderBuyDetial order = detailOf(payIntent, "OrderTetail");
		String num = order.getmOrderNumber();
		assertEquals("69", order.getmMoneySum());
		assertEquals("69", order.getmMoneyTotal());
		ConfirmMonthPayWayActivity pay = TestSupport.start(ConfirmMonthPayWayActivity.class, payIntent);
		assertEquals("包月卡(30天)", text(pay, R.id.mcard_title));
		assertEquals("¥69", text(pay, R.id.tv_price));
		pay.findViewById(R.id.rl_select_alipay).performClick();
		// The pay page's URL must carry both the amount 69 and this order's number.
		assertTrue(browser(pay).contains("&total_fee=69&out_trade_no=" + num));

		// nothing comes back from the browser: the card doesn't count
		assertEquals("unpaid", CourseApi.order(num, "status"));
		assertEquals(View.GONE, remainShown(cards()));
		assertTrue(CourseApi.pay(num));
		NewMonthCardActivity paid = cards();
		// Polls because remaining days arrive after the rows that cards() waits for; with a card
		// active the card list is hidden as INVISIBLE, not GONE.
		until(() -> remainShown(paid) == View.VISIBLE);
		assertEquals("30天", text(paid, R.id.tv_shop_new_monthcard_remain));
		assertEquals(View.INVISIBLE, paid.findViewById(R.id.rl_shop_new_monthcard_list).getVisibility());
	}

	@Test
	public void theWapPageOpensForALoggedInUserOnly() {
		BuyMCardActivity a = TestSupport.start(BuyMCardActivity.class, intent(BuyMCardActivity.class));
		// The login screen is asked for with isClass set to true, and the test fails if that extra
		// is missing.
		assertTrue(opened(a, LoginActivity.class).getBooleanExtra("isClass", false));
		login("kaoyou01", "123456");
		a = TestSupport.start(BuyMCardActivity.class, intent(BuyMCardActivity.class));
		// The URL is compared exactly, so the channel and the user's ID and name must appear in
		// this order.
		assertEquals("http://v.exam-app.example/api/ccmobile/yueka_pay_wap/index.php?&CardChannel=android&UserID=10001&UserName=kaoyou01",
				shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** Nothing starts ConfirmMonthOrderActivity: by the Intent its code reads. The voucher and the invoice both come back as 332. */
	@Test
	public void theMonthOrderScreenKeepsVoucherAndInvoiceApartAndOrdersTheCard() {
		login("kaoyou01", "123456");
		MonthCardClass card = new MonthCardClass();
		card.setId(4);
		card.setName("包月卡");
		card.setActualPrice("99");
		card.setFormerprice("69");
		card.setEffectDate("30");
		ConfirmMonthOrderActivity a = TestSupport.start(ConfirmMonthOrderActivity.class,
				intent(ConfirmMonthOrderActivity.class).putExtra("path", 121).putExtra("order", card));
		// 99 − 69 gives the 30.0 shown and the 30 passed as voucher_price.
		assertEquals("30.0", text(a, R.id.incl_jiesuan_price)); // its price: ActualPrice − Formerprice, as written

		a.findViewById(R.id.incl_daijingjuan_rel).performClick();
		Intent ask = opened(a, NewUserVoucher.class);
		assertEquals(30, ask.getIntExtra("voucher_price", -1));
		// what NewUserVoucher answers for a chosen voucher
		shadowOf(a).receiveResult(ask, 332, new Intent().putExtra("id", "V1001").putExtra("price_voucher", 10));
		assertEquals("￥10", text(a, R.id.incl_daijinjuan_price));
		assertEquals("20.0", text(a, R.id.confir_pay_money_all));

		a.findViewById(R.id.incl__fapiao).performClick();
		ask = opened(a, InvoicedActivity.class);
		InvoicedActivity invoice = TestSupport.start(InvoicedActivity.class, ask);
		((EditText) invoice.findViewById(R.id.username)).setText("北京某某公司");
		invoice.findViewById(R.id.fapiao_btnSubmit).performClick();
		// The invoice result is sent back with the code InvoicedActivity set; the voucher price
		// still reads ￥10 afterwards, so this result was not taken for a voucher.
		shadowOf(a).receiveResult(ask, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
		assertEquals("北京某某公司", text(a, R.id.fapiao_text));
		assertEquals("￥10", text(a, R.id.incl_daijinjuan_price));

		a.findViewById(R.id.confir_sumbit_dd).performClick();
		Intent done = opened(a, MonthPaySuccess.class);
		assertEquals("order", done.getStringExtra("paysuccess"));
		MonthPaySuccess s = TestSupport.start(MonthPaySuccess.class, done);
		// The order number is read from the Intent's serialized OrderBuyDetial and must be the one
		// the success page shows and the browser URL carries.
		String num = ((OrderBuyDetial) done.getSerializableExtra("com.paysuccess.ser")).getmOrderNumber();
		assertEquals("订单提交成功", text(s, R.id.title));
		assertEquals(num, text(s, R.id.tv_course_payorder));
		assertEquals("¥69", text(s, R.id.tv_course_payprice));
		s.findViewById(R.id.confir_sumbit_dd).performClick(); // web payment, chosen by default
		assertTrue(browser(s).contains("&total_fee=69&out_trade_no=" + num));
		// Opening the browser does not complete the payment, so the order stays unpaid.
		assertEquals("unpaid", CourseApi.order(num, "status"));
	}
}
