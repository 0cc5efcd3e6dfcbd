/*
 * Tests four older shop screens against data.json. These are TenPriceShopActivity's price bands
 * and province filter, the teacher grids of TeacherHearActivity and TeacherClassActivity with
 * paging, the TeacherSX picker's result, and ShopActivity's ad pager and buttons. band and
 * teachers rebuild the expected lists from data.json. assertOpens checks that a tapped course
 * starts the detail screen chosen by its isClass, carrying its rid. Each test starts its screen
 * through TestSupport, waits for lists with ShopTest.rows and reads the Intents it started with
 * ShopTest.next.
 */
package com.ht.exam.shop;

import static com.ht.exam.shop.ShopTest.courses;
import static com.ht.exam.shop.ShopTest.data;
import static com.ht.exam.shop.ShopTest.next;
import static com.ht.exam.shop.ShopTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shop.ShopListClassActivity;
import com.app.shop.TeacherHearActivity;
import com.google.gson.JsonObject;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.BuyMCardActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.activity.ShopActivity;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.ShopBuyPlayActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.activity.TeacherClassActivity;
import com.ht.exam.activity.TeacherSX;
import com.ht.exam.activity.TenPriceShopActivity;
import com.ht.exam.adapter.TenProvinceAdapter;
import com.ht.exam.util.Preference;
import com.ht.exam.widget.AllCourseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** P3 the ten-yuan shop (puziIndex.php), P4 名师试听 and a subject's teachers, P5 the teacher picker, P6 the old shop home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopPagesTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** The ten-yuan courses priced from min to max */
	static List<JsonObject> band(int min, int max) throws Exception {
		List<JsonObject> found = new ArrayList<JsonObject>();
		// Only puziCourse "1" courses are included, in file order, and both price limits are
		// inclusive: 10 falls in 1..10 and 11 falls in 11..20.
		for (JsonObject c : courses("puziCourse", "1")) {
			int price = c.get("ActualPrice").getAsInt();
			if (price >= min && price <= max) {
				found.add(c);
			}
		}
		return found;
	}

	/** A package course (isClass 1) opens ShopBuyPlayActivity, another ShopBuyOrdinaryPlayActivity */
	static void assertOpens(Activity from, JsonObject course) {
		int isClass = course.get("isClass").getAsInt();
		// An isClass of 1 leads to ShopBuyPlayActivity; any other value, such as 0, leads to
		// ShopBuyOrdinaryPlayActivity.
		Intent detail = next(from, isClass == 1 ? ShopBuyPlayActivity.class : ShopBuyOrdinaryPlayActivity.class);
		assertEquals(course.get("rid").getAsInt(), detail.getIntExtra("rid", 0));
		// The default of -1 keeps a missing isClass extra from passing as 0.
		assertEquals(isClass, detail.getIntExtra("isClass", -1));
	}

	@Test
	public void tenYuanBandsOpenCourseByIsClassAndFilterNarrows() throws Exception {
		TenPriceShopActivity shop = TestSupport.start(TenPriceShopActivity.class, new Intent());
		// grids[i] shows the courses priced within prices[i], and the last band is open up to
		// 100000.
		int[] grids = { R.id.tenpriceshop_list_2, R.id.tenpriceshop_list_3, R.id.tenpriceshop_list_4, R.id.tenpriceshop_list_5 };
		int[][] prices = { { 1, 10 }, { 11, 20 }, { 21, 30 }, { 31, 100000 } };
		// Only the fourth grid is waited for; the counts of all four are then read straight from
		// their adapters.
		rows((GridView) shop.findViewById(grids[3]), 1);
		List<JsonObject> beijing = new ArrayList<JsonObject>();
		for (int i = 0; i < 4; i++) {
			List<JsonObject> band = band(prices[i][0], prices[i][1]);
			GridView grid = (GridView) shop.findViewById(grids[i]);
			assertEquals(band.size(), grid.getAdapter().getCount());
			// The first band's cell layout uses shop_title_tv, while the three later bands use
			// title_ten_tv.
			TextView title = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(i == 0 ? R.id.shop_title_tv : R.id.title_ten_tv);
			assertEquals(band.get(0).get("Title").getAsString(), title.getText().toString());
			int last = band.size() - 1;
			// The last cell is clicked, with both its position and id equal to band.size() - 1.
			grid.performItemClick(null, last, last);
			assertOpens(shop, band.get(last));
			for (JsonObject c : band) {
				// Collects the ProvinceId "1" courses band after band, so beijing is ordered by
				// band first and by file order within each band.
				if ("1".equals(c.get("ProvinceId").getAsString())) {
					beijing.add(c);
				}
			}
		}
		// the filter's province row (TenProvinceAdapter, as the filter popup holds it): 北京
		List<AllCourseView> provinces = new ArrayList<AllCourseView>();
		provinces.add(new AllCourseView("北京", "1"));
		// A one-entry adapter for 北京 gets its row clicked the way the filter popup's row would be.
		new TenProvinceAdapter(shop, provinces, 0, new Handler()).getView(0, null, null).findViewById(R.id.filter_re).performClick();
		ListView list = (ListView) shop.findViewById(R.id.tenpriceshop_list);
		assertEquals(beijing.size(), rows(list, 1));
		// While the filtered list is shown, the banded view is hidden.
		assertEquals(View.GONE, shop.findViewById(R.id.tenpriceshop_sv_one).getVisibility());
		list.performItemClick(null, 0, 0);
		// The first filtered row must open the first 北京 course in band order.
		assertOpens(shop, beijing.get(0));
	}

	/** data.json's teachers; with a subject rid, those who teach it */
	static List<JsonObject> teachers(String rid) throws Exception {
		List<JsonObject> found = data("teachers");
		// Walks backward so that remove(i) never shifts a row not yet visited. With a null rid,
		// the loop ends at once and every teacher is returned.
		for (int i = found.size() - 1; i >= 0 && rid != null; i--) {
			// Drops teachers that have no subjectRids, and matches the rid as a quoted string, so
			// "8" does not match "18".
			if (!found.get(i).has("subjectRids") || !found.get(i).get("subjectRids").toString().contains("\"" + rid + "\"")) {
				found.remove(i);
			}
		}
		return found;
	}

	@Test
	public void goldTeachersOpenTeacherAndSubjectListsPageByPage() throws Exception {
		// HomeFragment's 名师 "more": TeacherHearActivity with monthRemain
		TeacherHearActivity hear = TestSupport.start(TeacherHearActivity.class, new Intent().putExtra("monthRemain", "0"));
		// every gold teacher; a photo opens the teacher's page
		List<JsonObject> all = teachers(null);
		GridView grid = (GridView) hear.findViewById(R.id.grid_teacherofgold);
		// Every teacher in data.json is expected in the gold grid, in the same order.
		assertEquals(all.size(), rows(grid, all.size()));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.galleryadapter_photo).performClick();
		Intent t = next(hear, NewPersonalDetaiPlayActivity.class);
		JsonObject second = all.get(1);
		// The three extras are joined into one string and compared in a single assertion against
		// the second teacher's id, name and photo.
		assertEquals(second.get("TeacherId").getAsString() + second.get("TeacherName").getAsString() + second.get("photo").getAsString(),
				t.getStringExtra("teacherID") + t.getStringExtra("titleName") + t.getStringExtra("teacherImage"));

		// the subjects: 常识判断's teachers, ten a page; the end of the grid loads the rest
		hear.findViewById(R.id.teacher_module_rl).performClick();
		assertEquals(1, ((ViewPager) hear.findViewById(R.id.teacher_vp)).getCurrentItem());
		// The fourth subject entry opens TeacherClassActivity, titled 常识判断名师, and its expected
		// teachers are those whose subjectRids hold "8".
		hear.findViewById(R.id.teacherhear_re4).performClick();
		TeacherClassActivity subject = TestSupport.start(TeacherClassActivity.class, next(hear, TeacherClassActivity.class));
		assertEquals("常识判断名师", ((TextView) subject.findViewById(R.id.heat_title)).getText().toString());
		List<JsonObject> eight = teachers("8");
		// More than ten teachers are needed so that a second page exists.
		assertTrue(eight.size() > 10);
		GridView list = (GridView) subject.findViewById(R.id.teacherclass_list);
		// the grid's own layout may already have asked for the second page
		assertTrue(rows(list, 10) >= 10);
		// Calls the scroll callback directly, with 10 rows visible from row 0, as if the end of
		// the grid had been reached.
		subject.onScroll(list, 0, 10, list.getCount());
		// Two pages of ten are expected: 13 teachers give 13 rows, and 25 give 20.
		assertEquals(Math.min(20, eight.size()), rows(list, Math.min(20, eight.size())));
		list.performItemClick(null, 10, 10);
		Intent last = next(subject, NewPersonalDetaiPlayActivity.class);
		// Position 10 is the first teacher of the second page, and its id must match the eleventh
		// teacher of subject 8.
		assertEquals(eight.get(10).get("TeacherId").getAsString(), last.getStringExtra("teacherID"));
		assertEquals("常识判断", last.getStringExtra("subjectTitle"));
	}

	@Test
	public void teacherPickerReturnsChosenTeacher() throws Exception {
		// GongKaoSXActivity's teacher button: startActivityForResult(TeacherSX, 1345)
		Intent toPicker = new Intent(RuntimeEnvironment.getApplication(), TeacherSX.class);
		TeacherSX picker = TestSupport.start(TeacherSX.class, toPicker);
		TreeSet<String> letters = new TreeSet<String>();
		for (JsonObject t : teachers(null)) {
			// The TreeSet sorts and deduplicates the letters, so its size is the number of letter
			// groups.
			letters.add(t.get("word").getAsString());
		}
		ListView groups = (ListView) picker.findViewById(R.id.lvgv_content);
		assertEquals(letters.size(), rows(groups, letters.size()));
		// the second letter's first teacher
		String letter = letters.higher(letters.first());
		View row = groups.getAdapter().getView(1, null, groups);
		assertEquals(letter, ((TextView) row.findViewById(R.id.alpha)).getText().toString());
		((ViewGroup) row.findViewById(R.id.item_one)).getChildAt(0).performClick();
		// The picker returns with the same 1345 code that its caller uses as a request code.
		assertEquals(1345, shadowOf(picker).getResultCode());
		// The chosen teacher is the first teacher with that letter in file order.
		assertEquals(data("teachers", "word", letter).get(0).get("TeacherName").getAsString(),
				shadowOf(picker).getResultIntent().getStringExtra("teacherName"));
		// A new picker is started from the same Intent, so the 全部 choice is tested on an unused
		// screen.
		TeacherSX all = TestSupport.start(TeacherSX.class, toPicker);
		all.findViewById(R.id.tv_teacherall).performClick();
		assertEquals(1345, shadowOf(all).getResultCode());
		assertEquals("全部", shadowOf(all).getResultIntent().getStringExtra("teacherName"));
	}

	static String opens(ShopActivity shop, int id) {
		shop.findViewById(id).performClick();
		// Reads the class name of the last screen started after the click, without starting it.
		return TestSupport.started(shop).getComponent().getClassName();
	}

	@Test
	public void oldShopAdsCategoriesAndLoginGatedButtons() throws Exception {
		// MainTabActivity's shop tab: new Intent(this, ShopActivity.class)
		ShopActivity shop = TestSupport.start(ShopActivity.class, new Intent());
		ViewPager pager = (ViewPager) shop.findViewById(R.id.shop_vp);
		// Waits until the ad pager gets an adapter, for at most 400 idle steps.
		for (int i = 0; i < 400 && pager.getAdapter() == null; i++) {
			TestSupport.idle(50);
		}
		assertNotNull(pager.getAdapter());
		// Ads with lid "2" are capped at three, and the count the screen saved under "shopadv"
		// must match that cap.
		int ads = Math.min(3, data("ads", "lid", "2").size());
		assertEquals(ads, Preference.getAdvnum(shop, "shopadv"));
		// The second dot is hidden when there are fewer than three ads.
		assertEquals(ads < 3 ? View.GONE : View.VISIBLE, shop.findViewById(R.id.shop_dot2).getVisibility());
		// 政法干警 lists CategoryId 6, as ShopFragment and PoliceofficersActivity send it
		shop.findViewById(R.id.shop_zhengfa).performClick();
		assertEquals("6", next(shop, ShopListClassActivity.class).getStringExtra("CategoryId"));
		assertEquals(TenPriceShopActivity.class.getName(), opens(shop, R.id.shop_shiyuan));
		assertEquals(TeacherHearActivity.class.getName(), opens(shop, R.id.shop_start_teacher_hear));
		assertEquals(ShopSearchActivity.class.getName(), opens(shop, R.id.shop_collect));
		// cart and month card want a login first
		assertEquals(LoginActivity.class.getName(), opens(shop, R.id.shop_shopcar));
		assertEquals(LoginActivity.class.getName(), opens(shop, R.id.shop_baoyueka));
		TestSupport.login("kaoyou01", "123456");
		// After logging in, the same buttons open the cart and the month-card purchase screen.
		assertEquals(ShopCartActivity.class.getName(), opens(shop, R.id.shop_shopcar));
		assertEquals(BuyMCardActivity.class.getName(), opens(shop, R.id.shop_baoyueka));
	}
}
