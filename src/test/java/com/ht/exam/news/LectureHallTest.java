/*
 * Tests the lecture-hall screens, which take their exam in the IFor extra and list lectures in an
 * XListView once the first load finishes. shown() counts rows as the ListView sees them, minus
 * headers and footers, so it matches only when the adapter has notified the list. The main test
 * pages from 10 to 12 rows with the footer button. It then narrows the list through the exam
 * popup, the teacher result and the area result, and plays a lecture. The other tests check that
 * each sibling hall lists two lectures and that the two other screens list and open free videos.
 */
package com.ht.exam.news;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.news.NewsTest.more;
import static com.ht.exam.news.NewsTest.tap;
import static com.ht.exam.news.PortalsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.GongKaoActivity;
import com.ht.exam.activity.GongKaoMoreListActivity;
import com.ht.exam.activity.GongKaoSXActivity;
import com.ht.exam.activity.GreditunionSXActivity;
import com.ht.exam.activity.InstituionSXActivity;
import com.ht.exam.activity.PoliceofficersSXActivity;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.pullrefresh.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** F10 the lecture halls (GongKaoSXActivity and its three siblings) and the orphans GongKaoActivity, GongKaoMoreListActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LectureHallTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** Rows as the ListView itself counts them (it must have been told of every change). */
	static int shown(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static <T extends Activity> T hall(Class<T> cls, String iFor) {
		T a = TestSupport.start(cls, intent(cls).putExtra("IFor", iFor));
		// Two seconds of idling let the first page load and the filter popup appear.
		TestSupport.idle(2000);
		return a;
	}

	@Test
	public void lectureHallPagingFilterTeacherAreaAndPlay() throws Exception {
		GongKaoSXActivity a = hall(GongKaoSXActivity.class, "gk");
		XListView list = (XListView) a.findViewById(R.id.gk_list_class_lv);
		assertEquals(10, shown(list));
		// On start the screen shows its filter popup with the lin_gk_kumu section hidden; it is
		// dismissed before paging.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertEquals(View.GONE, pop.getContentView().findViewById(R.id.lin_gk_kumu).getVisibility());
		pop.dismiss();

		more(list).performClick();
		TestSupport.idle(1000);
		assertEquals(12, shown(list));
		more(list).performClick();
		// The second more click, with all 12 shown, hides the footer without waiting for a load.
		assertEquals(View.GONE, more(list).getVisibility());

		// a new exam (政法干警) starts again from its first page
		a.findViewById(R.id.shop_list_keyword_tv).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Item 3 of the exam grid is picked and applied with txt_zhaokechen. The list is replaced,
		// not appended, so 2 rows remain.
		tap((AdapterView<?>) pop.getContentView().findViewById(R.id.gv_kemuleibie), 3);
		pop.getContentView().findViewById(R.id.txt_zhaokechen).performClick();
		TestSupport.idle(1000);
		assertEquals(2, shown(list));

		// teacher from TeacherSX, then area from the area picker
		a.findViewById(R.id.shop_list_search).performClick();
		Intent teacher = started(a, "TeacherSX");
		// The teacher picker's answer comes back under request code 1345 with teacherName and
		// narrows the list to one row.
		shadowOf(a).receiveResult(teacher, 1345, new Intent().putExtra("teacherName", "张明远"));
		TestSupport.idle(1000);
		assertEquals(1, shown(list));
		a.findViewById(R.id.txt_gk_area).performClick();
		Intent area = started(a, "AreaLocationActivity");
		// The area picker answers request code 111 with area and id. The label shows the area and
		// the one row stays.
		shadowOf(a).receiveResult(area, 111, new Intent().putExtra("area", "北京").putExtra("id", "1"));
		TestSupport.idle(1000);
		assertEquals("北京", ((TextView) a.findViewById(R.id.txt_gk_area)).getText().toString());
		assertEquals(1, shown(list));

		// a lecture plays
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent play = started(a, "MediaPlayActivity");
		assertEquals("V9018", play.getStringExtra("videoId"));
		assertEquals("政法干警申论大讲堂第2讲", play.getStringExtra("videoName"));
	}

	@Test
	public void otherHallsListTheirOwnExam() {
		// Each sibling hall gets its own IFor code and lists two lectures of that exam.
		assertEquals(2, shown((ListView) hall(GreditunionSXActivity.class, "nxs").findViewById(R.id.gk_list_class_lv)));
		assertEquals(2, shown((ListView) hall(InstituionSXActivity.class, "sydw").findViewById(R.id.gk_list_class_lv)));
		assertEquals(2, shown((ListView) hall(PoliceofficersSXActivity.class, "zfgj").findViewById(R.id.gk_list_class_lv)));
		GongKaoActivity free = TestSupport.start(GongKaoActivity.class, intent(GongKaoActivity.class));
		TestSupport.idle(1500);
		// GongKaoActivity only has to show some free videos.
		assertTrue(((ListView) free.findViewById(R.id.list_free_video)).getCount() > 0);
	}

	@Test
	public void openLessonListOpensTheVideo() {
		GongKaoMoreListActivity a = TestSupport.start(GongKaoMoreListActivity.class,
				intent(GongKaoMoreListActivity.class).putExtra("do", "list").putExtra("typeid", "1").putExtra("name", "公开课"));
		TestSupport.idle(1500);
		assertEquals("公开课", ((TextView) a.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.gongkao_list_lv);
		assertEquals(3, list.getCount());
		// This list has no header, so position 0 is the first video; it opens
		// FreeDetaiPlayActivity with its HtTVDetail as the list extra.
		list.performItemClick(null, 0, 0);
		assertEquals("公考视频第1讲", ((HtTVDetail) started(a, "FreeDetaiPlayActivity").getSerializableExtra("list")).getTitle());
	}
}
