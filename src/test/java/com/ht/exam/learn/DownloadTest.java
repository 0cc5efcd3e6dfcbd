/*
 * Tests offline lesson downloads: queuing from a course page and a class lessons page, two
 * downloads running at once, and the download manager's pause, resume, delete and clear. setUp
 * logs in a user holding course 1001. states() gives one character per vid: 1 for finished, 3 for
 * paused, - for a removed row. Files are checked at the path FileUtils gives, against the size the
 * backend serves.
 */
package com.ht.exam.learn;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.learn.Learn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.ClassDetailActivity;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.DeleteActivity;
import com.ht.exam.activity.OfflineManagerActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.FileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import backend.LearnApi;

/** L3 lessons download through OffLineVideoService, two at a time; L4 the download manager and DeleteActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * The course title every download of 1001 must be filed under.
	 */
	private static final String COURSE = "国考行测精讲班（第1期）";

	@Before
	public void setUp() {
		// Each test begins with this backend plus course 1001 bought and the user logged in.
		TestSupport.backend();
		BackendServer.addPurchase("kaoyou01", 1001);
		loggedIn("kaoyou01", "123456");
		// Drains every Intent the login started, so later started() calls see only a test's own.
		while (TestSupport.started(null) != null) {
		}
	}

	static File file(String vid) {
		// Where a lesson's file is written, and where the players read it.
		return new File(FileUtils.getLocalUrl(vid, app()));
	}

	@Test
	public void tickedLessonsDownloadTwoAtATimeIntoTheFileThePlayersRead() {
		click(courses("普通课程", 1), R.id.myclass_list, 0);
		CommonDetailPlayActivity page = TestSupport.start(CommonDetailPlayActivity.class, opened(CommonDetailPlayActivity.class));
		page.findViewById(R.id.img_class_datail_video).performClick();
		until(() -> rows(page, R.id.half_layout_list) == 12);
		// Download mode; confirming with nothing ticked only gives a toast.
		page.findViewById(R.id.download_btn).performClick();
		page.findViewById(R.id.selected_download_btn).performClick();
		assertEquals("未选中任何课程", toast());
		ListView half = (ListView) page.findViewById(R.id.half_layout_list);
		for (int i = 0; i < 3; i++) {
			click(half, i);
		}
		page.findViewById(R.id.selected_download_btn).performClick();
		// Confirming hides the selection panel.
		assertEquals(View.GONE, page.findViewById(R.id.half_layout).getVisibility());
		deliver();
		// Three queued but only two run at once: the first two read 0, the third reads 2.
		assertEquals("002", states("100101", "100102", "100103"));
		// a queued lesson has no box to tick
		assertEquals(View.GONE, half.getAdapter().getView(0, null, half).findViewById(R.id.check).getVisibility());

		// The third lesson starts once a slot frees up, and all three finish.
		until(() -> states("100101", "100102", "100103").equals("111"));
		for (VideoOffLineDetail d : MainDbHelper.getInstance(page).getVideoOffLineWanChengList("10001")) {
			assertEquals(COURSE, d.getLession());
			assertEquals("1001", d.getClassId());
			assertTrue(file(d.getVid()).getPath().endsWith("/Android/data/com.ht.exam/CC/tempVideo/" + d.getVid() + ".pcm"));
			// A file matching the served size means the lesson downloaded whole.
			assertEquals(LearnApi.videoSize(d.getVid()), file(d.getVid()).length());
		}
		// One success broadcast per finished lesson.
		assertEquals(3, shadowOf(app()).getBroadcastIntents().stream().filter(b -> "com.ht.service.offlinesuccess".equals(b.getAction())).count());
	}

	@Test
	public void aCourseOpenedByItsRidAloneFilesItsLessonsUnderItself() {
		// The course is opened by rid alone, with no title or classId, yet its lessons are still
		// filed under its own name and id.
		BackendServer.addPurchase("kaoyou01", 1002);
		// as the home screen's recommendations open it
		CommonDetailPlayActivity page = TestSupport.start(CommonDetailPlayActivity.class, intent(CommonDetailPlayActivity.class).putExtra("rid", 1002));
		page.findViewById(R.id.img_class_datail_video).performClick();
		// Course 1002 has three lessons.
		until(() -> rows(page, R.id.half_layout_list) == 3);
		page.findViewById(R.id.download_btn).performClick();
		click(page, R.id.half_layout_list, 0);
		page.findViewById(R.id.selected_download_btn).performClick();
		deliver();
		until(() -> states("100201").equals("1"));
		VideoOffLineDetail d = MainDbHelper.getInstance(page).getVideoOffLineWanChengList("10001").get(0);
		assertEquals("国考申论精讲班（第2期）", d.getLession());
		assertEquals("1002", d.getClassId());
	}

	@Test
	public void classLessonsPageQueuesATappedLessonInDownloadMode() {
		ClassDetailActivity a = TestSupport.start(ClassDetailActivity.class,
				intent(ClassDetailActivity.class).putExtra("classId", 1001).putExtra("title", COURSE));
		// The lessons page lists ten rows.
		until(() -> rows(a, R.id.detail_list) == 10);
		// In download mode a tapped row is queued rather than played.
		a.findViewById(R.id.download_btn).performClick();
		click(a, R.id.detail_list, 0);
		deliver();
		until(() -> states("100101").equals("1"));
		assertEquals(LearnApi.videoSize("100101"), file("100101").length());
	}

	static void confirm() {
		// Accepts whatever alert dialog came last, then idles 50 ms so its work runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(50);
	}

	@Test
	public void managerPausesResumesDeletesAndClears() {
		// The select extra opens the manager on the unfinished tab.
		OfflineManagerActivity m = TestSupport.start(OfflineManagerActivity.class, intent(OfflineManagerActivity.class).putExtra("select", "未完成"));
		ListView list = (ListView) m.findViewById(R.id.dengdai_zanting_list);
		assertEquals(0, rows(list));
		// queued (as from a course page), they show at once: the service's broadcast refreshes the list
		queue(COURSE, "1001", "100101", "100102", "100103");
		// Rows appear without reopening the screen, because the service's broadcast refreshes the
		// list.
		assertEquals(3, rows(list));
		assertEquals("正在下载    3", text(m, R.id.weiwan_list_btn));
		// Row 0 is running and row 2 is waiting, matching two downloads at a time.
		assertEquals("点击暂停", text(list, 0, R.id.video_state));
		assertEquals("等待下载中...", text(list, 2, R.id.video_state));

		// pause the waiting one and a running one, delete the waiting one
		click(list, 2);
		click(list, 0);
		deliver();
		// the other running one may have finished meanwhile: the two paused are what counts
		assertEquals("33", states("100101", "100103"));
		assertEquals("已暂停,点击开始", text(list, 0, R.id.video_state));
		list.getAdapter().getView(2, null, list).findViewById(R.id.delete).performClick();
		// Deleting the waiting row removes 100103 while the paused 100101 stays.
		assertEquals("3-", states("100101", "100103"));

		// start all: both finish whole
		m.findViewById(R.id.right_layout).performClick();
		deliver();
		until(() -> states("100101", "100102").equals("11"));
		assertEquals(LearnApi.videoSize("100101"), file("100101").length());
		m.findViewById(R.id.wancheng_list_btn).performClick();
		assertEquals(2, rows(list));
		assertEquals("已下载    2", text(m, R.id.wancheng_list_btn));
		// The size label is built from the finished file's size.
		assertEquals("大小：0.5M", text(list, 0, R.id.size_progress));

		// DeleteActivity: tick one, confirm
		m.findViewById(R.id.selectAll).performClick();
		DeleteActivity d = TestSupport.start(DeleteActivity.class, opened(DeleteActivity.class));
		click(d, R.id.listView, 0);
		d.findViewById(R.id.delete_btn).performClick();
		confirm();
		// The file goes asynchronously after confirming.
		until(() -> !file("100101").exists());
		assertEquals(1, rows(d, R.id.listView));
		// Only the ticked lesson's row is gone; 100102 stays finished.
		assertEquals("-1", states("100101", "100102"));

		// clear the downloading tab: the download stops, its file goes
		queue(COURSE, "1001", "100104");
		m.findViewById(R.id.weiwan_list_btn).performClick();
		assertEquals(1, rows(list));
		m.findViewById(R.id.selectAll).performClick();
		confirm();
		// Clearing sends the service a stop request; the test waits until it is queued before
		// delivering it.
		until(() -> shadowOf(app()).peekNextStartedService() != null);
		deliver();
		assertEquals("-", states("100104"));
		assertEquals(0, rows(list));
		assertFalse(file("100104").exists());
		// Clearing the downloading tab leaves finished lessons' files in place.
		assertTrue(file("100102").exists());
	}
}
