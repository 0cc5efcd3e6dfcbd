package com.ht.exam.free;

import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.FreeLinePlayActivity;
import com.ht.exam.activity.FreeLookActivity;
import com.ht.exam.activity.FreeMessageDetailActivity;
import com.ht.exam.activity.FreeVideoActivity;
import com.ht.exam.activity.HtTvActivity;
import com.ht.exam.activity.MainTabActivity;
import com.ht.exam.activity.MoreActivity;
import com.ht.exam.activity.NewMoreListActivity;
import com.ht.exam.activity.ShopActivity;
import com.ht.exam.activity.UserCenterActivity;
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.activity.ZiLiaoActivity;
import com.ht.exam.autoviewpager.VPWebview;
import com.ht.exam.common.Constant;
import com.ht.exam.service.MessageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.FreeApi;

/** F1 the free-look tab, F13 the old main tabs (account fetch, message notifications, favourites count). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeLookTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.backend();
		app = RuntimeEnvironment.getApplication();
	}

	/** Taps the row at position as a finger does and returns the Intent it started. */
	static Intent tapRow(Activity a, AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		return TestSupport.started(a);
	}

	static Intent tap(Activity a, View v) {
		v.performClick();
		return TestSupport.started(a);
	}

	/** Scrolls the list to its last row, as a swipe does, so that its scroll listener sees the end. */
	static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		TestSupport.idle(300);
	}

	@Test
	public void freeLookShowsTheAdsAndEachTileOpensItsScreen() {
		FreeLookActivity a = TestSupport.start(FreeLookActivity.class, new Intent(app, FreeLookActivity.class));
		ViewPager ads = (ViewPager) a.findViewById(R.id.vp);
		until(() -> ads.findViewById(R.id.iv_guide) != null);
		// three ads of banner place 1, one dot each; a tap counts the click and opens the ad's page
		assertEquals(View.VISIBLE, a.findViewById(R.id.v_dot2).getVisibility());
		Intent ad = tap(a, ads.findViewById(R.id.iv_guide));
		assertEquals(VPWebview.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.exam-app.example/zt/guokao-chongci.html", ad.getStringExtra("url"));
		assertEquals("国考冲刺班火热报名", ad.getStringExtra("title"));
		until(() -> BackendServer.adClicks("101") == 1);

		Object[][] tiles = { { R.id.below_rl_one, HtTvActivity.class, null, null },
				{ R.id.below_rl_two, FreeLinePlayActivity.class, "type", "livefree" },
				{ R.id.below_rl_three, ZiLiaoActivity.class, null, null },
				{ R.id.below_rl_four, ZeroLessonActivity.class, "type", "0" },
				{ R.id.below_rl_five, FreeVideoActivity.class, null, null },
				{ R.id.below_rl_six, NewMoreListActivity.class, "typenum", "zhuange" } };
		for (Object[] tile : tiles) {
			Intent i = tap(a, a.findViewById((Integer) tile[0]));
			assertEquals(((Class<?>) tile[1]).getName(), i.getComponent().getClassName());
			if (tile[2] != null) {
				assertEquals(tile[3], i.getStringExtra((String) tile[2]));
			}
		}
		// the question-bank app is not installed: its download page opens in the browser
		Intent ztk = tap(a, a.findViewById(R.id.below_rl_seven));
		assertEquals(Intent.ACTION_VIEW, ztk.getAction());
		assertEquals("http://app.download.example/download/wap_jieshao/ztk/", ztk.getDataString());
	}

	@Test
	public void mainTabsFetchTheAccountAndNotifyTheMessages() {
		TestSupport.login("kaoyou01", "123456");
		TestSupport.started(null);
		// a user whose face is not stored yet: the tabs fetch the account behind a spinner
		SharedPreferences user = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		user.edit().remove("UserFace").commit();
		// the system binds the message service
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class), service.onBind(null));
		Constant.COLLECTION_ZIXINNUM = -1;

		MainTabActivity m = TestSupport.start(MainTabActivity.class, new Intent(app, MainTabActivity.class));
		// the four tabs, on the free-look tab
		TabHost host = (TabHost) m.findViewById(android.R.id.tabhost);
		Class<?>[] tabs = { FreeLookActivity.class, ShopActivity.class, UserCenterActivity.class, MoreActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			Intent content = shadowOf(shadowOf(host).getSpecByTag(String.valueOf(i))).getContentAsIntent();
			assertEquals(tabs[i].getName(), content.getComponent().getClassName());
		}
		assertEquals(0, host.getCurrentTab());
		until(() -> !MainTabActivity.pd.isShowing());
		assertEquals("http://img.exam-app.example/img/face_10001.png", user.getString("UserFace", ""));
		assertEquals("普通会员", user.getString("LevelName", ""));

		// the newest messages each become a notification that opens the message page
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		// (the id is the clock's millisecond, so messages posted within one millisecond keep only the last)
		Notification last = shadowOf(nm).getAllNotifications().stream()
				.filter(n -> "系统消息10".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().get();
		Intent open = shadowOf(last.contentIntent).getSavedIntent();
		assertEquals(FreeMessageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.exam-app.example/msg/10.html", open.getStringExtra("url"));

		// the count of the user's favourite articles is fetched
		until(() -> Constant.COLLECTION_ZIXINNUM == FreeApi.favouriteArticles("10001").size());

		// offline, the free-look tab closes the tabs' spinner and says so
		MainTabActivity.pd.show();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TestSupport.start(FreeLookActivity.class, new Intent(m, FreeLookActivity.class));
		assertFalse(MainTabActivity.pd.isShowing());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}
}
