/*
 * Tests two web screens: the viewer opened with url and title extras, and the push landing page
 * opened with a push Bundle whose JSON carries the url. follow() hands a link to the WebView's
 * client, as a page click would, and waits for the course screen the viewer may start. Course
 * links are recognised by their trailing id and resolved into a course Intent with rid, price and
 * flags. Any other link is loaded in place.
 */
package com.ht.exam.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.autoviewpager.VPWebview;
import com.ht.exam.jpush.JPushWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** S4 the web page viewer and S6 the push landing page: the page loads, course links open the course, share. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * Used as each screen's starting url and as the url expected in the share.
	 */
	static final String PAGE = "http://www.exam-app.example/zt/guokao-chongci.html";

	@Before
	public void setUp() {
		// Rid 1002, 1003 and 1004 and their prices are expected from this backend.
		TestSupport.backend();
	}

	/** The page follows a link: returns the course screen the viewer opens for it, or null. */
	static Intent follow(Activity a, WebView web, String link) {
		// The shadow hands back the client the activity installed, since Robolectric's WebView
		// loads nothing on its own.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Every link, course or not, must be claimed by the viewer; non-course links are then
		// loaded by the viewer itself.
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		// Up to 60 rounds of 50 ms idling, about three seconds, because the course details are
		// fetched before the Intent is started.
		for (int i = 0; i < 60; i++) {
			Intent next = TestSupport.started(a);
			if (next != null) {
				return next;
			}
			TestSupport.idle(50);
		}
		// Null means no screen started within the whole wait, as expected for non-course links.
		return null;
	}

	@Test
	public void adPageOpensCourseLinksAsCoursesAndShares() {
		// as the ad tap on the home screen opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VPWebview.class);
		// The same extras the home screen's ad tap puts in.
		intent.putExtra("url", PAGE);
		intent.putExtra("title", "国考冲刺班火热报名");
		VPWebview a = TestSupport.start(VPWebview.class, intent);
		WebView web = (WebView) a.findViewById(R.id.web_ad);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		assertEquals("国考冲刺班火热报名", ((TextView) a.findViewById(R.id.vp_title_name)).getText().toString());

		// "…_…_<rid>.html" and "…_k=<rid>" are courses: details from Class_Details_Buy.php, then the course screen
		Intent course = follow(a, web, "http://www.exam-app.example/class/detail_course_1002.html");
		// The rid 1002 comes from the digits after the last underscore of the link.
		assertEquals(CommonDetailPlayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(1002, course.getIntExtra("rid", 0));
		// Price and flags come from the backend's details for course 1002, not from the link.
		assertEquals(148, course.getIntExtra("price", 0));
		assertEquals(0, course.getIntExtra("isClass", -1));
		assertEquals(0, course.getIntExtra("isBuy", -1));
		assertEquals("1", course.getStringExtra("isMonth"));
		// Second link form: the id follows _k=.
		course = follow(a, web, "http://www.exam-app.example/class/detail?course_k=1004");
		assertEquals(1004, course.getIntExtra("rid", 0));
		assertEquals(1, course.getIntExtra("isClass", -1));
		assertEquals(99, course.getIntExtra("price", 0));
		// any other link stays in the viewer
		assertEquals(null, follow(a, web, "http://www.exam-app.example/zt/shenlun.html"));
		// Not a course, so the viewer loaded the link itself after follow returned null.
		assertEquals("http://www.exam-app.example/zt/shenlun.html", shadowOf(web).getLastLoadedUrl());
		// and so do links whose underscores carry no course id
		assertEquals(null, follow(a, web, "http://www.exam-app.example/zt/guo_kao_shenlun.html"));
		// Underscores alone do not make a course; the part after the last one must be an id.
		assertEquals("http://www.exam-app.example/zt/guo_kao_shenlun.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(null, follow(a, web, "http://www.exam-app.example/zt/shen_lun.html"));
		assertEquals("http://www.exam-app.example/zt/shen_lun.html", shadowOf(web).getLastLoadedUrl());

		// The page title comes through the chrome client. The share text joins it to the url with
		// two spaces: 国考冲刺, two spaces, then PAGE.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "国考冲刺");
		a.findViewById(R.id.btn_more_2).performClick();
		// OnekeyShare.last holds the most recent share built.
		assertSame(a, OnekeyShare.last.getContext());
		assertEquals(PAGE, OnekeyShare.last.getUrl());
		assertEquals("国考冲刺  " + PAGE, OnekeyShare.last.getText());
	}

	@Test
	public void pushPageLoadsItsUrlAndStillOpensCourses() {
		Bundle push = new Bundle();
		// The url travels as JSON under JPush's extra key, inside the Bundle passed as the data
		// extra.
		push.putString(JPushInterface.EXTRA_EXTRA, "{\"url\":\"" + PAGE + "\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushWebActivity.class);
		intent.putExtra("data", push);
		JPushWebActivity a = TestSupport.start(JPushWebActivity.class, intent);
		WebView web = (WebView) a.findViewById(R.id.push_webView);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

		// the page loads: its waiting dialog shows and closes
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page lifecycle is driven by hand, since nothing really loads.
		client.onPageStarted(web, PAGE, null);
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		// Finishing the page closes the waiting dialog that starting it opened.
		client.onPageFinished(web, PAGE);
		assertFalse(waiting.isShowing());

		// The push page recognises course links in the same form as the viewer.
		Intent course = follow(a, web, "http://www.exam-app.example/class/detail_course_1003.html");
		assertEquals(CommonDetailPlayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(1003, course.getIntExtra("rid", 0));
		assertEquals(298, course.getIntExtra("price", 0));

		// back from a pushed url leads to the home screen
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from a pushed page starts the home screen and finishes the push page, instead of
		// just closing it.
		assertEquals(HomePageActivity.class.getName(), TestSupport.started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
