/*
 * Opens each exam-category portal activity, waits for its lists to fill, then checks how many
 * items each list has and which screen, with which extras, a tapped item or a clicked card starts.
 * The helpers chain together: item and click perform the touch, then started takes the most
 * recently started Intent from TestSupport, asserts its bare class name and hands the Intent back
 * so its extras can be checked. Item taps go through NewsTest.tap, so the listener gets a freshly
 * built row view and an id equal to the position. Every test begins from TestSupport.backend().
 */
package com.ht.exam.news;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.news.NewsTest.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CivilServants;
import com.ht.exam.activity.CreditunionActivity;
import com.ht.exam.activity.InstitutionsActivity;
import com.ht.exam.activity.PoliceofficersActivity;
import com.ht.exam.activity.VillageofficialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** F9 the exam-category portals: forum, courses, materials, exam info, teachers, and where each card and item leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalsTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/**
	 * Starts the activity with its default Intent and idles 2500 ms so that all of the portal's
	 * sections have loaded before the counts are read.
	 */
	static <T extends Activity> T open(Class<T> cls) {
		T a = TestSupport.start(cls, intent(cls));
		TestSupport.idle(2500);
		return a;
	}

	/**
	 * Uses the AdapterView's own count, so this works for ListView and GridView sections alike
	 * without reaching into headers.
	 */
	static int count(Activity a, int list) {
		return ((AdapterView<?>) a.findViewById(list)).getCount();
	}

	/** Taps item i; returns the Intent it started, checking the screen. */
	static Intent item(Activity a, int list, int i, String screen) {
		tap((AdapterView<?>) a.findViewById(list), i);
		return started(a, screen);
	}

	static Intent click(Activity a, int view, String screen) {
		a.findViewById(view).performClick();
		return started(a, screen);
	}

	/**
	 * Strips everything up to the last dot, so ".activity.MediaPlayActivity" and
	 * "com.app.shop.ShopListClassActivity" both reduce to the bare class name whether or not
	 * getShortClassName shortened them.
	 */
	static Intent started(Activity a, String screen) {
		Intent i = TestSupport.started(a);
		assertEquals(screen, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		return i;
	}

	@Test
	public void civilServantsSectionsItemsAndCards() {
		CivilServants a = open(CivilServants.class);
		assertEquals(10, count(a, R.id.lv_content_forum));
		assertEquals(3, count(a, R.id.lv_recommend_content));
		assertEquals(6, count(a, R.id.gv_theteacher_content));
		assertEquals(1, count(a, R.id.lv_data_content));
		assertEquals(3, count(a, R.id.lv_localpublicserviceemploye_content));

		// The first forum item opens the player with both uid and videoId taken from that item.
		Intent play = item(a, R.id.lv_content_forum, 0, "MediaPlayActivity");
		assertEquals("A1B2C3D4", play.getStringExtra("uid"));
		assertEquals("V9001", play.getStringExtra("videoId"));
		assertEquals(1001, item(a, R.id.lv_recommend_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		// The local-exam tab switches what the recommended list shows: the same first position
		// that gave rid 1001 now gives 1005.
		a.findViewById(R.id.txt_dfgwy_c).performClick();
		assertEquals(1005, item(a, R.id.lv_recommend_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		item(a, R.id.gv_theteacher_content, 0, "NewPersonalDetaiPlayActivity");
		// A material opens the same article screen as the news, told apart by typeId "168".
		Intent material = item(a, R.id.lv_data_content, 0, "FirstDetailActivity");
		assertEquals("7001", material.getStringExtra("consultid"));
		assertEquals("168", material.getStringExtra("typeId"));
		assertEquals("9501", item(a, R.id.lv_localpublicserviceemploye_content, 0, "FirstDetailActivity").getStringExtra("consultid"));

		// Each card image opens a fixed screen with a fixed extra; the string values are compared
		// exactly.
		assertEquals("1", click(a, R.id.img_videocourse, "ShopListClassActivity").getStringExtra("CategoryId"));
		assertEquals("gk", click(a, R.id.img_specialexercise, "GongKaoSXActivity").getStringExtra("IFor"));
		assertEquals("2", click(a, R.id.img_popularconsultation, "HotZiXunActivity").getStringExtra("examType"));
		assertEquals("gwy", click(a, R.id.img_topsecretinformation, "ZiLiaoActivity").getStringExtra("IFTitleGone"));
		click(a, R.id.img_tasktoday, "ZTKActivity");
	}

	@Test
	public void creditUnionPoliceAndVillagePortals() {
		CreditunionActivity c = open(CreditunionActivity.class);
		assertEquals(2, count(c, R.id.lv_content_forum));
		// The other portals use the same view ids, so the shared helpers work unchanged, but each
		// fills its lists with its own ids.
		assertEquals(6001, item(c, R.id.lv_recommend_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals("7013", item(c, R.id.lv_data_content, 0, "FirstDetailActivity").getStringExtra("consultid"));
		assertEquals(2, count(c, R.id.lv_localpublicserviceemploye_content));

		// police and village: their material lists open the material too
		PoliceofficersActivity p = open(PoliceofficersActivity.class);
		assertEquals(2, count(p, R.id.lv_content_forum));
		assertEquals(6201, item(p, R.id.lv_recommend_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals("7016", item(p, R.id.lv_data_content, 0, "FirstDetailActivity").getStringExtra("consultid"));
		VillageofficialActivity v = open(VillageofficialActivity.class);
		assertEquals(2, count(v, R.id.lv_content_forum));
		assertEquals(6301, item(v, R.id.lv_recommend_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals("7020", item(v, R.id.lv_data_content, 0, "FirstDetailActivity").getStringExtra("consultid"));
	}

	@Test
	public void institutionsNewsOpensItsOwnArticle() {
		InstitutionsActivity a = open(InstitutionsActivity.class);
		// The institutions portal has its own sections (haoke, major, audition, dongtai) in
		// addition to the shared ids.
		assertEquals(3, count(a, R.id.lv_haoke_content));
		assertEquals(2, count(a, R.id.lv_major_content));
		// the news list keeps its own rows after the materials arrived
		assertEquals("9601", item(a, R.id.lv_content_dongtai, 0, "FirstDetailActivity").getStringExtra("consultid"));
		assertEquals("7024", item(a, R.id.lv_major_content, 0, "FirstDetailActivity").getStringExtra("consultid"));
		// Audition and good-course items both lead to CommonDetailPlayActivity, and only rid tells
		// 6103 apart from 6101.
		assertEquals(6103, item(a, R.id.lv_audition_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals(6101, item(a, R.id.lv_haoke_content, 0, "CommonDetailPlayActivity").getIntExtra("rid", 0));
		assertEquals("sydw", click(a, R.id.img_gongkaodajiangtang, "InstituionSXActivity").getStringExtra("IFor"));
	}
}
