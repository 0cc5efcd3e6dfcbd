/*
 * Tests that lessons downloaded through the offline video service play from LocalVideoActivity and
 * OfflineManagerActivity only after a licence check. setUp starts the backend, gives kaoyou01
 * course 1001 and logs in through Learn.loggedIn. Each test queues lessons with Learn.queue and
 * waits until both download states read '1'. It then clicks lesson rows through play(), which
 * waits for either a toast or a started activity, so a null result means the check refused.
 * playsLeft reads the stored count of offline plays for a vid and user 10001, which the second
 * test counts down without a network.
 */
package com.ht.exam.learn;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.learn.Learn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.VideoView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.LocalVideoActivity;
import com.ht.exam.activity.OfflineManagerActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.KeJianAdapter;
import com.ht.exam.player.PlayActivity;
import com.ht.exam.util.FileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** L5: downloaded lessons play offline only behind the licence check: held online, 15 plays without a network. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlayTest {

	@Before
	public void setUp() {
		// The backend and the purchase are set before loggedIn, so the login it performs runs
		// against them.
		TestSupport.backend();
		BackendServer.addPurchase("kaoyou01", 1001);
		loggedIn("kaoyou01", "123456");
		// Empties the started-activity queue that login and home left, so opened() and play() in a
		// test see only screens that test causes.
		while (TestSupport.started(null) != null) {
		}
	}

	static LocalVideoActivity local() {
		return TestSupport.start(LocalVideoActivity.class, intent(LocalVideoActivity.class).putExtra("source", "video"));
	}

	/** The page (0 班次, 1 课件) of the local videos. */
	static ListView page(LocalVideoActivity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.list);
		// Either pager child may hold either page, and a list whose adapter is a KeJianAdapter
		// counts as page 1. If the first child's kind doesn't match the request, the second
		// child's list is used. Example: page 1 is asked and child 0 holds a KeJianAdapter, so
		// true == true and child 0's list is returned.
		return list.getAdapter() instanceof KeJianAdapter == (page == 1) ? list : (ListView) pager.getChildAt(1).findViewById(R.id.list);
	}

	/** Clicks the row and waits for the check: the player it opened, or null with the toast shown. */
	static Intent play(ListView list, int row) {
		// Pending main-looper work runs first and the last toast is cleared, so an earlier toast
		// can't end the wait below.
		TestSupport.idle(0);
		ShadowToast.reset();
		click(list, row);
		// peek leaves the Intent queued; started(null) then takes it, or gives null when only a
		// toast came.
		until(() -> toast() != null || shadowOf(app()).peekNextStartedActivity() != null);
		return TestSupport.started(null);
	}

	static int playsLeft(String vid) {
		// getBofangcishu of the verification row for the vid and user 10001 is the number of
		// offline plays left.
		return MainDbHelper.getInstance(app()).getClassVerification(vid, "10001").getBofangcishu();
	}

	@Test
	public void aHeldCoursesLessonPlaysFromTheLocalVideos() {
		courses("普通课程", 1); // as the user has opened them: the 班次 page knows the course
		queue("地方公务员行测精讲班（第1期）", "1005", "100501");
		queue("国考行测精讲班（第1期）", "1001", "100101");
		// The queue calls deliver the service Intents at once; the downloads finish
		// asynchronously, hence the wait on the database states.
		until(() -> states("100501", "100101").equals("11"));

		// 班次: only the courses of my courses
		LocalVideoActivity a = local();
		assertEquals(1, rows(page(a, 0)));
		click(page(a, 0), 0);
		// The one 班次 row opens the course page of class 1001, the course kaoyou01 holds.
		Intent course = opened(CommonDetailPlayActivity.class);
		assertEquals(1001, course.getIntExtra("classId", 0));
		// Row 1 of the 课件 page is 100101 and row 0 is 100501, as the later steps rely on.
		Intent play = play(page(a, 1), 1);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(FileUtils.getLocalUrl("100101", a), play.getStringExtra("filepath"));
		// A play with the network up leaves the full 15 offline plays.
		assertEquals(15, playsLeft("100101"));
		PlayActivity p = TestSupport.start(PlayActivity.class, play);
		assertEquals(play.getStringExtra("filepath"), shadowOf((VideoView) p.findViewById(R.id.local_videoview)).getVideoPath());

		// a file gone: it is downloaded again
		new File(FileUtils.getLocalUrl("100501", a)).delete();
		// With 100501's file deleted, the check refuses with a toast. The lesson's state turns to
		// '3' while 100101 stays '1', and the 课件 page then lists one row.
		assertNull(play(page(a, 1), 0));
		assertEquals("课件更新，正在重新下载", toast());
		assertEquals("31", states("100501", "100101"));
		assertEquals(1, rows(page(a, 1)));
	}

	@Test
	public void offlineCheckNeedsTheCourseAndAllowsFifteenPlaysWithoutANetwork() {
		queue("地方公务员行测精讲班（第1期）", "1005", "100501");
		queue("国考行测精讲班（第1期）", "1001", "100101");
		until(() -> states("100501", "100101").equals("11"));
		LocalVideoActivity a = local();
		ListView lessons = page(a, 1);
		assertEquals(2, rows(lessons));

		// 100501 belongs to course 1005, which kaoyou01 never bought, so the check refuses.
		assertNull(play(lessons, 0));
		assertEquals("课程已过期", toast());
		assertEquals(PlayActivity.class.getName(), play(lessons, 1).getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network each play uses one offline play. i is the expected remainder from
		// 14 down to 0, so the loop plays 15 times.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int i = 14; i >= 0; i--) {
			assertEquals(PlayActivity.class.getName(), play(lessons, 1).getComponent().getClassName());
			assertEquals(i, playsLeft("100101"));
		}
		// none left: the done tab asks the server, which can't be reached
		OfflineManagerActivity m = TestSupport.start(OfflineManagerActivity.class, intent(OfflineManagerActivity.class).putExtra("select", "已完成"));
		// With the count at 0, row 1 of the 已完成 list is tried. The refusal toast comes first, then
		// the server check fails for lack of a network and a second toast follows, and the count
		// stays 0.
		assertNull(play((ListView) m.findViewById(R.id.dengdai_zanting_list), 1));
		assertEquals("该视频的离线观看次数已用完，需联网验证", toast());
		until(() -> "验证失败,请检查网络".equals(toast()));
		assertEquals(0, playsLeft("100101"));
	}
}
