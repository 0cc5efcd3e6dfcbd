/*
 * Tests a package's page and a class's lesson list against the backend set up before each test.
 * The package page is opened with a package id, and each click is checked through the Intent it
 * starts, which Screens.opened takes in start order. The first test also starts PactClassActivity
 * with the same Intent. The lesson test pages the list by driving its scroll listener by hand. It
 * then cycles the activity through stop and restart to check the "continue learning" row after a
 * lesson has been played.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.ClassDetailActivity;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.PactClassActivity;
import com.ht.exam.activity.Player;
import com.ht.exam.activity.TaoCanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** B10: a package's page and its classes (url_class_Detailinfo, url_class_list), a class's lessons with paging and "continue learning". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageLessonsTest {

	@Before
	public void setUp() {
		// Each test starts from the backend state set here, so the ids and titles asserted below
		// refer to its data.
		TestSupport.backend();
	}

	@Test
	public void packagePageShowsItsInfoAndClasses() {
		// as the play records open a package
		Intent intent = intent(TaoCanActivity.class);
		intent.putExtra("classId", 1004);
		intent.putExtra("title", "国考公基精讲班（第4期）");
		intent.putExtra("class", "class");
		final TaoCanActivity a = TestSupport.start(TaoCanActivity.class, intent);
		// rows returns -1 until a list has an adapter, so this wait also covers lists that are not
		// yet filled; both must reach two rows before the texts are read.
		until(() -> rows(a, R.id.detail_list) == 2 && rows(a, R.id.teacher_list) == 2);
		assertEquals("国考公基精讲班（第4期）", text(a, R.id.course_title));
		assertEquals("类型:录播", text(a, R.id.leixing));

		// clickRow adds the header count, so index 1 is the second class of the package; its
		// Intent carries the package id as superClassId.
		clickRow(a, R.id.detail_list, 1);
		Intent course = opened(CommonDetailPlayActivity.class);
		assertEquals(1002, course.getIntExtra("classId", 0));
		assertEquals(1004, course.getIntExtra("superClassId", 0));
		ListView classes = (ListView) a.findViewById(R.id.detail_list);
		// The study button sits inside a row, so row 0's view is built from the adapter and its
		// button is clicked; clickRow would only fire the row's item click.
		classes.getAdapter().getView(0, null, classes).findViewById(R.id.study).performClick();
		Intent study = opened(ClassDetailActivity.class);
		assertEquals(1001, study.getIntExtra("classId", 0));
		assertEquals(1004, study.getIntExtra("superClassId", 0));
		assertEquals("国考公基精讲班（第4期）", study.getStringExtra("superClassTitle"));

		// the same list by Intent
		final PactClassActivity pact = TestSupport.start(PactClassActivity.class, intent);
		// The activity is started with the very Intent used for the package page, so it gets the
		// same classId and title extras.
		until(() -> rows(pact, R.id.detail_list) == 2);
		clickRow(pact, R.id.detail_list, 0);
		assertEquals(1001, opened(ClassDetailActivity.class).getIntExtra("classId", 0));
	}

	@Test
	public void lessonsPageAndContinueLearningPlaysTheLastLesson() {
		Intent intent = intent(ClassDetailActivity.class);
		intent.putExtra("classId", 1001);
		intent.putExtra("title", "国考行测精讲班（第1期）");
		ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup();
		final ClassDetailActivity a = controller.get();
		// The first page holds ten lessons.
		until(() -> rows(a, R.id.detail_list) == 10);

		ListView list = (ListView) a.findViewById(R.id.detail_list);
		list.setSelection(list.getCount() - 1);
		TestSupport.idle(100);
		// The listener is called directly with SCROLL_STATE_IDLE after the last row is selected,
		// so it sees the end of the list; the second page adds two rows, 10 + 2 = 12.
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		until(() -> rows(a, R.id.detail_list) == 12);

		// nothing played yet: start with the first lesson
		a.findViewById(R.id.go_on_tv).performClick();
		assertEquals("100101", opened(Player.class).getStringExtra("lessonId"));
		// Index 10 is the eleventh lesson, whose id the next assert expects.
		clickRow(a, R.id.detail_list, 10);
		assertEquals("100111", opened(Player.class).getStringExtra("lessonId"));

		// The full lifecycle runs as it would on returning from the player, so the texts below are
		// what the page shows after coming back.
		controller.pause().stop().restart().start().resume();
		assertEquals("国考行测精讲第11讲", text(a, R.id.class_last_learn));
		assertEquals("继续学习", text(a, R.id.go_on_tv));
		a.findViewById(R.id.go_on_tv).performClick();
		Intent play = opened(Player.class);
		assertEquals("100111", play.getStringExtra("lessonId"));
		assertEquals("CC01", play.getStringExtra("uid"));
	}
}
