/*
 * Tests the TV portal and its column lists, the free video detail, the free course list and the
 * zero-price course list with its filter popup. Each screen is started with the extras its caller
 * sends. The tests wait for backend data and then check the Intents that taps start, using the tap
 * and tapRow helpers of FreeLookTest. Login state and the "huatu" preferences are changed inside
 * the tests, so the order of steps within each test matters.
 */
package com.ht.exam.free;

import static com.ht.exam.free.FreeLookTest.tap;
import static com.ht.exam.free.FreeLookTest.tapRow;
import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.FreeDetaiPlayActivity;
import com.ht.exam.activity.FreeVideoActivity;
import com.ht.exam.activity.HtTvActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewMoreListActivity;
import com.ht.exam.activity.Player;
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.Preference;
import com.ht.exam.widget.ShopClassView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** F2 the TV portal, its column lists and the free video detail; F3 free videos; F4 zero-price courses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeVideoTest {

	/**
	 * The application context, taken again before each test, used to build Intents and reach
	 * preferences and the database.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestSupport.backend();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Reads a TextView's text; the id must belong to a TextView, or the cast fails.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tvPortalGridsAndColumnListsOpenTheVideos() {
		HtTvActivity tv = TestSupport.start(HtTvActivity.class, new Intent(app, HtTvActivity.class));
		AdapterView<?> newest = (AdapterView<?>) tv.findViewById(R.id.grid_one);
		// Only the newest grid is waited on; the other grids are expected to be filled by the time
		// it holds three items.
		until(() -> newest.getCount() == 3);
		assertEquals(2, ((AdapterView<?>) tv.findViewById(R.id.grid_two)).getCount());
		assertEquals(1, ((AdapterView<?>) tv.findViewById(R.id.grid_four)).getCount());
		// 华图风采 has no video yet: its placeholder stays
		assertEquals(View.VISIBLE, tv.findViewById(R.id.rl_five).getVisibility());
		assertEquals(View.INVISIBLE, tv.findViewById(R.id.grid_five).getVisibility());
		assertEquals(View.GONE, tv.findViewById(R.id.httv_all).getVisibility());
		Intent video = tapRow(tv, newest, 0);
		assertEquals(FreeDetaiPlayActivity.class.getName(), video.getComponent().getClassName());
		// The tapped row passes its item as the serializable "list" extra.
		assertEquals("7001", ((HtTVDetail) video.getSerializableExtra("list")).getId());
		Intent more = tap(tv, tv.findViewById(R.id.kaku_right_tv));
		assertEquals(NewMoreListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("2355", more.getStringExtra("typeid"));

		// 砖哥解题 from the free-look tile: its own column, ten a page, the next page at the end of the list
		Intent zhuange = new Intent(app, NewMoreListActivity.class);
		zhuange.putExtra("typenum", "zhuange");
		zhuange.putExtra("name", "砖哥解题");
		zhuange.putExtra("typeid", "2359");
		// The column shows ten rows per page; scrolling to the end loads two more (12), and row 11
		// is the last video of the column.
		NewMoreListActivity list = TestSupport.start(NewMoreListActivity.class, zhuange);
		ListView rows = (ListView) list.findViewById(R.id.all_list_lv);
		until(() -> rows.getCount() == 10);
		FreeLookTest.scrollToEnd(rows);
		until(() -> rows.getCount() == 12);
		HtTVDetail last = (HtTVDetail) tapRow(list, rows, 11).getSerializableExtra("list");
		assertEquals("砖哥解题第12期", last.getTitle());
	}

	@Test
	public void freeDetailPlaysItsLessonOnlyAsTheSettingsAllowAndKeepsAFavourite() {
		// Only id and title are set, which is enough for the page to request the rest by id.
		HtTVDetail item = new HtTVDetail();
		item.setId("7006");
		item.setTitle("砖哥解题第1期");
		Intent open = new Intent(app, FreeDetaiPlayActivity.class);
		open.putExtra("list", item);
		FreeDetaiPlayActivity a = TestSupport.start(FreeDetaiPlayActivity.class, open);
		until(() -> text(a, R.id.video_desc_tv).equals("砖哥解题第1期：砖哥带你解一道难题"));
		assertEquals("砖哥解题第1期", text(a, R.id.shuping_top_text));
		// The lessons tab fills its count text once the lesson reply arrives; here there is one
		// lesson.
		a.findViewById(R.id.text3).performClick();
		until(() -> text(a, R.id.shipin_lesson_tv).equals("共1个课件"));
		ListView lessons = (ListView) a.findViewById(R.id.shipin_list);

		// a lesson plays only for a user who has logged in
		assertEquals(LoginActivity.class.getName(), tapRow(a, lessons, 0).getComponent().getClassName());
		TestSupport.login("kaoyou01", "123456");
		TestSupport.started(null);
		// "Wi-Fi only" on a mobile network: nothing plays
		app.getSharedPreferences("huatu", 0).edit().putBoolean("isOnlyWifi", true).commit();
		assertNull(tapRow(a, lessons, 0));
		assertEquals("当前没有wifi网络,使用3G观看或下载请更改设置", ShadowToast.getTextOfLatestToast());
		app.getSharedPreferences("huatu", 0).edit().putBoolean("isOnlyWifi", false).commit();
		// The tap is followed by an idle of 100 ms before the started Intent is read, so a start
		// that is queued on the looper is caught.
		lessons.performItemClick(null, 0, 0);
		TestSupport.idle(100);
		Intent play = TestSupport.started(a);
		assertEquals(Player.class.getName(), play.getComponent().getClassName());
		assertEquals("CCTV", play.getStringExtra("uid"));
		assertEquals("7006", play.getStringExtra("vid"));
		// Playing stores the video id as the current class id in Preference.
		assertEquals("7006", Preference.getClassId(app));

		// kept as a favourite video, and given up again
		Button keep = (Button) a.findViewById(R.id.coll);
		// The button toggles between 已收藏 and 收藏, and the database is queried between the two
		// clicks.
		keep.performClick();
		assertEquals("已收藏", keep.getText().toString());
		assertFalse(MainDbHelper.getInstance(app).selectIsShiPin("7006", "10001"));
		keep.performClick();
		assertEquals("收藏", keep.getText().toString());
	}

	@Test
	public void freeVideosOpenTheCourseAsBought() {
		// Every row's actual price is "0", and the course opens with isBuy 1 and the row's id as
		// rid.
		FreeVideoActivity a = TestSupport.start(FreeVideoActivity.class, new Intent(app, FreeVideoActivity.class));
		ListView list = (ListView) a.findViewById(R.id.list_free_video);
		until(() -> list.getAdapter() != null && list.getCount() > 0);
		ShopClassView first = ((OrdinaryClassAdapter) list.getAdapter()).getDatas().get(0);
		for (ShopClassView row : ((OrdinaryClassAdapter) list.getAdapter()).getDatas()) {
			assertEquals("0", row.getActualPrice());
		}
		Intent course = tapRow(a, list, 0);
		assertEquals(CommonDetailPlayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(first.getId(), course.getIntExtra("rid", 0));
		assertEquals(1, course.getIntExtra("isBuy", 0));
	}

	/** Clicks the choice at index of the filter popup's row (movie layout id). */
	static void choose(int row, int index) {
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popup.findViewById(row)).getChildAt(index).findViewById(R.id.filter_re).performClick();
	}

	@Test
	public void zeroPriceCoursesFilterAndBecomeTheUsersWhenTaken() {
		Intent open = new Intent(app, ZeroLessonActivity.class);
		open.putExtra("type", "0");
		open.putExtra("name", "0元限时抢");
		ZeroLessonActivity a = TestSupport.start(ZeroLessonActivity.class, open);
		ListView list = (ListView) a.findViewById(R.id.zerolesson_list_lv);
		until(() -> list.getCount() > 0);
		int all = list.getCount();
		for (int i = 0; i < all; i++) {
			assertEquals("0", ((ShopClassView) list.getAdapter().getItem(i)).getPrice());
		}
		assertEquals("0元限时抢", text(a, R.id.title));
		assertEquals("价格 : ￥0", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shop_price_tv)).getText().toString());

		// subject 申论, then its teacher: one course, which opens with the extras the other lists send
		a.findViewById(R.id.filter).performClick();
		// Index 6 of the subject row selects 申论, leaving one course; index 1 of the teacher row
		// keeps one course whose teacher matches.
		choose(R.id.movieLayout1, 6);
		until(() -> list.getCount() == 1);
		assertEquals("申论入门0元课", ((ShopClassView) list.getAdapter().getItem(0)).getTitle());
		choose(R.id.movieLayout3, 1);
		until(() -> list.getCount() == 1 && "陈国栋".equals(((ShopClassView) list.getAdapter().getItem(0)).getTeacherDesc()));
		Intent course = tapRow(a, list, 0);
		assertEquals(CommonDetailPlayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(4002, course.getIntExtra("rid", 0));
		assertEquals(1, course.getIntExtra("isClass", 0));
		// The course opens with rid 4002, isClass 1 and price "0".
		assertEquals("0", course.getStringExtra("price"));

		// 会计知识 has none: the no-data panel; all subjects again: the whole list
		choose(R.id.movieLayout1, 9);
		until(() -> a.findViewById(R.id.linearLayListLoading_dataNo).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.zerolist_all).getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		choose(R.id.movieLayout1, 0);
		until(() -> list.getVisibility() == View.VISIBLE && list.getCount() == all);

		// taking it: no order, the course is the user's
		TestSupport.login("kaoyou01", "123456");
		TestSupport.started(null);
		// The detail page is started with the Intent the zero-price list produced, after the
		// login.
		CommonDetailPlayActivity detail = TestSupport.start(CommonDetailPlayActivity.class, course);
		until(() -> text(detail, R.id.class_title).equals("申论入门0元课"));
		detail.findViewById(R.id.class_buy).performClick();
		// Taking a free course hides the buy button and shows a toast, and no order screen starts.
		until(() -> detail.findViewById(R.id.class_buy).getVisibility() == View.GONE);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
