/*
 * Tests the lists of courses a user holds, the play records, and adding a month-card course, using
 * the static helpers imported from Learn. Each test seeds purchases or a month card in
 * BackendServer before logging in, because the screens read them from the backend when they load.
 * Screens opened by a tap are created by passing the started Intent to TestSupport.start.
 */
package com.ht.exam.learn;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.learn.Learn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AddMCActivity;
import com.ht.exam.activity.ClassActivity;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.PlayRecordActivity;
import com.ht.exam.activity.UserCenterActivity;
import com.ht.exam.ccplay.MediaPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.CourseApi;

/** L1 my courses, L6 play records, L8 adding a month-card course (AddMCActivity by Intent). */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	@Before
	public void setUp() {
		// Every test starts from the backend this prepares, before adding its own purchases.
		TestSupport.backend();
	}

	@Test
	public void myCoursesListWhatTheUserHoldsAndOpenTheirPages() {
		// Two purchases, but only one appears in the ordinary list below; the user centre's count
		// also shows one.
		BackendServer.addPurchase("kaoyou01", 1001);
		BackendServer.addPurchase("kaoyou01", 3002);
		BackendServer.giveMonthCard("kaoyou01", "2030-06-30");
		HomePageActivity me = loggedIn("kaoyou01", "123456");
		// The Me tab's entry only starts an Intent; TestSupport.start then creates the
		// ClassActivity from it.
		me.findViewById(R.id.rl_info_ordinary).performClick();
		ClassActivity ordinary = TestSupport.start(ClassActivity.class, TestSupport.started(me));
		until(() -> rows(ordinary, R.id.myclass_list) == 1);
		ListView list = (ListView) ordinary.findViewById(R.id.myclass_list);
		assertEquals("国考行测精讲班（第1期）", text(list, 0, R.id.class_title));
		assertEquals("20课时", text(list, 0, R.id.class_time_length));
		click(list, 0);
		Intent page = opened(CommonDetailPlayActivity.class);
		assertEquals(1001, page.getIntExtra("rid", 0));
		// isBuy is 1 because the course comes from what the user holds.
		assertEquals(1, page.getIntExtra("isBuy", 0));

		// the month card is paid but holds no course yet
		me.findViewById(R.id.rl_info_monthcard).performClick();
		TestSupport.start(ClassActivity.class, TestSupport.started(me));
		// The month card is held but has no course, so the list screen shows this toast instead of
		// rows.
		until(() -> "暂未添加课程".equals(toast()));

		// the user centre's ten-yuan courses
		UserCenterActivity centre = TestSupport.start(UserCenterActivity.class, intent(UserCenterActivity.class));
		TextView count = (TextView) centre.findViewById(R.id.puzi).findViewById(R.id.count);
		// The count fills in asynchronously.
		until(() -> "共1个课程".equals(count.getText().toString()));
		centre.findViewById(R.id.puzi).performClick();
		ClassActivity puzi = TestSupport.start(ClassActivity.class, TestSupport.started(centre));
		until(() -> rows(puzi, R.id.myclass_list) == 1);
	}

	@Test
	public void aLessonPlayedShowsItsCourseUnderToday() {
		BackendServer.addPurchase("kaoyou01", 1001);
		loggedIn("kaoyou01", "123456");
		// Clears earlier toasts so toast() reads only this screen's message.
		ShadowToast.reset();
		TestSupport.start(PlayRecordActivity.class, intent(PlayRecordActivity.class));
		assertEquals("未发现观看记录", toast());

		click(courses("普通课程", 1), R.id.myclass_list, 0);
		CommonDetailPlayActivity page = TestSupport.start(CommonDetailPlayActivity.class, opened(CommonDetailPlayActivity.class));
		page.findViewById(R.id.img_class_datail_video).performClick();
		// Opening the video panel loads twelve lessons; tapping the fifth starts the player.
		until(() -> rows(page, R.id.list) == 12);
		click(page, R.id.list, 4);
		opened(MediaPlayActivity.class);

		// A fresh instance reads the record the play just wrote.
		PlayRecordActivity a = TestSupport.start(PlayRecordActivity.class, intent(PlayRecordActivity.class));
		ExpandableListView days = (ExpandableListView) a.findViewById(R.id.list);
		assertEquals(1, days.getExpandableListAdapter().getGroupCount());
		// The group is labelled with today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), days.getExpandableListAdapter().getGroup(0));
		days.expandGroup(0);
		// The expanded group's header takes a flat position, so the first child is looked up
		// rather than assumed at 1.
		int at = days.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		assertEquals("国考行测精讲班（第1期）", text(days, at, R.id.title));
		days.performItemClick(null, at, at);
		Intent course = opened(CommonDetailPlayActivity.class);
		// The record opens the course by classId, not by rid.
		assertEquals(1001, course.getIntExtra("classId", 0));
		assertEquals("国考行测精讲班（第1期）", course.getStringExtra("title"));
	}

	/** Taps the option at index in row (0–2) of the filter popup. */
	static void filter(PopupWindow popup, int row, int index) {
		// row chooses one of the three option rows; an index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		int id = new int[] { R.id.movieLayout1, R.id.movieLayout2, R.id.movieLayout3 }[row];
		((ViewGroup) popup.getContentView().findViewById(id)).getChildAt(index).findViewById(R.id.movie_text).performClick();
	}

	@Test
	public void monthCardCoursesFilterAndOneIsAdded() {
		BackendServer.giveMonthCard("kaoyou01", "2030-06-30");
		loggedIn("kaoyou01", "123456");
		AddMCActivity a = TestSupport.start(AddMCActivity.class, intent(AddMCActivity.class));
		ListView list = (ListView) a.findViewById(R.id.list2);
		// Six month-card courses before filtering.
		until(() -> rows(list) == 6);
		a.findViewById(R.id.select_class).performClick();
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		// The first filter keeps the same six, so the wait is for a new item object rather than a
		// new count.
		Object first = list.getAdapter().getItem(0);
		filter(popup, 0, 1); // 国考: the same six
		until(() -> list.getAdapter().getItem(0) != first);
		filter(popup, 1, 1); // 国家
		// The second filter narrows the list to one course.
		until(() -> rows(list) == 1);

		click(list, 0);
		until(() -> "课程添加成功".equals(toast()));
		// Adding is checked on the backend as well as by the toast.
		assertTrue(CourseApi.owns("kaoyou01", 1011));
		// The month-card list now holds one course.
		courses("包月卡课程", 1);
	}
}
