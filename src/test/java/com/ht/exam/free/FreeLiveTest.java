package com.ht.exam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.FreeLinePlayActivity;
import com.ht.exam.activity.FreeLiveGenseeActivity;
import com.ht.exam.activity.FreeLivePageActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.widget.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** F12 free live classes: the paged list, joining (login, not yet started) and the live room with its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeLiveTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** The list as the free-look tile and the home screen open it. */
	static FreeLinePlayActivity list() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeLinePlayActivity.class);
		i.putExtra("type", "livefree");
		i.putExtra("name", "免费直播");
		FreeLinePlayActivity a = TestSupport.start(FreeLinePlayActivity.class, i);
		TestSupport.until(() -> ((ListView) a.findViewById(R.id.freelineplay_list_lv)).getCount() > 0);
		return a;
	}

	@Test
	public void pagedListJoinsAStartedLiveAfterLogin() {
		FreeLinePlayActivity a = list();
		ListView lv = (ListView) a.findViewById(R.id.freelineplay_list_lv);
		assertEquals("免费直播", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(10, lv.getCount());
		assertEquals(View.GONE, a.findViewById(R.id.freelineplay_all).getVisibility());
		// the last row in sight asks for page 2, which the adapter appends
		FreeLookTest.scrollToEnd(lv);
		TestSupport.until(() -> lv.getCount() == 11);

		// joining needs a login
		assertEquals(LoginActivity.class.getName(), FreeLookTest.tapRow(a, lv, 10).getComponent().getClassName());
		TestSupport.login("kaoyou01", "123456");
		TestSupport.started(null);
		// a row of page 2 joins its own live
		lv.performItemClick(null, 10, 10);
		TestSupport.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent room = TestSupport.started(a);
		assertEquals(FreeLiveGenseeActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("选调生面试公开课", room.getStringExtra("title"));
		assertEquals("L8011", room.getStringExtra("zhiboid"));
		assertEquals("pw8011", room.getStringExtra("passwd"));
		assertEquals("http://live.exam-app.example/live/8011.html", room.getStringExtra("videoUrl"));

		// a live that has not begun yet: the room stays shut
		lv.performItemClick(null, 1, 1);
		TestSupport.until(() -> "很抱歉哦亲，直播视频还没有到时间哦，请耐心等候".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, TestSupport.started(a));
	}

	/** The room as the list opens it. */
	static Intent room() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeLiveGenseeActivity.class);
		i.putExtra("title", "行测高分技巧公开课");
		i.putExtra("zhiboid", "L8001");
		i.putExtra("passwd", "pw8001");
		i.putExtra("videoUrl", "http://live.exam-app.example/live/8001.html");
		return i;
	}

	@Test
	public void liveRoomJoinsAndShowsItsPages() {
		FreeLiveGenseeActivity a = TestSupport.start(FreeLiveGenseeActivity.class, room());
		TestSupport.until(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, a.findViewById(R.id.rl_tip).getVisibility());
		assertEquals("行测高分技巧公开课", ((TextView) a.findViewById(R.id.head_title)).getText().toString());

		// chat first; the video tab shows the video page
		CustomViewPager pages = (CustomViewPager) a.findViewById(R.id.vp_gensee_videoandchat);
		a.findViewById(R.id.rl_gensee_video).performClick();
		TestSupport.idle(100);
		assertEquals(1, pages.getCurrentItem());
		assertTrue(pages.findViewById(R.id.imvideoview) != null);

		// the web version leaves the room
		a.findViewById(R.id.head_more).performClick();
		Intent page = TestSupport.started(a);
		assertEquals(FreeLivePageActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(a.isFinishing());
		FreeLivePageActivity web = TestSupport.start(FreeLivePageActivity.class, page);
		assertEquals("http://live.exam-app.example/live/8001.html",
				shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
	}

	/** A player notice still queued when the room closes is not shown on the closed room. */
	@Test
	public void queuedNoticeIsDroppedWhenTheRoomCloses() throws Exception {
		ActivityController<FreeLiveGenseeActivity> room = Robolectric.buildActivity(FreeLiveGenseeActivity.class, room()).setup();
		TestSupport.until(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		room.get().onJoin(11);
		Thread.sleep(300); // the notice's thread queues it
		room.pause().stop().destroy();
		TestSupport.idle(100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
