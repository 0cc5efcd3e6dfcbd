/*
 * Tests the teacher page, started with the name, subject, id and image extras that a course's
 * teacher row sends. It waits for the intro reply, then opens the trials tab and the
 * related-courses tab, waiting in each case until the list has an adapter. Playing a trial is
 * checked twice, first without a login and then with one, and a related course is checked through
 * the extras it passes to the detail page.
 */
package com.ht.exam.detail;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static com.ht.exam.detail.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.ccplay.MediaPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** B3: the teacher page, as a course's teacher row opens it (CommonDescView). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherDetailTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@Test
	public void introTrialsAndRelatedCourses() {
		Intent intent = intent(NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName", "张明远");
		intent.putExtra("subjectTitle", "行测");
		intent.putExtra("teacherID", "301");
		intent.putExtra("teacherImage", "http://img.exam-app.example/img/teacher_301.jpg");
		final NewPersonalDetaiPlayActivity a = TestSupport.start(NewPersonalDetaiPlayActivity.class, intent);
		// The school text is the signal that the teacher's reply has been applied; the other intro
		// fields are read only after it.
		until(() -> "北京大学".equals(text(a, R.id.jianjie)));
		assertEquals("张明远", text(a, R.id.teacher_name));
		assertEquals("硕士", text(a, R.id.jianjie_degree));
		assertEquals("高级讲师", text(a, R.id.jianjie_zhicheng));
		assertEquals("张明远老师，主讲行测，十年公考辅导经验。", text(a, R.id.jianjie_jingli));

		// trials: the free lessons of his courses; playing one needs a login
		a.findViewById(R.id.shitng).performClick();
		until(() -> rows(a, R.id.shiting_list) >= 0);
		assertEquals(2, rows(a, R.id.shiting_list));
		// Without a login the second trial opens the login screen; after Screens.login drains the
		// started screens, the same row opens the player with its video id and isBuy 1.
		clickRow(a, R.id.shiting_list, 1);
		opened(LoginActivity.class);
		login("kaoyou01", "123456");
		clickRow(a, R.id.shiting_list, 1);
		Intent play = opened(MediaPlayActivity.class);
		assertEquals("100102", play.getStringExtra("videoId"));
		assertEquals(1, play.getIntExtra("isBuy", 0));

		// related courses: the courses he teaches, each opening its detail page
		a.findViewById(R.id.teacherclass).performClick();
		until(() -> rows(a, R.id.xiangguan_list) >= 0);
		// At least two rows are needed for index 1 to exist; the second related course is package
		// 1012, opened with isClass 1.
		assertTrue(rows(a, R.id.xiangguan_list) >= 2);
		clickRow(a, R.id.xiangguan_list, 1);
		Intent course = opened(CommonDetailPlayActivity.class);
		assertEquals(1012, course.getIntExtra("rid", 0));
		assertEquals(1, course.getIntExtra("isClass", 0));
	}
}
