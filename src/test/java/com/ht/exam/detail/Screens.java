package com.ht.exam.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.TestSupport;

import org.robolectric.shadows.ShadowToast;

/** What the detail-page tests share: waiting for replies, reading lists and texts, the screens' Intents. */
final class Screens {

	private Screens() {
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of the list's own adapter, without header and footer views; -1 while it has none. */
	static int rows(Activity a, int listId) {
		Adapter adapter = ((AdapterView<?>) a.findViewById(listId)).getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? -1 : adapter.getCount();
	}

	static void clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		int at = position + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	/** Logs in through the login screen and forgets the screens it opened. */
	static void login(String user, String password) {
		TestSupport.login(user, password);
		while (TestSupport.started(null) != null) {
		}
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
