/*
 * Tests online lesson playback and handout download against the backend. The first test logs in
 * holding course 1001, opens the course page's video tab, waits for its 12 lessons and builds
 * MediaPlayActivity from the Intent the row click sent. Idling the main looper for minutes moves
 * the play position. The position is read from the database after pause and stop, and switching
 * lessons must report the watched one to LearnApi. The second test clicks a handout's download
 * icon, runs DownLoadService by hand with the queued Intent, and waits for a finishing broadcast
 * before it checks the file and the VIEW Intent.
 */
package com.ht.exam.learn;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.learn.Learn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.app.download.DownLoadService;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.db.MainDbHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.LearnApi;

/** L2 a lesson plays online, goes on where it stopped and is reported after five minutes; L7 a handout is fetched and opened. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	static int highlighted(ListView list, int position) {
		// Returns the row title's current text colour. The playing row is expected at 0xffffd700
		// and a row no longer playing at 0xffffffff.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_course_play_title)).getCurrentTextColor();
	}

	@Test
	public void lessonPlaysGoesOnWhereItStoppedAndIsReportedAfterFiveMinutes() {
		BackendServer.addPurchase("kaoyou01", 1001);
		loggedIn("kaoyou01", "123456");
		CommonDetailPlayActivity page = TestSupport.start(CommonDetailPlayActivity.class, intent(CommonDetailPlayActivity.class).putExtra("rid", 1001));
		page.findViewById(R.id.img_class_datail_video).performClick();
		// The video tab loads its lesson list asynchronously, hence the wait for 12 rows.
		until(() -> rows(page, R.id.list) == 12);
		click(page, R.id.list, 2);
		Intent play = opened(MediaPlayActivity.class);
		// opened() has already taken the Intent from the queue, so the player is built from it
		// directly; setup() runs it through create, start and resume.
		ActivityController<MediaPlayActivity> c = Robolectric.buildActivity(MediaPlayActivity.class, play).setup();
		MediaPlayActivity p = c.get();
		TestSupport.idle(100);
		assertEquals(View.GONE, p.findViewById(R.id.playerLoadingLayout).getVisibility());
		assertEquals("国考行测精讲第3讲", text(p, R.id.tv_title));
		ListView list = (ListView) p.findViewById(R.id.list);
		assertEquals(12, rows(list));
		assertEquals(0xffffd700, highlighted(list, 2));

		// two minutes in, away and back: it goes on from there
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// The position is read after pause and stop. Two minutes of looper time gives a value from
		// 120000 up to 121000, which is milliseconds.
		c.pause().stop();
		int at = MainDbHelper.getInstance(p).getVideoPostion("100103");
		assertTrue(at >= 120000 && at < 121000);
		c.restart().resume();
		TestSupport.idle(100);
		// Five more minutes after the restart take the position past 420000, that is seven
		// minutes, which the check after the next click expects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

		// the next lesson: the one watched five minutes is reported
		click(list, 3);
		assertEquals("国考行测精讲第4讲", text(p, R.id.tv_title));
		assertEquals(0xffffd700, highlighted(list, 3));
		assertEquals(0xffffffff, highlighted(list, 2));
		assertTrue(MainDbHelper.getInstance(p).getVideoPostion("100103") >= 420000);
		until(() -> LearnApi.learned("kaoyou01").contains("100103"));
	}

	@Test
	public void handoutIsFetchedIntoTheDownloadFolderAndOpens() {
		TestSupport.login("kaoyou01", "123456");
		CommonDetailPlayActivity a = TestSupport.start(CommonDetailPlayActivity.class, intent(CommonDetailPlayActivity.class).putExtra("rid", 1001));
		a.findViewById(R.id.img_class_datail_jiangyi).performClick();
		until(() -> rows(a, R.id.jiangyi_list) == 2);
		ListView list = (ListView) a.findViewById(R.id.jiangyi_list);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.jiangyi_download_image).performClick();
		// Idling lets the click queue the DownLoadService Intent before it is taken below.
		TestSupport.idle(0);

		// Nothing starts the service on its own here, so it is created and given the queued Intent
		// by hand.
		Robolectric.buildService(DownLoadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		until(() -> shadowOf(app()).getBroadcastIntents().stream()
				.anyMatch(b -> "cdel.download".equals(b.getAction()) && b.getIntExtra("state", 0) == 6 && "7001".equals(b.getStringExtra("bookid"))));
		File pdf = new File(Environment.getExternalStorageDirectory(), "HtWangXiao/download/7001.pdf");
		// The length must equal the backend's handout size, so the whole body was written.
		assertEquals(LearnApi.handoutSize(), pdf.length());
		row.findViewById(R.id.jiangyi_look_image).performClick();
		Intent look = TestSupport.started(null);
		assertEquals(Intent.ACTION_VIEW, look.getAction());
		assertEquals("application/pdf", look.getType());
		assertEquals(pdf.getPath(), look.getData().getPath());
	}
}
