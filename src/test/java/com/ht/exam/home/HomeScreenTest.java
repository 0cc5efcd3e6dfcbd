/*
 * Drives the home screen under Robolectric and checks that each content section fills in and that
 * each tap starts the right screen with the right extras. The home() helper builds the activity
 * and polls until both lists and both pagers have content. tap and tapRow click a view and return
 * the next Intent that TestSupport.started reports. Tests that need a login, a month card or a
 * newer version change the backend through BackendServer or TestSupport.login, before building the
 * screen or between its lifecycle steps.
 */
package com.ht.exam.home;

import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.shop.TeacherHearActivity;
import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.CivilServants;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.FreeLinePlayActivity;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.HotZiXunActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.ModelApplication;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.activity.ZiLiaoActivity;
import com.ht.exam.autoviewpager.VPWebview;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.service.OffLineVideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * S2 home content, S3 the profile header after login, S5 quitting, and the update check, from the home screen's start.
 * Native graphics: the home screen shows its downloaded images with ImageView.setImageURI, which the legacy mode can't decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

	@Before
	public void setUp() {
		// Runs before every test, so the counts and texts asserted below come from the backend
		// that TestSupport.backend prepares, not from an earlier test's purchases or version.
		TestSupport.backend();
	}

	/** The home screen as SplashActivity starts it, shown once its lists have arrived. */
	static ActivityController<HomePageActivity> home() {
		// setup() takes the activity through create, start and resume. The Intent carries no
		// extras, matching a plain launch of the home screen.
		ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
		// Every section lives inside the outer pager vp_main, so all lookups start from it.
		final View home = c.get().findViewById(R.id.vp_main);
		// The sections fill in later than setup() returns, so the helper polls until the topic
		// list, the teacher grid and both pagers have something. Callers can then assert on
		// content without waiting again.
		until(() -> ((AdapterView<?>) home.findViewById(R.id.la_home_active).findViewById(R.id.lv_home_content)).getCount() > 0
				&& ((AdapterView<?>) home.findViewById(R.id.gv_home_content)).getCount() > 0
				&& ((ViewPager) home.findViewById(R.id.vp_home_recommond_content)).getAdapter() != null
				&& ((ViewPager) home.findViewById(R.id.vp_home_ad)).getAdapter() != null);
		// Returns the controller rather than the activity so a test can drive later lifecycle
		// steps, as the login test does with pause, stop and restart.
		return c;
	}

	/** Clicks the row at position of a list, as a tap does, and returns the Intent it started. */
	static Intent tapRow(Activity a, AdapterView<?> list, int position) {
		// getChildAt counts laid-out children, not adapter positions, so this only reaches rows
		// already on screen. The position also serves as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		// A test that expects no new screen gets null here, as the avatar check near the end
		// shows.
		return TestSupport.started(a);
	}

	/**
	 * Same as tapRow, for any clickable view.
	 */
	static Intent tap(Activity a, View v) {
		v.performClick();
		return TestSupport.started(a);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView inside row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsEachSectionAndEachTapOpensItsScreen() {
		HomePageActivity a = home().get();
		View home = a.findViewById(R.id.vp_main);
		// The latest alert dialog is still the loading ProgressDialog; loading the ads must have
		// dismissed it.
		assertFalse("loading dialog closed by the ads", ((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing());

		// ads: five of banner place 1, one dot each; a tap counts the click and opens the ad's page
		assertEquals(View.VISIBLE, home.findViewById(R.id.v_dot4).getVisibility());
		// iv_guide is the first match inside the ad pager, so this taps the first laid-out ad.
		Intent ad = tap(a, home.findViewById(R.id.vp_home_ad).findViewById(R.id.iv_guide));
		assertEquals(VPWebview.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.exam-app.example/zt/guokao-chongci.html", ad.getStringExtra("url"));
		assertEquals("国考冲刺班火热报名", ad.getStringExtra("title"));
		// The click reaches the backend's counter for ad 101 asynchronously, hence the poll.
		until(() -> BackendServer.adClicks("101") == 1);

		// hot news: five newest, "area | title"; a row opens the article, "more" the news screen
		AdapterView<?> news = (AdapterView<?>) home.findViewById(R.id.la_home_news).findViewById(R.id.lv_home_content);
		assertEquals(5, news.getCount());
		assertEquals("北京 | 北京公务员考试公告发布", text(news.getChildAt(0), R.id.tv_home_content_title));
		Intent article = tapRow(a, news, 0);
		assertEquals(FirstDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("5001", article.getStringExtra("consultid"));
		assertEquals("北京公务员考试公告发布", article.getStringExtra("consultname"));
		// Only the length of consulttime is fixed, eight characters, so the check does not depend
		// on the article's actual time.
		assertEquals(8, article.getStringExtra("consulttime").length());
		assertEquals(HotZiXunActivity.class.getName(),
				tap(a, home.findViewById(R.id.la_home_news).findViewById(R.id.ll_incl_home_more)).getComponent().getClassName());

		// recommended courses: three pages of three (the fourth is dropped); a course opens its detail
		ViewPager courses = (ViewPager) home.findViewById(R.id.vp_home_recommond_content);
		// Three pages even though four courses arrive, because the fourth is dropped.
		assertEquals(3, courses.getAdapter().getCount());
		ViewGroup page = (ViewGroup) courses.getChildAt(0);
		assertEquals(3, page.getChildCount());
		assertEquals("国考行测精讲班（第1期）", text(page.getChildAt(0), R.id.ordinary_course_item_title));
		Intent course = tap(a, page.getChildAt(0));
		assertEquals(CommonDetailPlayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(1001, course.getIntExtra("rid", 0));
		// This tab jumps the course pager to index 2, the third page.
		home.findViewById(R.id.tv_home_recommend_xds).performClick();
		assertEquals(2, courses.getCurrentItem());
		home.findViewById(R.id.ll_incl_home_recommended_more).performClick();
		// The section's "more" link switches the outer pager to tab 1 instead of starting a
		// screen.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());

		// study material: a page of ten less the last; "more" opens the material screen
		View material = home.findViewById(R.id.la_home_information);
		assertEquals(9, ((AdapterView<?>) material.findViewById(R.id.lv_home_content)).getCount());
		assertEquals(ZiLiaoActivity.class.getName(), tap(a, material.findViewById(R.id.ll_incl_home_more)).getComponent().getClassName());

		// gold teachers: six picked at random; a teacher opens his page with what the grid shows
		AdapterView<?> teachers = (AdapterView<?>) home.findViewById(R.id.gv_home_content);
		// The six teachers are random, so the checks compare the Intent with whatever row 2 shows
		// rather than with fixed names.
		assertEquals(6, teachers.getCount());
		String name = text(teachers.getChildAt(2), R.id.teacher_name);
		Intent teacher = tapRow(a, teachers, 2);
		assertEquals(NewPersonalDetaiPlayActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals(name, teacher.getStringExtra("titleName"));
		assertEquals(text(teachers.getChildAt(2), R.id.galleryadapter_text), teacher.getStringExtra("subjectTitle"));
		assertEquals(TeacherHearActivity.class.getName(), tap(a, home.findViewById(R.id.ll_incl_home_more_teacher)).getComponent().getClassName());

		// topics: the first three; a topic opens its page
		AdapterView<?> topics = (AdapterView<?>) home.findViewById(R.id.la_home_active).findViewById(R.id.lv_home_content);
		assertEquals(3, topics.getCount());
		// The topic section hides its "more" link.
		assertEquals(View.GONE, home.findViewById(R.id.la_home_active).findViewById(R.id.ll_incl_home_more).getVisibility());
		// Row 1 is the second topic, so its url and title are the second topic's.
		Intent topic = tapRow(a, topics, 1);
		assertEquals(VPWebview.class.getName(), topic.getComponent().getClassName());
		assertEquals("http://www.exam-app.example/zt/topic2.html", topic.getStringExtra("url"));
		assertEquals("省考联考专题", topic.getStringExtra("title"));
	}

	@Test
	public void shortcutsOpenTheirScreensAndAskForLoginWhereNeeded() {
		HomePageActivity a = home().get();
		View home = a.findViewById(R.id.vp_main);
		assertEquals(ShopSearchActivity.class.getName(), tap(a, home.findViewById(R.id.rl_home_search)).getComponent().getClassName());
		Intent live = tap(a, home.findViewById(R.id.img_home_live));
		assertEquals(FreeLinePlayActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("livefree", live.getStringExtra("type"));
		assertEquals(CivilServants.class.getName(), tap(a, home.findViewById(R.id.img_home_subject)).getComponent().getClassName());
		// No user is logged in, so daily exercise sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), tap(a, home.findViewById(R.id.img_home_daysexersize)).getComponent().getClassName());

		// "more" drops a menu over a mask; my courses needs a login
		home.findViewById(R.id.ll_home_more).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_masking).getVisibility());
		// The menu is read from the application shadow, which records the latest PopupWindow
		// shown.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(LoginActivity.class.getName(), tap(a, menu.getContentView().findViewById(R.id.ll_home_mycourse)).getComponent().getClassName());
		// Choosing a menu entry both dismisses the menu and hides the mask.
		assertFalse(menu.isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.view_masking).getVisibility());
	}

	@Test
	public void afterLoginTheSameHomeShowsTheProfile() throws Exception {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), HomePageActivity.class), 0);
		// The restart and newIntent steps below only match the real behaviour because the manifest
		// declares singleTask.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

		ActivityController<HomePageActivity> c = home();
		HomePageActivity a = c.get();
		assertEquals(LoginActivity.class.getName(), tap(a, a.findViewById(R.id.btn_main_info)).getComponent().getClassName());
		// Pausing and stopping mimics the home screen going to the background while the login
		// screen runs.
		c.pause().stop();
		// The expiry date given here sets the remaining-days label checked further down.
		BackendServer.giveMonthCard("kaoyou01", "2030-06-30");
		TestSupport.login("kaoyou01", "123456");
		// The login flow, not this activity, starts the home screen again, so the Intent is read
		// without naming an activity.
		Intent again = TestSupport.started(null);
		assertEquals(HomePageActivity.class.getName(), again.getComponent().getClassName());
		// singleTask: the running home screen gets the Intent, with its fragments still attached
		c.restart().newIntent(again).resume();

		final TextView userName = (TextView) a.findViewById(R.id.tv_info_username);
		// The profile fills in asynchronously after the new Intent.
		until(() -> "kaoyou01".equals(userName.getText().toString()));
		// The expected count is computed from today, so the label changes daily; ten days before
		// expiry it would read 包月卡剩余：10天.
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 6, 30));
		assertEquals("包月卡剩余：" + days + "天", ((TextView) a.findViewById(R.id.tv_info_monthcard_remain)).getText().toString());
		assertEquals("学习币余额：120", ((TextView) a.findViewById(R.id.tv_info_monthcard_studymoney)).getText().toString());
		// The avatar is found as the first child of the search bar's parent; reordering that
		// layout breaks this lookup.
		final ImageView face = (ImageView) ((ViewGroup) a.findViewById(R.id.rl_home_search).getParent()).getChildAt(0);
		// Waits for the downloaded image to be decoded, which the native graphics mode makes
		// possible.
		until(() -> face.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

		// the avatar now leads to the Me tab instead of the login screen
		face.performClick();
		assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
		// Nothing is started: the avatar only changes tabs now.
		assertNull(TestSupport.started(a));
	}

	@Test
	public void backOnHomeStopsDownloadsAndQuitFinishesEveryScreen() {
		// Seeds one offline download row for user 10001, so the back key has a download to stop.
		MainDbHelper.getInstance(RuntimeEnvironment.getApplication())
				.insterOffLineVideo("V100", "U1", "10001", "1", "第1讲", "2", "0", "100", "1001", "");
		HomePageActivity a = home().get();
		// A single back press both asks the download service to stop and opens the quit dialog.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// getNextStartedService removes the Intent it returns from the shadow's queue.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.ht.exam.service.OffLineVideoService", stop.getAction());
		assertEquals(1, stop.getIntExtra("controlState", -1));
		// Robolectric does not run a service on startService, so the captured Intent is fed to a
		// built service by hand, with flags 0 and start id 1.
		Robolectric.buildService(OffLineVideoService.class, stop).create().startCommand(0, 1);
		String state = null;
		// Keeps the state of the last row whose vid is V100. If no such row exists, state stays
		// null and the assertion fails.
		for (VideoOffLineDetail video : MainDbHelper.getInstance(a).getVideoOffLineList("10001")) {
			state = "V100".equals(video.getVid()) ? video.getSuccess() : state;
		}
		assertEquals("waiting download paused", "3", state);

		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_title), shadowOf(quit).getTitle().toString());
		// A copy is taken because quitting empties sActivitys.
		List<Activity> open = new ArrayList<Activity>(ModelApplication.sActivitys);
		assertTrue(open.contains(a));
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException so the test JVM survives. checkPermission is
		// overridden so that every other check, including restoring the old manager, passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling runs the queued quit work that ends in System.exit.
			TestSupport.idle(0);
			// fail throws an AssertionError, which the catch below does not take, so a missing
			// exit fails the test.
			fail("the process exits");
		} catch (SecurityException exited) {
			assertEquals("exit 0", exited.getMessage());
		} finally {
			// Restores the previous manager so later tests and the runner can exit normally.
			System.setSecurityManager(before);
		}
		// Every screen that was open before quitting must be finishing, not only the home screen.
		for (Activity screen : open) {
			assertTrue(screen + " finished", screen.isFinishing());
		}
		assertTrue(ModelApplication.sActivitys.isEmpty());
	}

	@Test
	public void updateCheckOffersTheStandInsNewerVersion() {
		// the stand-in's version is the app's own: nothing is offered
		home();
		// Half a second of idle time lets the update check answer. The loading dialog still being
		// the latest means no update dialog appeared.
		TestSupport.idle(500);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

		// Raises the backend's version number to 132, above the app's own, so the next home screen
		// offers an update.
		BackendServer.setVersion(132, "1.3.2");
		home();
		// Waits until a newer dialog, the update prompt, replaces the loading dialog.
		until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.3.2，是否下载更新？", shadowOf(update).getMessage().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		Intent download = TestSupport.started(null);
		// The download is handed to whatever app views the apk link, through an ACTION_VIEW
		// Intent.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.studyhub.example/download/Android/exam.apk", download.getDataString());
	}
}
