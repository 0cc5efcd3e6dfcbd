/*
 * Robolectric tests of the account screens: the Me tab of HomePageActivity and UserCenterActivity.
 * setUp restores the backend and gives kaoyou01 a month card, and each test logs in with
 * TestSupport.login before it reads the screens. opens clicks one view and checks the component
 * and "title" extra of the Intent that the click started. The last two tests start the centre
 * behind TestSupport.via, so that chosen requests get empty, error or dropped replies.
 * loadingDialogCloses then waits until the latest dialog is no longer showing.
 */
package com.ht.exam.account;

import static com.ht.exam.account.LoginTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.shop.NewMonthCardActivity;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.BuyMCardActivity;
import com.ht.exam.activity.ClassActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.LocalVideoActivity;
import com.ht.exam.activity.MoreActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.activity.MyOrderPageActivity;
import com.ht.exam.activity.NewUserVoucher2;
import com.ht.exam.activity.OfflineManagerActivity;
import com.ht.exam.activity.PersonInfoActivity;
import com.ht.exam.activity.PlayRecordActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.activity.UserCenterActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A7 the Me tab and the user centre: month-card days, coins, course counts, local counts, and each link. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/** days left on the month card that setUp gives kaoyou01 */
	private final String days = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2030-06-30")));

	/**
	 * backend() resets the data to the file's contents, and only then is the card given, so each
	 * test sees that data plus the card.
	 */
	@Before
	public void setUp() {
		TestSupport.backend();
		BackendServer.giveMonthCard("kaoyou01", "2030-06-30");
	}

	/** Clicks the view and checks the screen (and the "title" extra) that it opens. */
	private static void opens(Activity screen, int id, Class<?> next, String title) {
		// started is the Intent the click led to; if the click started nothing, getComponent
		// throws rather than failing an assert.
		Intent started = RegisterTest.click(screen, id);
		assertEquals(next.getName(), started.getComponent().getClassName());
		// A null title passes only when the Intent carries no "title" string, which is what the
		// screens without one are expected to send.
		assertEquals(title, started.getStringExtra("title"));
	}

	@Test
	public void meTabShowsTheAccountAndOpensEachLink() {
		// The home screen exists before the login and is brought to the front after it, so the Me
		// tab has to show the account it finds on its return.
		ActivityController<HomePageActivity> home = LoginTest.home();
		TestSupport.login("kaoyou01", "123456");
		HomePageActivity me = LoginTest.back(home);
		assertEquals("kaoyou01", text(me, R.id.tv_info_username));
		// days counts the whole days from today to the card's end date; the text shows that count
		// between the label and 天.
		assertEquals("包月卡剩余：" + days + "天", text(me, R.id.tv_info_monthcard_remain));
		// The balance of 120 comes from the backend's data for kaoyou01, which setUp does not
		// change.
		assertEquals("学习币余额：120", text(me, R.id.tv_info_monthcard_studymoney));

		// ClassActivity opens for the three course rows; only the "title" extra tells them apart.
		opens(me, R.id.rl_info_ordinary, ClassActivity.class, "普通课程");
		opens(me, R.id.rl_info_monthcard, ClassActivity.class, "包月卡课程");
		opens(me, R.id.rl_info_ten, ClassActivity.class, "十元铺子");
		opens(me, R.id.rl_info_voucher, NewUserVoucher2.class, "我的代金券");
		opens(me, R.id.rl_info_car, ShopCartActivity.class, "我的购物车");
		opens(me, R.id.rl_info_order, MyOrderPageActivity.class, "我的订单");
		opens(me, R.id.rl_info_collect, MyCollectActivity.class, null);
		opens(me, R.id.rl_info_record, PlayRecordActivity.class, null);
		opens(me, R.id.rl_info_cache, OfflineManagerActivity.class, null);
		opens(me, R.id.rl_info_pass, PersonInfoActivity.class, null);
		opens(me, R.id.rl_info_setting, MoreActivity.class, "设置");
		opens(me, R.id.img_info_monthcardbuy, NewMonthCardActivity.class, null);
	}

	@Test
	public void userCentreShowsCountsAndOpensEachLink() {
		// Three purchases: the counts below (2 ordinary, 1 ten-yuan, 0 month-card) show how the
		// backend sorts these course ids.
		BackendServer.addPurchase("kaoyou01", 1001);
		BackendServer.addPurchase("kaoyou01", 1004);
		BackendServer.addPurchase("kaoyou01", 3001);
		TestSupport.login("kaoyou01", "123456");
		UserCenterActivity centre = TestSupport.start(UserCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
		// The counts come from background requests, so the looper runs for a second before any
		// text is read.
		TestSupport.idle(1000);
		assertEquals("kaoyou01", text(centre, R.id.userName));
		assertEquals("包月卡剩余：" + days + "天", text(centre, R.id.button_time));
		assertEquals("共2个课程", count(centre, R.id.putong));
		assertEquals("共1个课程", count(centre, R.id.puzi));
		assertEquals("已选0个课程", count(centre, R.id.monthList));
		assertEquals("播放记录  0", text(centre, R.id.vip_record));
		assertEquals("我的收藏  0", text(centre, R.id.vip_grade));
		// Both local counts are joined with "|" so that a single assert checks the two of them.
		assertEquals("0|0", text(centre, R.id.r1_item1_value) + "|" + text(centre, R.id.r2_item1_value));

		opens(centre, R.id.putong, ClassActivity.class, "普通课程");
		// The title differs from the Me tab's ten-yuan row: the centre sends 十元铺子课程.
		opens(centre, R.id.puzi, ClassActivity.class, "十元铺子课程");
		opens(centre, R.id.monthList, ClassActivity.class, "包月卡课程");
		opens(centre, R.id.button_time, BuyMCardActivity.class, null);
		opens(centre, R.id.vip_grade, MyCollectActivity.class, null);
		opens(centre, R.id.vip_record, PlayRecordActivity.class, null);
		opens(centre, R.id.r1, LocalVideoActivity.class, null);
		opens(centre, R.id.r2, OfflineManagerActivity.class, null);
		opens(centre, R.id.cover_user_photo, PersonInfoActivity.class, null);
	}

	/**
	 * Each course row holds its own R.id.count view, so the lookup starts from the row and not
	 * from the screen.
	 */
	private static String count(Activity centre, int row) {
		return ((TextView) centre.findViewById(row).findViewById(R.id.count)).getText().toString();
	}

	/** Replies that read as nothing still close the centre's loading dialog. */
	@Test
	public void emptyRepliesCloseTheLoadingDialog() throws Exception {
		TestSupport.login("kaoyou01", "123456");
		// The login runs before via, against the real backend; after that, every request gets 200
		// with an empty body, which reply sends with no content length.
		TestSupport.via(exchange -> TestSupport.reply(exchange, ""), MeTest::loadingDialogCloses);
	}

	/** A class-count or month-card request that fails (an error status, or a dropped connection) still closes the loading dialog. */
	@Test
	public void failedRequestsCloseTheLoadingDialog() throws Exception {
		TestSupport.login("kaoyou01", "123456");
		// Four runs: each named path fails once with 404 and once with a closed connection, which
		// is what status 0 stands for here.
		for (String failing : new String[] {"myCourseCount", "monthCardinfo"}) {
			for (int status : new int[] {404, 0}) {
				TestSupport.via(exchange -> {
					// Requests for other paths go to the backend through fetch, so the only one
					// that fails is the one under test.
					if (!exchange.getRequestURI().getPath().contains(failing)) {
						TestSupport.reply(exchange, TestSupport.fetch(exchange));
						return;
					}
					if (status != 0) {
						exchange.sendResponseHeaders(status, -1);
					}
					// When status is 0, no headers are sent before close, so the client sees the
					// connection drop without a status line.
					exchange.close();
				}, MeTest::loadingDialogCloses);
			}
		}
	}

	private static void loadingDialogCloses() {
		TestSupport.start(UserCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
		// The centre is started fresh for each run, and until fails after about 20 s if the newest
		// dialog is still showing.
		TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
