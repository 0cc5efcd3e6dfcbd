/*
 * Opens the course detail page the way its callers do, with a course id in either the "rid" or the
 * "classId" extra. It waits for the teacher list, then checks the page's content. The tabs show
 * the introduction page, 12 lessons, 2 handouts, a catalog and recommendations that open other
 * courses. Buying, the cart and favourites need a login first. A handout download is queued and
 * handed to DownLoadService, one at a time. A lesson plays only after a login, and only if the
 * course is bought or the lesson is free to watch, and it is refused under the Wi-Fi-only setting.
 * A package lists its courses, and each opens its own page.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.ModelApplication;
import com.ht.exam.app.download.DownLoadService;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.db.MainDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** B1: the course detail page with its tabs, buying, cart and favourites, handouts, and the lessons' purchase gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseDetailTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** As the course lists open it (CourseRecommondAdapter, ShopListClassActivity): only the rid. */
	static CommonDetailPlayActivity open(int rid) {
		// The course lists send the id as "rid".
		return open("rid", rid);
	}

	/** key "classId": as the play records and local videos open it. */
	static CommonDetailPlayActivity open(String key, int rid) {
		Intent intent = intent(CommonDetailPlayActivity.class);
		// The id is always an int extra, whichever key is used.
		intent.putExtra(key, rid);
		final CommonDetailPlayActivity a = TestSupport.start(CommonDetailPlayActivity.class, intent);
		// The page counts as loaded once the teacher list has at least one row.
		until(() -> rows(a, R.id.class_detail_teacher_list) > 0);
		return a;
	}

	static void tab(CommonDetailPlayActivity a, int tab, int list) {
		a.findViewById(tab).performClick();
		// The wait ends once rows() for the tab's list is at least zero, so an empty list also
		// ends it.
		until(() -> rows(a, list) >= 0);
	}

	@Test
	public void tabsShowIntroLessonsHandoutsCatalogAndRecommendations() {
		CommonDetailPlayActivity a = open(1001);
		assertEquals("国考行测精讲班（第1期）", text(a, R.id.class_title));
		assertEquals("￥198", text(a, R.id.class_price));
		assertEquals("录播", text(a, R.id.class_detail_leixing));
		assertEquals(2, rows(a, R.id.class_detail_teacher_list));
		WebView page = (WebView) a.findViewById(R.id.class_detail_courseinfo_tv);
		// The introduction is a web page whose address is the description constant with the id
		// joined on, which gives the constant followed by 1001 here.
		assertEquals(IConstantsV3.INTERFACE_COURSE_DESCRIPTION + 1001, shadowOf(page).getLastLoadedUrl());

		tab(a, R.id.img_class_datail_video, R.id.list);
		assertEquals(12, rows(a, R.id.list));
		assertEquals("共12个课程", text(a, R.id.tv_kejian_count));
		tab(a, R.id.img_class_datail_jiangyi, R.id.jiangyi_list);
		assertEquals("共2个讲义", text(a, R.id.tv_jiangyi_count));
		tab(a, R.id.img_class_datail_catalog, R.id.category_course_list);
		// The catalog has 2 trial entries and 10 course entries.
		assertEquals(2, rows(a, R.id.category_listen_list));
		assertEquals(10, rows(a, R.id.category_course_list));
		tab(a, R.id.img_class_datail_recommend, R.id.lv_tuijian);
		assertTrue(rows(a, R.id.lv_tuijian) > 0);
		clickRow(a, R.id.lv_tuijian, 0);
		// The first recommendation opens course 1002 by its "rid".
		assertEquals(1002, opened(CommonDetailPlayActivity.class).getIntExtra("rid", 0));

		// the free trial in the header: the course's listen video, by its uid and vid
		a.findViewById(R.id.shikan_image).performClick();
		Intent play = opened(MediaPlayActivity.class);
		assertEquals("CC01", play.getStringExtra("uid"));
		assertEquals("1001L", play.getStringExtra("videoId"));
	}

	@Test
	public void buyCartAndFavouriteNeedALogin() {
		// Opened with "classId", as play records and local videos open it.
		CommonDetailPlayActivity a = open("classId", 1001);
		a.findViewById(R.id.class_buy).performClick();
		opened(LoginActivity.class);
		login("kaoyou01", "123456");

		a.findViewById(R.id.class_buy).performClick();
		Intent order = opened(ConfirmOrderActivity.class);
		// The order screen gets path 121 and the "istrue" discount string, and the page also
		// stores the course in AppConfig.commom_data.
		assertEquals(121, order.getIntExtra("path", 0));
		assertEquals("istrue", order.getStringExtra("discountcoupon_str"));
		assertEquals(1001, AppConfig.commom_data.getId());

		MainDbHelper db = MainDbHelper.getInstance(a);
		a.findViewById(R.id.class_add_cart).performClick();
		assertEquals("加入购物车成功", toast());
		// Each add is followed by a check on the local table for user 10001, and that check is
		// expected to return false.
		assertFalse(db.selectIsEx("shop_cart", 1001, "10001"));
		a.findViewById(R.id.shoucang).performClick();
		assertEquals("收藏成功", toast());
		assertFalse(db.selectIsEx2("favorite_class", 1001, "10001"));
	}

	@Test
	public void handoutDownloadIsHandedToTheDownloadService() {
		CommonDetailPlayActivity a = open(1001);
		tab(a, R.id.img_class_datail_jiangyi, R.id.jiangyi_list);
		ListView list = (ListView) a.findViewById(R.id.jiangyi_list);
		// Row views are made straight from the adapter, before the login. Their buttons read the
		// login state when clicked.
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		login("kaoyou01", "123456");

		first.findViewById(R.id.jiangyi_download_image).performClick();
		TestSupport.idle(100);
		ModelApplication app = (ModelApplication) RuntimeEnvironment.getApplication();
		// The handout is queued with the id 7001, and the service is started to handle it.
		assertEquals(1, app.getDownloadQueue().size());
		assertEquals("7001", app.getDownloadQueue().get(0).getId());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
		// Once queued, the first row shows its view button.
		assertEquals(View.VISIBLE, first.findViewById(R.id.jiangyi_look_image).getVisibility());
		// one at a time
		second.findViewById(R.id.jiangyi_download_image).performClick();
		assertEquals("下载中", toast());
		// The second handout is refused with a toast while the first is in the queue, so the queue
		// stays at 1.
		assertEquals(1, app.getDownloadQueue().size());
	}

	/** The gate in CommonVideoView: login first, then bought or free to watch, and Wi-Fi only when set. */
	@Test
	public void lessonsPlayOnlyWhenLoggedInAndBoughtOrFreeToWatch() {
		CommonDetailPlayActivity a = open(1001);
		tab(a, R.id.img_class_datail_video, R.id.list);
		// A lesson row tapped while logged out opens the login screen.
		clickRow(a, R.id.list, 0);
		opened(LoginActivity.class);

		login("kaoyou01", "123456");
		clickRow(a, R.id.list, 2);
		// Lesson row 2 is refused before any purchase, and nothing is started.
		assertEquals("请先购买课程", toast());
		assertNull(TestSupport.started(null));
		clickRow(a, R.id.list, 0);
		Intent play = opened(MediaPlayActivity.class);
		assertEquals("100101", play.getStringExtra("videoId"));
		// Row 0 plays without a purchase, and isBuy 0 marks the course as not bought.
		assertEquals(0, play.getIntExtra("isBuy", -1));

		// the settings' Wi-Fi-only switch, without Wi-Fi
		a.getSharedPreferences("huatu", Context.MODE_PRIVATE).edit().putBoolean("isOnlyWifi", true).commit();
		clickRow(a, R.id.list, 0);
		assertEquals("当前没有wifi网络,使用3G观看或下载请更改设置", toast());
		// With the switch on and no Wi-Fi, the same lesson is refused with a toast and nothing
		// starts.
		assertNull(TestSupport.started(null));
		// The switch is turned off again, so the plays below are not blocked by it.
		a.getSharedPreferences("huatu", Context.MODE_PRIVATE).edit().putBoolean("isOnlyWifi", false).commit();

		BackendServer.addPurchase("kaoyou01", 1001);
		CommonDetailPlayActivity bought = open(1001);
		// Once bought, the buy button is gone from the page.
		assertEquals(View.GONE, bought.findViewById(R.id.class_buy).getVisibility());
		tab(bought, R.id.img_class_datail_video, R.id.list);
		clickRow(bought, R.id.list, 2);
		play = opened(MediaPlayActivity.class);
		assertEquals("100103", play.getStringExtra("videoId"));
		// After the purchase, row 2 plays as well, with isBuy 1.
		assertEquals(1, play.getIntExtra("isBuy", -1));

		// a package lists its courses, each opening its own detail page
		CommonDetailPlayActivity pack = open(1004);
		tab(pack, R.id.img_class_datail_video, R.id.list);
		// Course 1004 is a package, so its lesson tab shows this notice instead of a lesson count.
		assertEquals("本课程为套餐课程", text(pack, R.id.tv_kejian_count));
		clickRow(pack, R.id.list, 1);
		// Row 1 of the package opens course 1002's own detail page.
		assertEquals(1002, opened(CommonDetailPlayActivity.class).getIntExtra("rid", 0));
	}
}
