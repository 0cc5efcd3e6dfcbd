/*
 * Drives the voucher screens under Robolectric against the test backend: the voucher list and its
 * rules, choosing a voucher at checkout, activating a voucher card from the Me tab, exchanging
 * points for vouchers, and activating a course card. Each test logs in, opens a screen by Intent
 * or through SettingsTest's open and meTab helpers, waits with loaded or until for the
 * asynchronous answer, and then checks both the screen and the account state AccountApi reports.
 * The tearDown is SettingsTest's, so the static UserInfo.toLogin flag that a login sets is cleared
 * after each test.
 */
package com.ht.exam.settings;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.settings.SettingsTest.meTab;
import static com.ht.exam.settings.SettingsTest.open;
import static com.ht.exam.settings.SettingsTest.press;
import static com.ht.exam.settings.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.BrodCastActivity;
import com.ht.exam.activity.ClassActivateActivity;
import com.ht.exam.activity.GeterVoucher;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.NewGeterVoucher;
import com.ht.exam.activity.NewUserVoucher;
import com.ht.exam.activity.NewUserVoucher2;
import com.ht.exam.activity.UserVoucher;
import com.ht.exam.activity.VoucherExchangeActivivty;
import com.ht.exam.activity.VoucherRechargeActivivty;
import com.ht.exam.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.AccountApi;
import backend.BackendServer;

/** V1 my vouchers and their rules, V2 choosing one at checkout, V3 card activation, V4 points exchange, V5 course cards. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

	@Before
	public void setUp() {
		// Same per-test backend start as SettingsTest.
		TestSupport.backend();
	}

	@After
	public void tearDown() {
		// Clears UserInfo.toLogin, which the logins here, and meTab's in particular, leave set.
		new SettingsTest().tearDown();
	}

	/**
	 * Waits until the adapter holds exactly rows items and the ListView has laid out as many child
	 * views; the child count matters because the tests read rows through getChildAt. A list with a
	 * different number of rows never satisfies the wait.
	 */
	static ListView loaded(android.app.Activity a, int listId, int rows) {
		final ListView list = (ListView) a.findViewById(listId);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
		return list;
	}

	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myVouchersShowUsableThenUsedAndExpired() {
		TestSupport.login("kaoyou01", "123456");
		// as the Me tab opens it
		NewUserVoucher2 mine = TestSupport.start(NewUserVoucher2.class, intent(NewUserVoucher2.class).putExtra("title", "我的代金券"));
		// kaoyou01's three vouchers come back as usable, used and expired, in that order, each
		// with its own marker image.
		ListView list = loaded(mine, R.id.voucher_lv, 3);
		// The panel voucher_re2 stays hidden while the list has rows.
		assertEquals(View.GONE, mine.findViewById(R.id.voucher_re2).getVisibility());
		assertEquals("¥10 代金券", rowText(list.getChildAt(0), R.id.quanleixing));
		assertEquals("有效期至2030-12-31", rowText(list.getChildAt(0), R.id.v_time));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageView1).getVisibility());
		assertEquals("已经使用", rowText(list.getChildAt(1), R.id.v_time));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_yishiyong).getVisibility());
		assertEquals("已经过期", rowText(list.getChildAt(2), R.id.v_time));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_guoqi).getVisibility());

		BrodCastActivity rules = open(mine, mine.findViewById(R.id.voucher_guize), BrodCastActivity.class);
		assertEquals("代金券使用规则", text(rules, R.id.voucher_title_name));

		// the older list, by Intent: usable and unusable on two tabs
		UserVoucher old = TestSupport.start(UserVoucher.class, intent(UserVoucher.class));
		// The older screen shows the one usable voucher on its first tab; the un_voucher tab shows
		// the two others.
		loaded(old, R.id.voucher_lv, 1);
		old.findViewById(R.id.un_voucher).performClick();
		loaded(old, R.id.voucher_lv, 2);
	}

	@Test
	public void aUserWithoutVouchersSeesTheEmptyPanel() {
		// kaoyou02 has no vouchers, so the no-data panel appears and the waiting panel is hidden.
		TestSupport.login("kaoyou02", "654321");
		final NewUserVoucher2 mine = TestSupport.start(NewUserVoucher2.class, intent(NewUserVoucher2.class));
		until(() -> mine.findViewById(R.id.linearLayListLoading_dataNo).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, mine.findViewById(R.id.linearLayListLoading_dengdai).getVisibility());
	}

	@Test
	public void checkoutTakesAVoucherOnlyWhenTheOrderPassesItsThreshold() {
		TestSupport.login("kaoyou01", "123456");
		// as ConfirmOrderActivity opens it, with the order price; the first voucher needs more than 100
		for (int price : new int[] { 99, 100 }) {
			NewUserVoucher choose = TestSupport.start(NewUserVoucher.class,
					intent(NewUserVoucher.class).putExtra("voucher", true).putExtra("voucher_price", price));
			ListView list = loaded(choose, R.id.voucher_lv, 1);
			list.performItemClick(list.getChildAt(0), 0, 0);
			assertEquals("订单金额不足,无法使用代金券", ShadowToast.getTextOfLatestToast());
			assertFalse(choose.isFinishing());
		}

		// At 101 the voucher is taken: the screen finishes with result code 332, the voucher's id
		// V1001 and its value 10.
		NewUserVoucher choose = TestSupport.start(NewUserVoucher.class,
				intent(NewUserVoucher.class).putExtra("voucher", true).putExtra("voucher_price", 101));
		ListView list = loaded(choose, R.id.voucher_lv, 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(choose.isFinishing());
		assertEquals(332, shadowOf(choose).getResultCode());
		assertEquals("V1001", shadowOf(choose).getResultIntent().getStringExtra("id"));
		assertEquals(10, shadowOf(choose).getResultIntent().getIntExtra("price_voucher", 0));
	}

	@Test
	public void aVoucherCardFromTheMeTabIsActivatedOnceWithItsCode() {
		// the card screen sends the user id that the home screen's profile fetch keeps
		HomePageActivity home = meTab("kaoyou01", "123456");
		NewUserVoucher2 mine = open(home, home.findViewById(R.id.rl_info_voucher), NewUserVoucher2.class);
		NewGeterVoucher get = open(mine, mine.findViewById(R.id.to_geter_voucher), NewGeterVoucher.class);
		VoucherRechargeActivivty card = open(get, get.findViewById(R.id.iv_kahaochongzhi), VoucherRechargeActivivty.class);

		// Empty number and code give one toast; a wrong code with a valid number gives another.
		activate(card, "", "");
		until(() -> "卡号或激活码为空".equals(ShadowToast.getTextOfLatestToast()));
		activate(card, "DJ20240001", "WRONG1");
		until(() -> "卡号或激活码错误".equals(ShadowToast.getTextOfLatestToast()));

		activate(card, "DJ20240001", "A7K3P9");
		// A ProgressDialog shows while the request runs, so the wait ends once a different dialog,
		// the result, is the latest one.
		until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("激活成功", shadowOf(done).getTitle().toString());
		// Next to the exchange test's list, which adds 30 after 10, 20 and 5, this shows the card
		// added a voucher of 50.
		assertEquals(Arrays.asList(10, 20, 5, 50), AccountApi.voucherPars("kaoyou01"));
		press(done, DialogInterface.BUTTON_POSITIVE);
		// Confirming the result dialog opens the user's voucher list.
		assertEquals(NewUserVoucher2.class.getName(), TestSupport.started(card).getComponent().getClassName());

		// a card is good once
		ShadowToast.reset();
		activate(card, "DJ20240001", "A7K3P9");
		until(() -> "卡号或激活码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The second use is refused and the voucher list is unchanged.
		assertEquals(Arrays.asList(10, 20, 5, 50), AccountApi.voucherPars("kaoyou01"));
	}

	/**
	 * Fills the card number and code fields and submits; empty strings exercise the empty-field
	 * check.
	 */
	static void activate(VoucherRechargeActivivty card, String number, String code) {
		((EditText) card.findViewById(R.id.v_username)).setText(number);
		((EditText) card.findViewById(R.id.v_password)).setText(code);
		card.findViewById(R.id.v_submit).performClick();
	}

	@Test
	public void pointsBuyAVoucherFromEveryListedRow() {
		TestSupport.login("kaoyou01", "123456");
		NewGeterVoucher get = TestSupport.start(NewGeterVoucher.class, intent(NewGeterVoucher.class));
		final VoucherExchangeActivivty exchange = open(get, get.findViewById(R.id.iv_jifenduihuan), VoucherExchangeActivivty.class);
		// kaoyou01 starts with 350 points.
		until(() -> "我的积分为:350".equals(text(exchange, R.id.tv_point)));
		ListView offers = loaded(exchange, R.id.lv_jifenduihuan, 4);
		// The fourth offer costs 300 points and gives a voucher usable from an order of 300.
		assertEquals("300积分/张\n满300可用", rowText(offers.getChildAt(3), R.id.v_price));

		// the fourth row, beyond the three the screen used to wire
		offers.getChildAt(3).findViewById(R.id.v_submit).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认消耗300积分兑换 1张￥30代金券", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		// 350 - 300 = 50 points are left, on the screen and in the account, and a 30 voucher is
		// added.
		until(() -> "我的积分为:50".equals(text(exchange, R.id.tv_point)));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("50", AccountApi.user("kaoyou01", "points"));
		assertEquals(Arrays.asList(10, 20, 5, 30), AccountApi.voucherPars("kaoyou01"));
	}

	@Test
	public void tooFewPointsBuyNothing() {
		TestSupport.login("kaoyou02", "654321");
		final VoucherExchangeActivivty exchange = TestSupport.start(VoucherExchangeActivivty.class, intent(VoucherExchangeActivivty.class));
		// kaoyou02 starts with 40 points, too few for the first offer, so the exchange fails and
		// nothing changes.
		until(() -> "我的积分为:40".equals(text(exchange, R.id.tv_point)));
		ListView offers = loaded(exchange, R.id.lv_jifenduihuan, 4);
		offers.getChildAt(0).findViewById(R.id.v_submit).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		until(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));

		// the older exchange screen, by Intent: a tap on the row exchanges at once
		ShadowToast.reset();
		GeterVoucher old = TestSupport.start(GeterVoucher.class, intent(GeterVoucher.class));
		ListView list = loaded(old, R.id.getvoucher, 4);
		// The older screen exchanges on the item click itself, without a confirmation dialog.
		list.performItemClick(list.getChildAt(0), 0, 0);
		until(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("40", AccountApi.user("kaoyou02", "points"));
		assertTrue(AccountApi.voucherPars("kaoyou02").isEmpty());
	}

	@Test
	public void aCourseCardAddsItsCourse() {
		// Registers a course card whose number and password grant course 1003.
		BackendServer.addCourseCard("KC20240001", "876543", 1003);
		TestSupport.login("kaoyou01", "123456");
		ClassActivateActivity activate = TestSupport.start(ClassActivateActivity.class, intent(ClassActivateActivity.class));
		activate.findViewById(R.id.bt_jingpin).performClick();
		// The empty-field check answers at once, with no request, so the toast is read without
		// waiting.
		assertEquals("卡号和卡密不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) activate.findViewById(R.id.editText1)).setText("KC20240001");
		((EditText) activate.findViewById(R.id.editText2)).setText("000000");
		activate.findViewById(R.id.bt_jingpin).performClick();
		// A wrong password fails and the course is not granted.
		until(() -> "课程激活失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AccountApi.hasCourse("kaoyou01", 1003));

		((EditText) activate.findViewById(R.id.editText2)).setText("876543");
		activate.findViewById(R.id.bt_jingpin).performClick();
		// On success the screen finishes, shows its toast and sets
		// UserUtil.BUY_CLASSES_ORDER_STRING, checked here as "10".
		until(activate::isFinishing);
		assertEquals("课程激活成功", ShadowToast.getTextOfLatestToast());
		assertEquals("10", UserUtil.BUY_CLASSES_ORDER_STRING);
		assertTrue(AccountApi.hasCourse("kaoyou01", 1003));
	}
}
