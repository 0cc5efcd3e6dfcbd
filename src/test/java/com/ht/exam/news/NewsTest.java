/*
 * Drives the hot-news list, its area picker and the article screens under Robolectric, checking
 * row counts, shown text and the extras of each Intent that a click starts. Every test begins from
 * TestSupport.backend() and waits with TestSupport.idle so that loads the screens start have
 * finished before anything is read. The static helpers rows, row, more and tap reach past
 * XListView's header and footer and fire item clicks, and PortalsTest reuses tap. Order matters in
 * several places: login comes before a screen is reopened, and the filter popup is looked up only
 * after the main looper has run for another second.
 */
package com.ht.exam.news;

import static com.ht.exam.TestSupport.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommentActivity;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.FreeZhaoKaoDetailActivity;
import com.ht.exam.activity.HotFilterAreaActivity;
import com.ht.exam.activity.HotZiXunActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import backend.FreeApi;

/** F5 hot news (HotZiXunActivity, HotFilterAreaActivity), F6 the article. Native graphics: setImageURI pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** Rows of the list's adapter. */
	static int rows(ListView list) {
		// Counts only the wrapped adapter's items, so XListView's header and footer rows are left
		// out; a list whose adapter is not a HeaderViewListAdapter makes the cast throw
		// ClassCastException.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Maps data position i to a child index by adding the header count and subtracting the first
	 * visible position. With one header and the list scrolled to the top, i = 0 gives child 1. A
	 * row that is off screen yields null.
	 */
	static View row(ListView list, int i) {
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** XListView's "查看更多" footer. */
	static View more(XListView list) throws Exception {
		// Reads XListView's private footer view by reflection; if the field is renamed this throws
		// NoSuchFieldException and the paging steps cannot run.
		java.lang.reflect.Field f = XListView.class.getDeclaredField("mFooterHint");
		f.setAccessible(true);
		return (View) f.get(list);
	}

	/**
	 * Builds a fresh row view with no convertView and passes the position as both position and id,
	 * so the listener gets a detached view and an id equal to the position rather than the
	 * adapter's getItemId.
	 */
	static void tap(AdapterView<?> grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void hotNewsListHeadlinesDrawerPagingAndFilter() throws Exception {
		HotZiXunActivity a = TestSupport.start(HotZiXunActivity.class, intent(HotZiXunActivity.class));
		// 2500 ms lets the first page of articles, the headline and the course drawer all arrive
		// before any of them is checked.
		TestSupport.idle(2500);
		XListView list = (XListView) a.findViewById(R.id.hot_new_list);
		// Ten article rows for the first page; the headline gallery text is filled by a separate
		// part of the same load.
		assertEquals(10, rows(list));
		assertEquals("北京公务员考试公告发布", ((TextView) a.findViewById(R.id.first_headline_gallery_text)).getText().toString());

		// the course drawer
		GridView courses = (GridView) a.findViewById(R.id.gv_Courseinfo);
		assertEquals(3, courses.getCount());
		// The first course in the drawer must start a screen carrying rid 1012 as an int extra;
		// the default 0 would show up if the extra were missing.
		tap(courses, 0);
		assertEquals(1012, TestSupport.started(a).getIntExtra("rid", 0));

		// an article row opens the article
		row(list, 0).findViewById(R.id.zhaokao_rl).performClick();
		Intent detail = TestSupport.started(a);
		assertEquals(FirstDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("consultid"));
		assertEquals("20240610", detail.getStringExtra("consulttime"));
		assertEquals("0", detail.getStringExtra("typeId"));

		// paging: 12 articles of exam type 1, then the end
		View more = more(list);
		// The first tap on the footer loads the next page, so the count grows from 10 to 12. The
		// second finds nothing further and hides the footer (View.GONE), which is how the end of
		// paging is detected.
		more.performClick();
		TestSupport.idle(1500);
		assertEquals(12, rows(list));
		more.performClick();
		TestSupport.idle(500);
		assertEquals(View.GONE, more.getVisibility());

		// the filter popup opens by itself; confirmed at once it takes the highlighted 公务员 (key 1)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Confirming without choosing takes the already highlighted first entry; the keyword label
		// and a reload of 10 rows are expected.
		pop.getContentView().findViewById(R.id.bt_shop_select).performClick();
		TestSupport.idle(1500);
		assertEquals("公务员(点击查看)", ((TextView) a.findViewById(R.id.tv_infomation_keyword)).getText().toString());
		assertEquals(10, rows(list));

		// opened again, 事业单位 (key 2) reloads the list
		a.findViewById(R.id.shop_list_keyword_rl).performClick();
		// The keyword row shows the same PopupWindow instance again, which is why pop is reused
		// instead of looked up a second time.
		assertTrue(pop.isShowing());
		// Grid position 1 chooses the second exam type; after confirming, the list reloads to 4
		// rows.
		tap((AdapterView<?>) pop.getContentView().findViewById(R.id.grid_infomation_exam), 1);
		pop.getContentView().findViewById(R.id.bt_shop_select).performClick();
		TestSupport.idle(1500);
		assertEquals("事业单位(点击查看)", ((TextView) a.findViewById(R.id.tv_infomation_keyword)).getText().toString());
		assertEquals(4, rows(list));
	}

	@Test
	public void areaNeedsLoginThenReloadsTheList() {
		HotZiXunActivity a = TestSupport.start(HotZiXunActivity.class, intent(HotZiXunActivity.class));
		// Without a login, the area label starts LoginActivity and finishes this screen, so a new
		// instance has to be built below.
		a.findViewById(R.id.tv_hotzixun_area).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());

		TestSupport.login("kaoyou01", "123456");
		// Built with a controller rather than TestSupport.start so that the same instance can be
		// sent through pause, stop and restart later.
		ActivityController<HotZiXunActivity> c = Robolectric.buildActivity(HotZiXunActivity.class, intent(HotZiXunActivity.class)).setup();
		a = c.get();
		TestSupport.idle(1500);
		a.findViewById(R.id.tv_hotzixun_area).performClick();
		Intent pick = TestSupport.started(a);
		assertEquals(HotFilterAreaActivity.class.getName(), pick.getComponent().getClassName());

		HotFilterAreaActivity area = TestSupport.start(HotFilterAreaActivity.class, pick);
		GridView provinces = (GridView) area.findViewById(R.id.gridView);
		// Taps the third province cell's inner layout; the picker stores province id "1" in
		// Preference and finishes.
		provinces.getChildAt(2).findViewById(R.id.broad_rl).performClick();
		assertTrue(area.isFinishing());
		assertEquals("1", Preference.getProvinceId(area));

		// Brings the list back to the foreground the way closing the picker would; the checks
		// after it expect the area label and a 3-row list for the stored province.
		c.pause().stop().restart().start().resume();
		TestSupport.idle(1500);
		assertEquals("北京", ((TextView) a.findViewById(R.id.tv_hotzixun_area)).getText().toString());
		assertEquals(3, rows((ListView) a.findViewById(R.id.hot_new_list)));
	}

	@Test
	public void articleWithCommentCountFavouriteAddThenRemove() {
		// typeId is put as an int here, while the list row in the first test passes it as a
		// String.
		Intent headline = intent(FirstDetailActivity.class).putExtra("typeId", 2000).putExtra("consultid", "5001");
		FirstDetailActivity d = TestSupport.start(FirstDetailActivity.class, headline);
		// The favourite button also leads to LoginActivity before login, so the screen is started
		// again once the user is logged in.
		d.findViewById(R.id.coll).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.started(d).getComponent().getClassName());

		TestSupport.login("kaoyou01", "123456");
		d = TestSupport.start(FirstDetailActivity.class, headline);
		TestSupport.idle(1500);
		// The article body is checked through the data last passed to loadDataWithBaseURL, not
		// through a loaded URL.
		assertTrue(shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("北京公务员考试公告发布"));
		assertEquals("评论(22)", ((TextView) d.findViewById(R.id.tex_pinglun)).getText().toString());
		Button coll = (Button) d.findViewById(R.id.coll);
		assertEquals("收藏", coll.getText().toString());

		// Each tap toggles the favourite: the label changes and FreeApi's list for user 10001
		// gains "5001", then loses it again, leaving an empty list.
		coll.performClick();
		TestSupport.idle(1500);
		assertEquals("已收藏", coll.getText().toString());
		assertEquals(Arrays.asList("5001"), FreeApi.favouriteArticles("10001"));
		coll.performClick();
		TestSupport.idle(1500);
		assertEquals("收藏", coll.getText().toString());
		assertEquals(Collections.emptyList(), FreeApi.favouriteArticles("10001"));

		// The comment count label opens CommentActivity, passing the article id under the key "id"
		// instead of "consultid".
		d.findViewById(R.id.tex_pinglun).performClick();
		Intent comments = TestSupport.started(d);
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("5001", comments.getStringExtra("id"));

		// the older, reduced form of the screen
		FreeZhaoKaoDetailActivity z = TestSupport.start(FreeZhaoKaoDetailActivity.class, intent(FreeZhaoKaoDetailActivity.class)
				.putExtra("typeId", "168").putExtra("consultid", "7001").putExtra("titleName", "资料详情"));
		// The older detail screen takes its title from the titleName extra and its body from
		// consultid 7001.
		TestSupport.idle(1000);
		assertEquals("资料详情", ((TextView) z.findViewById(R.id.title)).getText().toString());
		assertTrue(shadowOf((WebView) z.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("行测常识判断高频考点"));
	}
}
