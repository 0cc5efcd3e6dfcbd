/*
 * Robolectric tests of the study-materials screen, with its column pager, paging, filter popup,
 * area picker and article link, and of the message screens from list to linked page. The three
 * ZiLiaoActivity tests share page, which reaches a column's XListView through the pager adapter's
 * mListViews. Two of them run the screen behind TestSupport.unreachable or TestSupport.via, to
 * check that picks made while the filter data is missing or altered are kept. The message tests
 * follow FreeMessageActivity's list into the one-message screen and then the WebView detail, and
 * check the toast and close when the list is empty.
 */
package com.ht.exam.news;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.news.NewsTest.more;
import static com.ht.exam.news.NewsTest.row;
import static com.ht.exam.news.NewsTest.rows;
import static com.ht.exam.news.NewsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AreaLocationActivity;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.FreeMessageActivity;
import com.ht.exam.activity.FreeMessageDetailActivity;
import com.ht.exam.activity.FreeMessageOneActivity;
import com.ht.exam.activity.ZiLiaoActivity;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.widget.MeitytianViewPager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.FreeApi;

/** F7 study materials (ZiLiaoActivity) and F8 messages (FreeMessageActivity → FreeMessageOneActivity → FreeMessageDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialsMessagesTest {

	@Before
	public void setUp() {
		// Each test starts from the backend's data as the file holds it; noMessagesToastsAndCloses
		// empties the messages after this.
		TestSupport.backend();
	}

	/** The list of the pager's page i. */
	static XListView page(ZiLiaoActivity a, int i) {
		MeitytianViewPager pager = (MeitytianViewPager) a.findViewById(R.id.viewpage);
		// mListViews holds one view per column, in pager order; i must be below the adapter's
		// count, or get throws.
		return (XListView) ((ZiLiaoActivity.MyPagerAdapter) pager.getAdapter()).mListViews.get(i).findViewById(R.id.hot_new_list);
	}

	@Test
	public void materialsColumnsPagingFilterAreaAndArticle() throws Exception {
		ZiLiaoActivity a = TestSupport.start(ZiLiaoActivity.class, intent(ZiLiaoActivity.class));
		// Two seconds let the columns and the first page of the all column arrive before the pager
		// is counted.
		TestSupport.idle(2000);
		assertEquals(10, ((MeitytianViewPager) a.findViewById(R.id.viewpage)).getAdapter().getCount());
		XListView all = page(a, 0);
		// The footer loads one page per tap: 10 rows, then 20, then 25; the next tap, with
		// everything shown, hides the footer at once and waits on no reply.
		assertEquals(10, rows(all));
		more(all).performClick();
		TestSupport.idle(1000);
		more(all).performClick();
		TestSupport.idle(1000);
		assertEquals(25, rows(all));
		more(all).performClick();
		assertEquals(View.GONE, more(all).getVisibility());

		// the column tab 行测 loads its own page
		a.findViewById(R.id.nav_xingce).performClick();
		TestSupport.idle(1000);
		assertEquals(5, rows(page(a, 1)));

		// filter: exam 事业单位, back on the first page
		a.findViewById(R.id.nav_all).performClick();
		a.findViewById(R.id.img_jiahao).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Cell 2 of the exam grid is the exam chosen; txt_zhaokechen applies it and reloads the
		// first page.
		tap((AdapterView<?>) pop.getContentView().findViewById(R.id.gv_kemuleibie), 2);
		pop.getContentView().findViewById(R.id.txt_zhaokechen).performClick();
		TestSupport.idle(1000);
		assertEquals(6, rows(all));

		// area 北京 from the area picker
		a.findViewById(R.id.img_area).performClick();
		Intent pick = TestSupport.started(a);
		assertEquals(AreaLocationActivity.class.getName(), pick.getComponent().getClassName());
		// The picker's answer is given by hand: request code 111 with the area name and id extras
		// that the screen reads.
		shadowOf(a).receiveResult(pick, 111, new Intent().putExtra("area", "北京").putExtra("id", "1"));
		TestSupport.idle(1000);
		assertEquals("北京", ((TextView) a.findViewById(R.id.shop_new_area)).getText().toString());
		// The area narrows the list that the exam filter left at 6 rows down to 2.
		assertEquals(2, rows(all));

		row(all, 0).findViewById(R.id.zhaokao_rl).performClick();
		Intent detail = TestSupport.started(a);
		assertEquals(FirstDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The article's id goes to FirstDetailActivity as a string extra named consultid.
		assertEquals("7024", detail.getStringExtra("consultid"));
	}

	/** An area picked before the filter data has come is kept, and the screen stays open. */
	@Test
	public void areaPickedBeforeTheFilterDataIsKept() throws Exception {
		// With the proxy pointed at a closed port, no filter data ever arrives, so the area is
		// picked while that data is still missing.
		TestSupport.unreachable(() -> {
			ZiLiaoActivity a = TestSupport.start(ZiLiaoActivity.class, intent(ZiLiaoActivity.class));
			a.findViewById(R.id.img_area).performClick();
			shadowOf(a).receiveResult(TestSupport.started(a), 111, new Intent().putExtra("area", "北京").putExtra("id", "1"));
			// The label must show the picked area even without filter data, and getting here means
			// the result did not throw.
			assertEquals("北京", ((TextView) a.findViewById(R.id.shop_new_area)).getText().toString());
		});
	}

	/** With an eleventh column, filters and an area picked on its page are kept, and the screen stays open. */
	@Test
	public void picksOnAPagePastTheTenthAreKept() throws Exception {
		TestSupport.via(exchange -> {
			String body = TestSupport.fetch(exchange);
			// Only the filter list request (do=list) is altered; every other reply passes on
			// unchanged.
			if (exchange.getRequestURI().toString().contains("do=list")) {
				try {
					JSONObject filters = new JSONObject(body);
					// A twelfth entry would give another page; this one adds the eleventh column,
					// with cid 99.
					filters.getJSONObject("data").getJSONArray("column").put(new JSONObject().put("cid", "99").put("cname", "其他"));
					body = filters.toString();
				} catch (JSONException e) {
					// A handler may throw only IOException, so the JSON error is wrapped in one.
					throw new IOException(e);
				}
			}
			TestSupport.reply(exchange, body);
		}, () -> {
			ZiLiaoActivity a = TestSupport.start(ZiLiaoActivity.class, intent(ZiLiaoActivity.class));
			TestSupport.idle(2000);
			MeitytianViewPager pager = (MeitytianViewPager) a.findViewById(R.id.viewpage);
			assertEquals(11, pager.getAdapter().getCount());
			// Index 10 is the eleventh page, the one that only the added column creates.
			pager.setCurrentItem(10);
			a.findViewById(R.id.img_jiahao).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			pop.getContentView().findViewById(R.id.txt_zhaokechen).performClick();
			// Confirming without a pick must still close the popup on that page.
			assertFalse(pop.isShowing());
			a.findViewById(R.id.img_area).performClick();
			shadowOf(a).receiveResult(TestSupport.started(a), 111, new Intent().putExtra("area", "北京").putExtra("id", "1"));
			assertEquals("北京", ((TextView) a.findViewById(R.id.shop_new_area)).getText().toString());
		});
	}

	@Test
	public void messagesPageOpenAndFollowTheLink() throws Exception {
		FreeMessageActivity a = TestSupport.start(FreeMessageActivity.class, intent(FreeMessageActivity.class).putExtra("name", "消息中心"));
		TestSupport.idle(1000);
		XListView list = (XListView) a.findViewById(R.id.message_list);
		// The footer gives 10 rows, then all 12; the next tap hides it at once.
		assertEquals(10, rows(list));
		more(list).performClick();
		TestSupport.idle(1000);
		assertEquals(12, rows(list));
		more(list).performClick();
		assertEquals(View.GONE, more(list).getVisibility());

		row(list, 0).findViewById(R.id.message_rl).performClick();
		Intent one = TestSupport.started(a);
		assertEquals(FreeMessageOneActivity.class.getName(), one.getComponent().getClassName());
		// The row hands the whole message to the next screen as a Serializable extra named "list".
		assertEquals("系统消息1", ((MessageDetail) one.getSerializableExtra("list")).getTitle());

		// The one-message screen is started with the exact Intent the list sent, so it reads the
		// same extra.
		FreeMessageOneActivity o = TestSupport.start(FreeMessageOneActivity.class, one);
		assertEquals("系统消息1", ((TextView) o.findViewById(R.id.message_one_title)).getText().toString());
		o.findViewById(R.id.message_one_url).performClick();
		Intent link = TestSupport.started(o);
		assertEquals(FreeMessageDetailActivity.class.getName(), link.getComponent().getClassName());
		FreeMessageDetailActivity d = TestSupport.start(FreeMessageDetailActivity.class, link);
		// The detail screen loads the message's link into its WebView; the shadow records the last
		// URL loaded.
		assertEquals("http://www.exam-app.example/msg/1.html", shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void noMessagesToastsAndCloses() {
		// With the message list emptied, the screen shows its toast and finishes.
		FreeApi.clearMessages();
		FreeMessageActivity a = TestSupport.start(FreeMessageActivity.class, intent(FreeMessageActivity.class));
		TestSupport.idle(1000);
		assertEquals("暂时没有消息", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
