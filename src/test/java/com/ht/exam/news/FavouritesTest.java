/*
 * Tests the two favourites screens against favourites stored in advance. setUp logs in, writes one
 * course and one video favourite straight into the local database through a DataBaseContext, and
 * adds two article favourites on the backend, checking that it holds 5001 then 5002. The tab views
 * text2 and text3 switch MyCollectActivity to videos and articles. edit, selectAll and delete_btn
 * then remove the shown page's items, and deleted articles leave the backend's list. The older
 * FacoriteActivity is checked for its edit mode and its article list.
 */
package com.ht.exam.news;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.news.PortalsTest.count;
import static com.ht.exam.news.PortalsTest.item;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.FacoriteActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import backend.FreeApi;

/** F11 my favourites (MyCollectActivity, FacoriteActivity); kept as the course, video and article screens keep them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

	@Before
	public void setUp() {
		TestSupport.backend();
		TestSupport.login("kaoyou01", "123456");
		Context app = RuntimeEnvironment.getApplication();
		// The user id saved by login keys every favourite inserted below.
		String user = Preference.getUserId(app);
		MainDbHelper db = MainDbHelper.getInstance(new DataBaseContext(app));
		db.insterCollect("favorite_class", 1001, "国考行测精讲班（第1期）", 1, "20", "1603", null, 198,
				"http://img.exam-app.example/img/course_1001.jpg", user, 0);
		db.insertCollectionShipin(user, "kaoyou01", "9701", "公考视频第1讲", "100", "张明远",
				"http://img.exam-app.example/img/gongkao_9701.jpg", "1716000000", "30分钟");
		Handler h = new Handler(Looper.getMainLooper());
		// The Runnables run here on the test thread, so the assertion below already sees both
		// articles in the order added.
		HttpConnect.getInstance().addUserArticle(h, user, "5001").run();
		HttpConnect.getInstance().addUserArticle(h, user, "5002").run();
		assertEquals(Arrays.asList("5001", "5002"), FreeApi.favouriteArticles(user));
		while (TestSupport.started(null) != null) {
			// the screens the login opened
		}
	}

	@Test
	public void coursesVideosArticlesThenSelectAllAndDelete() {
		MyCollectActivity a = TestSupport.start(MyCollectActivity.class, intent(MyCollectActivity.class).putExtra("source", "shoucang"));
		// 1500 ms of idling lets the screen load its course, video and article lists.
		TestSupport.idle(1500);
		assertEquals(1, count(a, R.id.collect_kecheng_lv));
		// The course favourite leads to CommonDetailPlayActivity with rid 1001, the id inserted in
		// setUp.
		assertEquals(1001, item(a, R.id.collect_kecheng_lv, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals(1, count(a, R.id.collect_shipin_lv));
		// The video row passes its HtTVDetail as the list extra, holding the title stored in
		// setUp.
		HtTVDetail video = (HtTVDetail) item(a, R.id.collect_shipin_lv, 0, "FreeDetaiPlayActivity").getSerializableExtra("list");
		assertEquals("公考视频第1讲", video.getTitle());

		// articles, newest favourite first
		a.findViewById(R.id.text3).performClick();
		assertEquals(2, count(a, R.id.collect_zixun_lv));
		// 5002 was added last, so it is row 0.
		assertEquals("5002", item(a, R.id.collect_zixun_lv, 0, "FirstDetailActivity").getStringExtra("consultid"));

		a.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.delete_button_rl).getVisibility());
		a.findViewById(R.id.selectAll).performClick();
		a.findViewById(R.id.delete_btn).performClick();
		// Deleting articles goes to the backend; the 2000 ms idle lets that finish before the
		// backend's list is read.
		TestSupport.idle(2000);
		assertEquals(Collections.emptyList(), FreeApi.favouriteArticles(Preference.getUserId(a)));
		assertEquals(0, count(a, R.id.collect_zixun_lv));

		// the videos page: edit, select all, delete
		a.findViewById(R.id.text2).performClick();
		a.findViewById(R.id.edit).performClick();
		a.findViewById(R.id.selectAll).performClick();
		a.findViewById(R.id.delete_btn).performClick();
		// Video favourites are stored locally; they are gone without idling, and edit shows again
		// afterwards.
		assertEquals(0, count(a, R.id.collect_shipin_lv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.edit).getVisibility());
	}

	@Test
	public void olderFavouritesScreenEditsAndListsArticles() {
		UserUtil.isLoginSuccess(RuntimeEnvironment.getApplication()); // the screens before it load the user this way
		FacoriteActivity a = TestSupport.start(FacoriteActivity.class, intent(FacoriteActivity.class));
		// f_delete_btn enters edit mode, which shows the select-all checkbox until back is
		// pressed.
		a.findViewById(R.id.f_delete_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.checkbox_all).getVisibility());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back leaves edit mode
		assertEquals(View.GONE, a.findViewById(R.id.checkbox_all).getVisibility());
		a.findViewById(R.id.un_acticle).performClick();
		TestSupport.idle(1500);
		// un_acticle loads the article favourites from the backend; 5001, added first, is row 1.
		assertEquals(2, count(a, R.id.coll_listview));
		assertEquals("5001", item(a, R.id.coll_listview, 1, "FirstDetailActivity").getStringExtra("consultid"));
	}
}
