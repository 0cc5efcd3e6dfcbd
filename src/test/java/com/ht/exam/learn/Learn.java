package com.ht.exam.learn;

import static com.ht.exam.TestSupport.intent;
import static com.ht.exam.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.TestSupport;
import com.ht.exam.activity.ClassActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.service.OffLineVideoService;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** What the learning tests share: a device with a storage card, a login, the running download service, lists. */
final class Learn {

	private Learn() {
	}

	private static ServiceController<OffLineVideoService> service;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A device with a card: home starts (saving the storage paths), the user logs in, home is back with the profile loaded. */
	static HomePageActivity loggedIn(String user, String password) {
		service = null;
		// the database outlives a test (MainDbHelper keeps its first Context)
		MainDbHelper.getInstance(app()).deleteAllTablesAndOfflineClass("10001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		UserInfo.toLogin = false;
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
		TestSupport.idle(300);
		home.pause().stop();
		TestSupport.login(user, password);
		Intent last = null;
		for (Intent next = TestSupport.started(null); next != null; next = TestSupport.started(null)) {
			last = next;
		}
		home.newIntent(last).restart().resume();
		TestSupport.idle(1000);
		return home.get();
	}

	/** My courses of the kind ("普通课程" …), listed. */
	static ClassActivity courses(String title, int count) {
		ClassActivity a = TestSupport.start(ClassActivity.class, intent(ClassActivity.class).putExtra("title", title));
		until(() -> rows(a, com.ht.exam.R.id.myclass_list) == count);
		return a;
	}

	/** Lessons of the course queued as a course page does: the row, then the service Intent. */
	static void queue(String title, String classId, String... vids) {
		for (String vid : vids) {
			MainDbHelper.getInstance(app()).insterOffLineVideo(vid, "CC01", "10001", title, "课时" + vid, "0", "0", "0", classId, "0");
			app().startService(new Intent("com.ht.exam.service.OffLineVideoService").setPackage(app().getPackageName())
					.putExtra("controlState", 0).putExtra("vid", vid).putExtra("uid", "CC01").putExtra("userid", "10001")
					.putExtra("lession", title).putExtra("title", "课时" + vid));
		}
		deliver();
	}

	/** Hands the Intents sent to OffLineVideoService to the one running service, as the system would. */
	static void deliver() {
		for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
			if ("com.ht.exam.service.OffLineVideoService".equals(i.getAction())) {
				if (service == null) {
					service = Robolectric.buildService(OffLineVideoService.class, i).create();
				}
				service.withIntent(i).startCommand(0, 1);
			}
		}
	}

	/** kaoyou01's download states ('0'–'3', '-' for none) of the vids. */
	static String states(String... vids) {
		StringBuilder s = new StringBuilder();
		MainDbHelper db = MainDbHelper.getInstance(app());
		for (String vid : vids) {
			String state = "-";
			for (List<VideoOffLineDetail> l : new List[] { db.getVideoOffLineList("10001"), db.getVideoOffLineWanChengList("10001") }) {
				for (int i = 0; l != null && i < l.size(); i++) {
					state = l.get(i).getVid().equals(vid) ? l.get(i).getSuccess() : state;
				}
			}
			s.append(state);
		}
		return s.toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static int rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? -1 : adapter.getCount();
	}

	static int rows(Activity a, int listId) {
		return rows((AdapterView<?>) a.findViewById(listId));
	}

	static void click(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static void click(Activity a, int listId, int row) {
		click((ListView) a.findViewById(listId), row);
	}

	/** The next screen the app opened, which must be of the given class. */
	static Intent opened(Class<?> cls) {
		Intent next = TestSupport.started(null);
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
