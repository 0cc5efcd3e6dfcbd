package com.ht.exam.ztk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.AnswerResolveActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.ZTKActivity;
import com.ht.exam.activity.ZTKDaysAnswerCardActivity;
import com.ht.exam.activity.ZTKDaysExersizeActivity;
import com.ht.exam.activity.ZTKDaysResultActivity;
import com.ht.exam.model.UserInfo;
import com.ht.exam.ztk.adapter.SlidePageAnswAdapter;
import com.ht.exam.ztk.adapter.SlidePageQuesAdapter;
import com.ht.exam.ztk.view.SlidingView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

import backend.AccountApi;
import backend.QuestionApi;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Z1: the knowledge tree, a 7-question paper, the exercise with its answer card, the result, again and analysis. */
@RunWith(RobolectricTestRunner.class)
public class ZtkTest {

	/** The Intent the home page's 天天一练 sends when logged in. */
	private static final Intent DAILY = new Intent().setClassName("com.ht.exam", ZTKActivity.class.getName());

	private ZTKActivity ztk;

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	/** Leaves the tree screen by its back button, as a user would, so its static adapter goes. */
	@After
	public void tearDown() {
		if (ztk != null && !ztk.isFinishing()) {
			ztk.findViewById(R.id.btn_ztk_back).performClick();
		}
	}

	@Test
	public void treePaperExerciseCardAndSubmit() throws Exception {
		// the home page, left for a login on top of it, then back in front
		ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
		TestSupport.idle(300);
		screen.pause().stop();
		TestSupport.login("kaoyou01", "123456");
		HomePageActivity home = screen.restart().resume().get();
		TestSupport.idle(300);
		home.findViewById(R.id.img_home_daysexersize).performClick();
		ListView tree = tree(TestSupport.started(home));
		assertEquals(5, tree.getAdapter().getCount());
		TextView top = (TextView) tree.getAdapter().getView(0, null, tree).findViewById(R.id.textview_treeview);
		assertEquals("言语理解与表达", top.getText().toString());
		assertEquals(Color.BLACK, top.getCurrentTextColor());
		tree.performItemClick(null, 0, 0);
		assertEquals(7, tree.getAdapter().getCount());
		assertEquals(View.GONE, ztk.findViewById(R.id.btn_ztk_random).getVisibility());

		// 逻辑填空 has two questions of its own; the paper widens to its parent, then to all
		tap(row(tree, "逻辑填空").findViewById(R.id.button_treeview_small));
		ZTKDaysExersizeActivity exercise = TestSupport.start(ZTKDaysExersizeActivity.class, paper(ztk));
		assertEquals("5001:11:9001,9002,9003,9004,9005,9006,9007", QuestionApi.papers().get(0));
		assertEquals(7, UserInfo.QuestionList.size());

		ViewPager pager = (ViewPager) exercise.findViewById(R.id.viewPager_Contest);
		WebView page = question(pager, 0);
		assertEquals(SlidePageQuesAdapter.URL_LOCAL_QUESTION_DAY, shadowOf(page).getLastLoadedUrl());
		assertShips("question/local_question_android_day.html", "function ajaxquestiononly(", "function ajaxstem(",
				"function check(", "sendmessage://selIndex@", "sendmessage://clearIndex");
		shadowOf(page).getWebViewClient().onPageFinished(page, SlidePageQuesAdapter.URL_LOCAL_QUESTION_DAY);
		String qid = "\\\"qid\\\":" + UserInfo.QuestionList.get(0).getQuestionid();
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:ajaxquestiononly(\""));
		assertTrue(shadowOf(page).getLastLoadedUrl().contains(qid));

		answer(pager, 0, UserInfo.QuestionList.get(0).getStandardanswer());
		assertEquals("javascript:check('" + UserInfo.QuestionList.get(0).getStandardanswer() + "')",
				shadowOf(page).getLastLoadedUrl());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/7", ((TextView) exercise.findViewById(R.id.tv_ztk_titlename)).getText().toString());
		answer(pager, 1, wrong(1));
		exercise.findViewById(R.id.tv_daysexersize_goorstop).performClick();
		confirm(exercise, "\t已暂停做题", DialogInterface.BUTTON_POSITIVE); // 继续做题
		exercise.findViewById(R.id.btn_ztk_back).performClick();
		confirm(exercise, "练习未完成，是否放弃", DialogInterface.BUTTON_POSITIVE); // 取消
		assertFalse(exercise.isFinishing());
		assertTrue(text(exercise, R.id.tv_ztk_last).matches("\\d\\d:\\d\\d"));

		exercise.findViewById(R.id.tv_daysexersize_answercard).performClick();
		Intent cardIntent = TestSupport.started(exercise);
		assertEquals(2, cardIntent.getIntExtra("answerNum", -1));
		ZTKDaysAnswerCardActivity card = TestSupport.start(ZTKDaysAnswerCardActivity.class, cardIntent);
		assertEquals("进度 2/7", ((TextView) card.findViewById(R.id.tv_answer_progress)).getText().toString());
		GridView cells = (GridView) card.findViewById(R.id.gv_answercard_answer);
		assertEquals(7, cells.getAdapter().getCount());
		cells.performItemClick(null, 4, 4);
		shadowOf(exercise).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals(4, pager.getCurrentItem());

		exercise.findViewById(R.id.tv_daysexersize_submitpaper).performClick();
		Intent result = confirm(exercise, "习题未完成，是否交卷", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ZTKDaysResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(exercise.isFinishing());
	}

	@Test
	public void resultOffersAgainAndAnalysis() throws Exception {
		tap(tree(DAILY).getAdapter().getView(2, null, null).findViewById(R.id.button_treeview));
		ZTKDaysExersizeActivity exercise = TestSupport.start(ZTKDaysExersizeActivity.class, paper(ztk));
		ViewPager pager = (ViewPager) exercise.findViewById(R.id.viewPager_Contest);
		answer(pager, 0, wrong(0));
		exercise.findViewById(R.id.tv_daysexersize_submitpaper).performClick();
		ZTKDaysResultActivity result = TestSupport.start(ZTKDaysResultActivity.class,
				confirm(exercise, "习题未完成，是否交卷", DialogInterface.BUTTON_NEGATIVE));

		result.findViewById(R.id.btn_result_analyze).performClick();
		AnswerResolveActivity analysis = TestSupport.start(AnswerResolveActivity.class, waitFor(result, AnswerResolveActivity.class));
		JSONObject first = new JSONObject(UserInfo.QuestionsAna.get(0));
		assertEquals(UserInfo.QuestionList.get(0).getQuestionid(), first.getInt("m_nQID"));
		assertEquals(wrong(0), first.getString("useranswer"));
		assertTrue(first.getString("answercomment").length() > 0);
		WebView page = question((ViewPager) analysis.findViewById(R.id.viewPager_Contest), 0);
		assertEquals(SlidePageAnswAdapter.URL_LOCAL_QUESTION_DAY, shadowOf(page).getLastLoadedUrl());
		assertShips("question/local_answer_android_day.html", "function ajaxanswer(");
		assertShips("neterr/day_mode.html", "</html>");
		shadowOf(page).getWebViewClient().onPageFinished(page, SlidePageAnswAdapter.URL_LOCAL_QUESTION_DAY);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:ajaxanswer('"));
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("',1)"));

		tap(result.findViewById(R.id.btn_result_again));
		paper(result);
		assertTrue(result.isFinishing());
		// the same point again, going on after the questions of the first paper
		assertEquals("5002:3:9005,9006,9010,9011,9012,9013,9014", QuestionApi.papers().get(1));
	}

	/** Scoring: an exact match is right, another letter wrong, no answer unanswered; the share score is right*100/7. */
	@Test
	public void resultCountsRightWrongAndUnanswered() throws Exception {
		tree(DAILY);
		tap(ztk.findViewById(R.id.btn_ztk_random)); // a paper on a top point picked at random
		ZTKDaysExersizeActivity exercise = TestSupport.start(ZTKDaysExersizeActivity.class, paper(ztk));
		ViewPager pager = (ViewPager) exercise.findViewById(R.id.viewPager_Contest);
		for (int i = 0; i < 4; i++) {
			answer(pager, i, UserInfo.QuestionList.get(i).getStandardanswer());
		}
		answer(pager, 4, wrong(4));
		pager.setCurrentItem(6);
		answer(pager, 6, UserInfo.QuestionList.get(6).getStandardanswer());
		ZTKDaysResultActivity result = TestSupport.start(ZTKDaysResultActivity.class,
				confirm(exercise, "习题未完成，是否交卷", DialogInterface.BUTTON_NEGATIVE));
		assertEquals("正确 5 题", text(result, R.id.tv_result_rightnum));
		assertEquals("错误 1 题", text(result, R.id.tv_result_wrongrnum));
		assertEquals("未答 1 题", text(result, R.id.tv_result_noanswernum));
		assertEquals(View.VISIBLE, result.findViewById(R.id.rl_result_noanswertnum).getVisibility());
		result.findViewById(R.id.img_ztk_share).performClick();
		assertTrue(OnekeyShare.last.getText().contains("每日一练得分71分"));

		// again, all answered and none right: the unanswered row goes
		tap(result.findViewById(R.id.btn_result_again));
		exercise = TestSupport.start(ZTKDaysExersizeActivity.class, paper(result));
		pager = (ViewPager) exercise.findViewById(R.id.viewPager_Contest);
		for (int i = 0; i < 7; i++) {
			answer(pager, i, wrong(i));
		}
		ZTKDaysResultActivity allWrong = TestSupport.start(ZTKDaysResultActivity.class,
				confirm(exercise, "习题已完成，是否交卷", DialogInterface.BUTTON_POSITIVE));
		assertEquals("正确 0 题", text(allWrong, R.id.tv_result_rightnum));
		assertEquals("错误 7 题", text(allWrong, R.id.tv_result_wrongrnum));
		assertEquals(View.GONE, allWrong.findViewById(R.id.rl_result_noanswertnum).getVisibility());
	}

	/** The tree's failure (725) closes the dialog; Back while a dialog shows still drops the tree, so the next visit loads anew. */
	@Test
	public void loadingDialogClosesOnFailureAndBackLeavesNoStaleTree() throws Exception {
		QuestionApi.setTreeDown(true);
		ztk = TestSupport.start(ZTKActivity.class, DAILY);
		for (int i = 0; i < 200 && ZTKActivity.pd.isShowing(); i++) {
			TestSupport.idle(100);
		}
		assertFalse(ZTKActivity.pd.isShowing());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		ztk.findViewById(R.id.btn_ztk_back).performClick();

		QuestionApi.setTreeDown(false);
		tap(tree(DAILY).getAdapter().getView(0, null, null).findViewById(R.id.button_treeview));
		assertTrue(ZTKActivity.pd.isShowing());
		ztk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ztk.isFinishing());

		ListView again = tree(DAILY);
		assertEquals(5, again.getAdapter().getCount());
		assertFalse(ZTKActivity.pd.isShowing());
	}

	/** The tree is asked for with the signed-in user's id. */
	@Test
	public void treeIsAskedForTheSignedInUser() throws Exception {
		TestSupport.login("kaoyou01", "123456");
		UserInfo.toLogin = false; // the home screen that clears it isn't opened here, as in a new process
		String[] asked = new String[1];
		TestSupport.via(exchange -> {
			asked[0] = exchange.getRequestHeaders().getFirst("userid");
			TestSupport.reply(exchange, "");
		}, () -> {
			ztk = TestSupport.start(ZTKActivity.class, DAILY);
			TestSupport.until(() -> asked[0] != null);
		});
		assertEquals(AccountApi.user("kaoyou01", "userId"), asked[0]);
	}

	/* ---------------- helpers ---------------- */

	/** Opens the tree screen with the Intent of the home page's 天天一练 and waits for the tree. */
	private ListView tree(Intent intent) {
		assertEquals(ZTKActivity.class.getName(), intent.getComponent().getClassName());
		ztk = TestSupport.start(ZTKActivity.class, intent);
		ListView tree = (ListView) ztk.findViewById(R.id.eList_ztk);
		for (int i = 0; i < 200 && (tree.getAdapter() == null || ZTKActivity.pd.isShowing()); i++) {
			TestSupport.idle(100);
		}
		assertNotNull(tree.getAdapter());
		assertFalse(ZTKActivity.pd.isShowing());
		return tree;
	}

	/**
	 * A tap on the next whole ten seconds of the test clock, which starts afresh in each test: never within
	 * the screens' 800 ms double-tap guard of the tap before it, in this test or an earlier one.
	 */
	private static void tap(View button) {
		long now = SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now / 10000 + 1) * 10000 - now));
		button.performClick();
	}

	/** The row of the tree whose caption is name (children come in no fixed order). */
	private static View row(ListView tree, String name) {
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			View row = tree.getAdapter().getView(i, null, tree);
			if (name.equals(((TextView) row.findViewById(R.id.textview_treeview)).getText().toString())) {
				return row;
			}
		}
		fail("no row " + name);
		return null;
	}

	/** After a paper button: the request goes a second later, then the seven contents arrive and the exercise opens. */
	private static Intent paper(Activity from) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return waitFor(from, ZTKDaysExersizeActivity.class);
	}

	private static Intent waitFor(Activity from, Class<?> cls) {
		for (int i = 0; i < 100; i++) {
			TestSupport.idle(50);
			Intent next = TestSupport.started(from);
			if (next != null && next.getComponent().getClassName().equals(cls.getName())) {
				return next;
			}
		}
		fail("no " + cls.getSimpleName());
		return null;
	}

	private static WebView question(ViewPager pager, int page) {
		PagerAdapter adapter = pager.getAdapter();
		View view = adapter instanceof SlidePageQuesAdapter ? ((SlidePageQuesAdapter) adapter).m_pageViews.get(page)
				: ((SlidePageAnswAdapter) adapter).m_pageViews.get(page);
		return ((SlidingView) view.findViewById(R.id.slidingView_PagerQuestion_Day)).getQuestionWebView();
	}

	/** The page plays its part: a tap on an option sends sendmessage://selIndex@letter. */
	private static void answer(ViewPager pager, int page, String letter) {
		WebView view = question(pager, page);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sendmessage://selIndex@" + letter);
		TestSupport.idle(0);
	}

	private static String wrong(int i) {
		return "A".equals(UserInfo.QuestionList.get(i).getStandardanswer()) ? "D" : "A";
	}

	private static Intent confirm(Activity screen, String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		TestSupport.idle(0);
		return TestSupport.started(screen);
	}

	/** The template is in the app's assets, with what the screens call in it and read from it. */
	private static void assertShips(String asset, String... parts) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		for (String part : parts) {
			assertTrue(asset + " has " + part, page.contains(part));
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
