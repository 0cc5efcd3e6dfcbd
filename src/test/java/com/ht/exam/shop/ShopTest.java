/*
 * Holds the helpers that all the shop tests share, and tests the category list, keyword search,
 * search history and code scanning. data and courses reread data.json on each call to build
 * expected rows. rows and count poll a list until it has enough items, without counting a header
 * wrapper's extra views. next checks which screen was started last, while toEnd, footer and search
 * drive paging and the search box. The tests open ShopListClassActivity and ShopSearchActivity,
 * narrow results through the filter popup, area picker and keyword, and compare counts, titles and
 * started Intents with those expected rows.
 */
package com.ht.exam.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shop.ShopListClassActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AreaLocationActivity;
import com.ht.exam.activity.CaptureActivity;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.autoviewpager.VPWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** P1 category lists (Classification_Searchv3.php), P2 keyword search (keyword_search.php); the shop tests' helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** data.json's rows under key whose fields have the given values (field, value, …), in file order */
	static List<JsonObject> data(String key, String... kv) throws Exception {
		// The path is relative to the working directory the tests run in.
		Reader in = new InputStreamReader(new FileInputStream("stubs/backend/data.json"), "UTF-8");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray(key)) {
			boolean all = true;
			// kv must hold field and value pairs, so its length must be even. With no pairs, every
			// row under key is returned.
			for (int i = 0; i < kv.length; i += 2) {
				// Compares through getAsString, so a numeric 1 in the file matches "1", and rows
				// without the field are left out.
				all &= e.getAsJsonObject().has(kv[i]) && kv[i + 1].equals(e.getAsJsonObject().get(kv[i]).getAsString());
			}
			if (all) {
				found.add(e.getAsJsonObject());
			}
		}
		in.close();
		return found;
	}

	static List<JsonObject> courses(String... kv) throws Exception {
		return data("courses", kv);
	}

	/** The rows of a list (XListView's header and footer left out), once there are at least min or 5 s have passed */
	static int rows(AbsListView list, int min) {
		// Polls at most 400 times and returns as soon as count reaches min; the result can be
		// below min if the list never fills.
		for (int i = 0; i < 400 && count(list) < min; i++) {
			TestSupport.idle(50);
		}
		return count(list);
	}

	static int count(AbsListView list) {
		// A list with no adapter yet counts as zero rows, which keeps rows polling.
		if (list.getAdapter() == null) {
			return 0;
		}
		// Unwraps HeaderViewListAdapter so header and footer views are not counted; a page of 10
		// courses plus a footer counts as 10.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
	}

	/** The title shown at an adapter position of a course list */
	static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.ordinary_course_item_title)).getText().toString();
	}

	/** The Intent the screen started last, which must be for the screen to */
	static Intent next(Activity from, Class<?> to) {
		Intent intent = TestSupport.started(from);
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Scrolls the list to its end, where it tells its scroll listener (the screen) it stopped */
	static void toEnd(ListView list) {
		// Tries at most ten times to select the last row, letting the main looper run for 500 ms
		// after each try, until the last position is visible.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() != list.getCount() - 1; i++) {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	/** XListView's footer, "查看更多" */
	static View footer(ListView list) {
		// The footer is the adapter's last item, and its first child receives the click.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	@Test
	public void shopTabListsPagesNarrowsBySubjectAndProvinceAndOpensCourse() throws Exception {
		HomePageActivity home = TestSupport.start(HomePageActivity.class, new Intent());
		home.findViewById(R.id.img_shop_gwy).performClick();
		ShopListClassActivity shop = TestSupport.start(ShopListClassActivity.class, next(home, ShopListClassActivity.class));
		ListView list = (ListView) shop.findViewById(R.id.shop_list_class_lv);
		// 公务员 (CategoryId 1): ten on page 1, the most viewed first; the last row's next asks for more
		List<JsonObject> all = courses("CategoryId", "1");
		// Page 1 of category 1 holds exactly ten rows.
		assertEquals(10, rows(list, 10));
		JsonObject top = all.get(0);
		for (JsonObject c : all) {
			// A strict greater-than keeps the earlier course when hits are tied.
			top = c.get("hits").getAsInt() > top.get("hits").getAsInt() ? c : top;
		}
		// Adapter positions here count a header first, so the top course is at position 1.
		assertEquals(top.get("Title").getAsString(), title(list, 1));
		// Clicks the footer at most five times, each time waiting for at least one more row: 23
		// courses would go 10, 20, 23.
		for (int i = 0; i < 5 && count(list) < all.size(); i++) {
			footer(list).performClick();
			rows(list, count(list) + 1);
		}
		assertEquals(all.size(), count(list));
		footer(list).performClick();
		// Once every course is listed, a further footer click hides the footer.
		assertEquals(View.GONE, footer(list).getVisibility());
		// a new filter (全部 subjects again) starts at page 1 and pages on to its end
		shop.findViewById(R.id.shop_list_keyword_rl).performClick();
		// The filter opens as a popup window, and its content is taken from the last popup that
		// Robolectric recorded.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((GridView) filter.findViewById(R.id.grid_subject)).performItemClick(null, 0, 0);
		filter.findViewById(R.id.bt_shop_select).performClick();
		TestSupport.idle(300);
		// A new filter starts again from a first page of ten.
		assertEquals(10, rows(list, 10));
		footer(list).performClick();
		assertEquals(all.size(), rows(list, all.size()));

		// the filter popup: 申论 narrows the list; one tap then opens a course
		shop.findViewById(R.id.shop_list_keyword_rl).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((GridView) pop.findViewById(R.id.grid_subject)).performItemClick(null, 2, 2);
		pop.findViewById(R.id.bt_shop_select).performClick();
		// Grid position 2 is expected to select SubjectId 2.
		List<JsonObject> shenlun = courses("CategoryId", "1", "SubjectId", "2");
		TestSupport.idle(300);
		assertEquals(shenlun.size(), rows(list, shenlun.size()));
		// The header label joins category, subject and the other filter parts with dashes.
		assertEquals("公务员-申论-全部-全部-最热(点击查看)", ((TextView) shop.findViewById(R.id.shop_list_keyword_tv)).getText().toString());
		list.performItemClick(null, 1, 1);
		// Row 1 is the first 申论 course, and it opens CommonDetailPlayActivity with its rid.
		assertEquals(shenlun.get(0).get("rid").getAsInt(), next(shop, CommonDetailPlayActivity.class).getIntExtra("rid", 0));

		// 北京 from the area picker narrows further
		shop.findViewById(R.id.shop_new_area).performClick();
		Intent toArea = next(shop, AreaLocationActivity.class);
		AreaLocationActivity area = TestSupport.start(AreaLocationActivity.class, toArea);
		ListView areas = (ListView) area.findViewById(R.id.diqu_list);
		// Area row 3 must read 北京 before it is chosen.
		assertEquals("北京", ((TextView) areas.getAdapter().getView(3, null, areas).findViewById(R.id.shop_scan_diqu_name)).getText().toString());
		areas.performItemClick(null, 3, 3);
		// The area picker's result is handed back by hand, like the pickers in ShopMarketTest.
		shadowOf(shop).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		TestSupport.idle(500);
		// Waits for up to 100 rows; a smaller match runs the whole poll before the count is
		// compared.
		assertEquals(courses("CategoryId", "1", "SubjectId", "2", "ProvinceId", "1").size(), rows(list, 100));
		assertEquals("北京", ((TextView) shop.findViewById(R.id.shop_new_area)).getText().toString());
	}

	@Test
	public void emptyCategoryMonthCardModeAndBallAfterDrag() throws Exception {
		// ShopFragment's 社会工作者 has no course
		assertTrue(courses("CategoryId", "3").isEmpty());
		Intent social = new Intent().putExtra("CategoryId", "3").putExtra("catName", "社会工作者");
		ShopListClassActivity empty = TestSupport.start(ShopListClassActivity.class, social);
		for (int i = 0; i < 400 && !"未找到相关课程".equals(ShadowToast.getTextOfLatestToast()); i++) {
			TestSupport.idle(50);
		}
		assertEquals("未找到相关课程", ShadowToast.getTextOfLatestToast());

		// ClassActivity's month-card mode: the month-card courses, no area picker
		ShopListClassActivity month = TestSupport.start(ShopListClassActivity.class, new Intent().putExtra("title", "包月卡课程"));
		// The month-card list shows only its first page, at most ten courses.
		int monthCourses = Math.min(10, courses("monthCourse", "1").size());
		assertEquals(monthCourses, rows((ListView) month.findViewById(R.id.shop_list_class_lv), monthCourses));
		assertEquals(View.GONE, month.findViewById(R.id.shop_new_area).getVisibility());

		// the floating ball: after a drag, a tap opens the cart (the login first)
		View ball = empty.findViewById(R.id.imageview_ball);
		// Each pair is an action and a y position at x 20: a press at 10 and a move to 60 make a
		// drag, and a press and release at 60 then make a tap.
		int[][] touches = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_UP, 60 },
				{ MotionEvent.ACTION_DOWN, 60 }, { MotionEvent.ACTION_UP, 60 } };
		for (int[] t : touches) {
			ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, t[0], 20, t[1], 0));
		}
		// The tap after the drag leads to the login screen instead of the cart.
		next(empty, LoginActivity.class);
		assertEquals(null, TestSupport.started(empty));
	}

	/** Opens the search screen; as on the device, its search box has the focus */
	static ShopSearchActivity search() {
		ShopSearchActivity screen = TestSupport.start(ShopSearchActivity.class, new Intent());
		// Gives the box focus, as the search screen expects it to have.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.search_edittext));
		return screen;
	}

	/** Types the keyword and presses the keyboard's search key */
	static ListView search(ShopSearchActivity screen, String keyword) {
		TextView box = (TextView) screen.findViewById(R.id.search_edittext);
		box.setText(keyword);
		// Sends the keyboard's search action straight to the box's editor listener, with no
		// keyboard shown.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return (ListView) screen.findViewById(R.id.searchclass_list);
	}

	static List<JsonObject> titled(String word) throws Exception {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : courses()) {
			// A plain substring match on Title, keeping file order.
			if (c.get("Title").getAsString().contains(word)) {
				found.add(c);
			}
		}
		return found;
	}

	static boolean shown(Activity a, int id) {
		// Only VISIBLE counts as shown, so INVISIBLE and GONE both read as not shown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void searchHotKeywordsPagesUnderlinesAndOpensCourse() throws Exception {
		ShopSearchActivity screen = search();
		GridView hot = (GridView) screen.findViewById(R.id.shop_hotsearch_grid);
		rows(hot, 1);
		TextView cell = (TextView) hot.getAdapter().getView(0, null, hot);
		// The first hot keyword is 行测, shown in black text.
		assertEquals("行测", cell.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.black), cell.getCurrentTextColor());
		// The new-course list under the hot keywords holds five items.
		assertEquals(5, ((ListView) screen.findViewById(R.id.shop_new_list)).getAdapter().getCount());
		hot.performItemClick(null, 0, 0);
		ListView list = (ListView) screen.findViewById(R.id.searchclass_list);
		// Tapping a hot keyword searches for it and shows at most a first page of ten.
		assertEquals(Math.min(10, titled("行测").size()), rows(list, 1));
		// Once results are shown, the hot video area is hidden.
		assertTrue(!shown(screen, R.id.shop_hotvideo_rl));

		// ten a page, the keyword underlined; the end of the list loads the next page
		List<JsonObject> found = titled("精讲");
		assertEquals(10, rows(search(screen, "精讲"), 10));
		Spanned text = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ordinary_course_item_title)).getText();
		UnderlineSpan[] under = text.getSpans(0, text.length(), UnderlineSpan.class);
		// The first underline span must cover exactly the keyword within the title.
		assertEquals("精讲", text.subSequence(text.getSpanStart(under[0]), text.getSpanEnd(under[0])).toString());
		toEnd(list);
		// After scrolling to the end, the idle scroll state is reported to the screen directly,
		// which asks for page 2.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Up to twenty rows are expected after the second page: 14 matches give 14 rows, and 30
		// give 20.
		assertEquals(Math.min(20, found.size()), rows(list, 11));
		list.performItemClick(null, 1, 1);
		Intent detail = next(screen, CommonDetailPlayActivity.class);
		JsonObject c = found.get(1);
		// rid and isClass are compared as JSON text, so both must be JSON numbers for the joined
		// strings to match.
		assertEquals(c.get("rid") + " " + c.get("isClass") + " " + c.get("ActualPrice").getAsString() + " " + c.get("monthCourse").getAsString(),
				detail.getIntExtra("rid", 0) + " " + detail.getIntExtra("isClass", -1) + " " + detail.getStringExtra("price") + " "
						+ detail.getStringExtra("isMonth"));
	}

	@Test
	public void historyKeptAndClearedNoResultAndRetryAfterNoNetwork() {
		ShopSearchActivity first = search();
		// Before any search, the history list is hidden.
		assertTrue(!shown(first, R.id.searchhistory_list));
		rows(search(first, "申论"), 1);
		// A new search screen lists the earlier keyword in history row 0.
		ShopSearchActivity screen = search();
		ListView history = (ListView) screen.findViewById(R.id.searchhistory_list);
		View row = history.getAdapter().getView(0, null, history);
		assertEquals("申论", ((TextView) row.findViewById(R.id.shop_search_history_text)).getText().toString());
		// Clicking a history row runs that search again.
		history.performItemClick(row, 0, 0);
		ListView list = (ListView) screen.findViewById(R.id.searchclass_list);
		assertTrue(rows(list, 1) > 0);
		screen.findViewById(R.id.qingchujilu).performClick();
		assertTrue(!shown(screen, R.id.searchhistory_list));
		// After clearing, a screen opened later also hides history, so the clearing outlives the
		// screen.
		assertTrue(!shown(search(), R.id.searchhistory_list));

		search(screen, "没有这门课");
		// A keyword that no title contains must end in the no-data view.
		for (int i = 0; i < 400 && !shown(screen, R.id.linearLayListLoading_dataNo); i++) {
			TestSupport.idle(50);
		}
		assertTrue(shown(screen, R.id.linearLayListLoading_dataNo));
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, a new search shows the no-network view.
		shadowOf(cm).setActiveNetworkInfo(null);
		search(screen, "面试");
		assertTrue(shown(screen, R.id.linearLayListLoading_netNo));
		shadowOf(cm).setActiveNetworkInfo(online);
		// A press on the no-network view, once the network is back, runs the search again.
		screen.findViewById(R.id.linearLayListLoading_netNo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(rows(list, 1) > 0);
		// Once results are shown again, search_re2 stays hidden.
		assertTrue(!shown(screen, R.id.search_re2));
	}

	@Test
	public void scanDecodesGalleryPictureAndOpensLink() throws Exception {
		ShopSearchActivity screen = search();
		screen.findViewById(R.id.search_saoma).performClick();
		CaptureActivity scan = TestSupport.start(CaptureActivity.class, next(screen, CaptureActivity.class));
		scan.findViewById(R.id.saomiao_album).performClick();
		Intent pick = TestSupport.started(scan);
		// The album button asks for a picture through ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// the gallery hands back a picture of a QR code
		String link = "http://www.exam-app.example/zt/puzi.html";
		BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
		int[] pixels = new int[200 * 200];
		for (int i = 0; i < pixels.length; i++) {
			// Fills the pixels row by row: i % 200 is x and i / 200 is y, with set modules black
			// and the rest white.
			pixels[i] = m.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves the PNG bytes for that picture Uri.
		shadowOf(scan.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		// The picker's answer comes back as RESULT_OK with the picture Uri as its data.
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The text decoded from the picture is passed to VPWebview as its url extra.
		assertEquals(link, next(scan, VPWebview.class).getStringExtra("url"));
	}
}
