/*
 * Robolectric tests of the new shop screen, Shop_newActivity, and of the old market tab views. The
 * tab views have no host screen of their own, so tab inflates each one into a plain Activity.
 * Expected rows and counts come from the backend's course and teacher data, through ShopTest's
 * courses and titled and ShopPagesTest's band and teachers, so the asserts follow that data rather
 * than fixed numbers. pick drives the sliding menu's pickers and hands each result back by hand.
 * assertFirst checks the first row of a sort list and the screen that row opens. moreRows starts
 * GetMoreActivity and counts its rows.
 */
package com.ht.exam.shop;

import static com.ht.exam.shop.ShopTest.courses;
import static com.ht.exam.shop.ShopTest.next;
import static com.ht.exam.shop.ShopTest.rows;
import static com.ht.exam.shop.ShopTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.newshop.Shop_newActivity;
import com.app.newshop.Shop_newClass;
import com.app.newshop.Shop_newExamClass;
import com.google.gson.JsonObject;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AreaLocationActivity;
import com.ht.exam.activity.BuyClassDetial;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.GetMoreActivity;
import com.ht.exam.activity.SearchClassesActivity;
import com.ht.exam.activity.TeacherInfo;
import com.ht.exam.activity.tabshop.FamersTeacher;
import com.ht.exam.activity.tabshop.Recommd;
import com.ht.exam.activity.tabshop.ShopScan;
import com.ht.exam.activity.tabshop.SmallClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** P7 the new shop (Shop_newActivity, by Intent), P8 the old market lists (ccmobile). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopMarketTest {

	@Before
	public void setUp() {
		// Each test starts from the backend's data as the file holds it.
		TestSupport.backend();
	}

	/** Taps a row of the sliding menu, chooses row pick in the picker it opens and hands the choice back */
	static String pick(Shop_newActivity shop, int row, Class<? extends Activity> picker, int pick) {
		ListView menu = (ListView) shop.findViewById(R.id.shop_new_selected_lv);
		// The menu's row views are taken fresh from the adapter and clicked directly, so the
		// click's listener runs without the row being laid out on screen.
		menu.getAdapter().getView(row, null, menu).performClick();
		TestSupport.idle(0);
		// next is ShopTest's helper for the Intent the shop sent to the picker; the picker is then
		// started with that same Intent.
		Intent open = next(shop, picker);
		Activity screen = TestSupport.start(picker, open);
		// The area picker lists into diqu_list, and the two class pickers into shop_new_class_lv.
		ListView list = (ListView) screen.findViewById(picker == AreaLocationActivity.class ? R.id.diqu_list : R.id.shop_new_class_lv);
		// At least pick + 1 rows are asked for, so the row at index pick exists before it is
		// clicked.
		rows(list, pick + 1);
		list.performItemClick(null, pick, pick);
		// The two screens are not linked, so the picker's result code and Intent are handed back
		// to the shop by hand.
		shadowOf(shop).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// A new row view is built after the result, so the returned text is what the menu now
		// shows for that row.
		return ((TextView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.shop_new_selected_info)).getText().toString();
	}

	/** The sort view's list shows the course first, and a tap opens it by its isClass */
	static void assertFirst(Shop_newActivity shop, int listId, JsonObject course) {
		ListView list = (ListView) shop.findViewById(listId);
		// Switching sort view starts a request, so the looper runs briefly before the rows are
		// read.
		TestSupport.idle(200);
		rows(list, 1);
		assertEquals(course.get("Title").getAsString(), title(list, 0));
		list.performItemClick(null, 0, 0);
		// ShopPagesTest.assertOpens checks the screen that the tap opened for that course.
		ShopPagesTest.assertOpens(shop, course);
	}

	static Comparator<JsonObject> by(String key) {
		// Comparing as doubles lets the same comparator sort both hits and ActualPrice.
		return Comparator.comparingDouble(c -> c.get(key).getAsDouble());
	}

	@Test
	public void newShopTabsFilterMenuAndSortViews() throws Exception {
		// An empty Intent is enough, because buildActivity creates the screen class itself.
		Shop_newActivity shop = TestSupport.start(Shop_newActivity.class, new Intent());
		// 学豆商城 first: page 1 of every course; 10豆商城: every ten-yuan course in one grid
		// (the list's own layout may already ask for page 2)
		assertTrue(rows((ListView) shop.findViewById(R.id.ordlesson_list_lv), 10) >= 10);
		shop.findViewById(R.id.shop_new_tenshop).performClick();
		// The ten-yuan grid shows every course that band(1, 100000) returns, in one list, with no
		// paging.
		assertEquals(ShopPagesTest.band(1, 100000).size(), rows((GridView) shop.findViewById(R.id.shop_ten_shop_list_3), 1));

		// the sliding menu: category 公务员, province 北京, exam type 申论
		shop.findViewById(R.id.shop_new_filter).performClick();
		assertTrue(shop.findViewById(R.id.shop_new_bt_confirm).isShown());
		// Menu rows 0, 1 and 2 are category, province and exam type; each pick's index selects the
		// expected name.
		assertEquals("公务员", pick(shop, 0, Shop_newClass.class, 1));
		assertEquals("北京", pick(shop, 1, AreaLocationActivity.class, 3));
		assertEquals("申论", pick(shop, 2, Shop_newExamClass.class, 2));
		List<JsonObject> found = courses("CategoryId", "1", "ProvinceId", "1", "SubjectId", "2");
		// More than one match is needed, or the sort checks below could not tell the orders apart.
		assertTrue(found.size() > 1);
		// 学豆商城, opened again, lists what the picks match
		shop.findViewById(R.id.shop_new_tenshop).performClick();
		// Leaving 学豆商城 and coming back reloads it with the menu's picks.
		shop.findViewById(R.id.shop_new_odinary).performClick();
		TestSupport.idle(200);
		assertEquals(found.size(), rows((ListView) shop.findViewById(R.id.ordlesson_list_lv), found.size()));
		shop.findViewById(R.id.shop_new_bt_confirm).performClick();
		// Confirm closes the sliding menu, so its button is no longer shown.
		assertTrue(!shop.findViewById(R.id.shop_new_bt_confirm).isShown());

		// 默认: the server's order; 人气: most viewed first; 价格: dearest first, then cheapest first
		assertEquals(found.size(), rows((ListView) shop.findViewById(R.id.pretermission_list), found.size()));
		assertFirst(shop, R.id.pretermission_list, found.get(0));
		shop.findViewById(R.id.shopclass_renqi).performClick();
		assertFirst(shop, R.id.renqi_list, Collections.max(found, by("hits")));
		// The first tap on 价格 sorts dearest first and the second tap sorts cheapest first, so one
		// test checks both by the max and min of found.
		shop.findViewById(R.id.shopclass_jiage).performClick();
		assertFirst(shop, R.id.shopclass_price_list, Collections.max(found, by("ActualPrice")));
		shop.findViewById(R.id.shopclass_jiage).performClick();
		assertFirst(shop, R.id.shopclass_price_list, Collections.min(found, by("ActualPrice")));
	}

	/** The market tabs' host is not in the code: a plain screen holds each tab's view */
	static View tab(Activity host, int layout) {
		View view = LayoutInflater.from(host).inflate(layout, null);
		// setContentView attaches the inflated view, so that clicks on it reach the plain host
		// screen.
		host.setContentView(view);
		return view;
	}

	static int moreRows(Intent intent) {
		GetMoreActivity more = TestSupport.start(GetMoreActivity.class, intent);
		// A minimum of 1 row is asked for, so an empty list would not pass.
		return rows((ListView) more.findViewById(R.id.more_list), 1);
	}

	/** A subject list answered with "null" shows no subjects, and the picker stays open. */
	@Test
	public void nullSubjectListShowsNone() throws Exception {
		// Every request gets the literal body "null", so the subject list the picker reads is
		// null.
		TestSupport.via(exchange -> TestSupport.reply(exchange, "null"), () -> {
			Activity picker = TestSupport.start(Shop_newExamClass.class, new Intent());
			TestSupport.idle(1000);
			assertEquals(0, ((ListView) picker.findViewById(R.id.shop_new_class_lv)).getAdapter().getCount());
		});
	}

	@Test
	public void marketRecommendationsTeachersAndTheirCourses() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View view = tab(host, R.layout.recommed_act);
		// setRequest fills the grid from the backend; six cells are expected.
		new Recommd(view, host).setRequest();
		GridView grid = (GridView) view.findViewById(R.id.recommed);
		assertEquals(6, rows(grid, 6));
		grid.performItemClick(null, 3, 3);
		// Cell 3 links to an article and cell 0 to a teacher: two kinds of cell in one grid.
		assertTrue(next(host, FirstDetailActivity.class).getExtras().containsKey("consultid"));
		grid.performItemClick(null, 0, 0);
		Intent teacher = next(host, GetMoreActivity.class);
		JsonObject first = ShopPagesTest.teachers(null).get(0);
		// The teacher cell passes the id of the first teacher that ShopPagesTest.teachers(null)
		// returns.
		assertEquals(first.get("TeacherId").getAsString(), teacher.getStringExtra("id"));
		int taught = 0;
		for (JsonObject c : courses()) {
			// The id is matched in quotes inside the teacherIds JSON text, so id "1" counts a
			// course with ["1","3"] but not one with ["12"].
			taught += c.get("teacherIds").toString().contains("\"" + first.get("TeacherId").getAsString() + "\"") ? 1 : 0;
		}
		assertEquals(taught, moreRows(teacher));

		// 名师 by subject → TeacherInfo → 更多课程
		view = tab(host, R.layout.shop_famers);
		new FamersTeacher(host, view).request();
		ListView groups = (ListView) view.findViewById(R.id.smallclass_list);
		rows(groups, 1);
		View row = groups.getAdapter().getView(0, null, groups);
		// The first group is captioned with the first teacher's subject, and the first teacher is
		// the first cell of that group's grid.
		assertEquals(first.get("SubjectName").getAsString(), ((TextView) row.findViewById(R.id.yanyu)).getText().toString());
		((GridView) row.findViewById(R.id.yanyu_gridView)).performItemClick(null, 0, 0);
		TeacherInfo info = TestSupport.start(TeacherInfo.class, next(host, TeacherInfo.class));
		TextView name = (TextView) info.findViewById(R.id.teacher_name);
		// The teacher's name arrives by a request; the loop waits up to about 20 s for it to fill.
		for (int i = 0; i < 400 && name.getText().length() == 0; i++) {
			TestSupport.idle(50);
		}
		assertEquals(first.get("TeacherName").getAsString(), name.getText().toString());
		assertEquals(first.get("brief").getAsString(), ((TextView) info.findViewById(R.id.teacher_content)).getText().toString());
		info.findViewById(R.id.teacher_more).performClick();
		// TeacherInfo's more-courses link must list the same courses as the recommendation grid's
		// teacher link.
		assertEquals(taught, moreRows(next(info, GetMoreActivity.class)));
	}

	@Test
	public void marketSmallClassesSearchClassesAndScan() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View view = tab(host, R.layout.smallclass_act);
		new SmallClass(host, view).Request();
		ListView subjects = (ListView) view.findViewById(R.id.famers_list);
		rows(subjects, 1);
		// Row 1 is used, and its caption is read before the click that sends that subject as
		// keywords.
		View row = subjects.getAdapter().getView(1, null, subjects);
		String subject = ((TextView) row.findViewById(R.id.yanyu)).getText().toString();
		row.findViewById(R.id.re1).performClick();
		Intent keywords = next(host, GetMoreActivity.class);
		assertEquals(subject, keywords.getStringExtra("keywords"));
		// GetMoreActivity must list as many courses as the data has with the subject in their
		// title.
		assertEquals(ShopTest.titled(subject).size(), moreRows(keywords));

		// SearchClassesActivity (canshu1..3: category, province, subject) → BuyClassDetial
		Intent toSearch = new Intent().putExtra("canshu1", "1").putExtra("canshu2", "1").putExtra("canshu3", "申论");
		SearchClassesActivity search = TestSupport.start(SearchClassesActivity.class, toSearch);
		List<JsonObject> found = courses("CategoryId", "1", "ProvinceId", "1", "SubjectName", "申论");
		ListView list = (ListView) search.findViewById(R.id.searchclass_list);
		// The search list must hold exactly the courses that match all three extras in the backend
		// data.
		assertEquals(found.size(), rows(list, found.size()));
		list.performItemClick(null, 0, 0);
		// The course's rid must arrive as the int extra netClassId; the default of 0 makes a
		// missing extra fail.
		assertEquals(found.get(0).get("rid").getAsInt(), next(search, BuyClassDetial.class).getIntExtra("netClassId", 0));

		// the category grid asks 笔试 or 面试
		view = tab(host, R.layout.shop_scan_activity);
		// The constructor alone fills the category grid, without a request call.
		new ShopScan(view, host);
		GridView categories = (GridView) view.findViewById(R.id.gridView1);
		assertTrue(categories.getAdapter().getCount() > 0);
		categories.performItemClick(null, 0, 0);
		// A tap on any category opens a dialog that asks for 笔试 or 面试.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
