/*
 * Robolectric tests that drive the promotion screen and the two focus screens through their views.
 * Each test builds a screen from an Intent, clicks views or feeds it touch events, and then checks
 * texts, the next Intent and the saved preferences. The focus test chains screens: the Intent that
 * marshalled() captures from FocusActivity opens FocusDragActivity, and a second FocusDragActivity
 * then shows what the first one stored. The helpers read rows through the adapters' getView with
 * no recycled view, so rows that are not laid out on screen can still be read.
 */
package com.ht.exam.ztk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.TestSupport;
import com.ht.exam.activity.EveryDayActivity;
import com.ht.exam.activity.FocusActivity;
import com.ht.exam.activity.FocusDragActivity;
import com.ht.exam.widget.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;

/** Z2 the promotion page and Z3 the focus picker and its management, opened by Intent (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class PromoFocusTest {

	@Before
	public void setUp() {
		TestSupport.backend();
	}

	@Test
	public void promotionShowsItsTitleAndDownloadsInTheBrowser() {
		EveryDayActivity page = TestSupport.start(EveryDayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EveryDayActivity.class).putExtra("name", "每日一练"));
		// The title is expected to echo the "name" extra given in the Intent above.
		assertEquals("每日一练", ((TextView) page.findViewById(R.id.title)).getText().toString());
		page.findViewById(R.id.every_download_tv).performClick();
		// The click must have fired an ACTION_VIEW Intent carrying the download address, which
		// hands the download to a browser rather than to a screen of the app.
		Intent browser = TestSupport.started(page);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://downloads.example/download/zhuantiku.apk", browser.getDataString());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void focusPicksProvincesPerTypeThenReordersDeletesAndSaves() {
		FocusActivity focus = TestSupport.start(FocusActivity.class, new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class));
		ListView types = (ListView) focus.findViewById(R.id.left_listView);
		ListView provinces = (ListView) focus.findViewById(R.id.right_listView);
		assertEquals("公务员", name(types, 0));
		// 国家 is expected as the very last province row.
		assertEquals("国家", name(provinces, provinces.getCount() - 1));

		// the A–Z bar: B lands on 北京 itself
		View bar = focus.findViewById(R.id.sideBar_liulan);
		// The bar is split into 27 equal slots, and 2.5/27 of its height is the middle of slot
		// index 2, which the test expects to be B. For a bar 270 px high, b = 270 * 2.5 / 27 = 25
		// px.
		float b = bar.getHeight() * 2.5f / 27;
		// A down and then an up at the same point make a single tap at height b, 5 px in from the
		// bar's left edge.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, b, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, b, 0));
		TestSupport.idle(0);
		assertEquals("北京", name(provinces, provinces.getFirstVisiblePosition()));

		pick(provinces, "北京");
		pick(provinces, "安徽");
		pick(provinces, "重庆");
		pick(provinces, "重庆"); // a second tap takes it back
		// Switching to the second type keeps the picks made under the first, so the drag screen
		// later lists both 公务员 entries as well as 福建选调生.
		click(types, 1);
		assertEquals("选调生", name(types, 1));
		pick(provinces, "福建");
		// The monitor must be added before 完成 is clicked, because sent[0] is only filled while
		// performClick starts the next screen.
		Intent[] sent = marshalled();
		button(focus, "完成").performClick();
		// sent[0] is the Parcel copy, so any change the screen makes to its Intent after
		// startActivity does not reach the drag screen.
		Intent next = sent[0];
		assertEquals(FocusDragActivity.class.getName(), next.getComponent().getClassName());

		FocusDragActivity drag = TestSupport.start(FocusDragActivity.class, next);
		DragGridView grid = (DragGridView) drag.findViewById(R.id.drag_grid);
		// There are three entries, not four, because 重庆 was tapped twice and dropped. The order is
		// 安徽, 北京, then 福建, not the tap order of 北京 before 安徽.
		assertEquals(Arrays.asList("安徽公务员", "北京公务员", "福建选调生"), drag(grid));

		// a long press on the third, let go over the first
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
		View first = grid.getChildAt(0);
		// The long press starts dragging cell 2, and the ACTION_UP 5 px inside the first cell's
		// top-left corner drops it there. 福建选调生 moves to index 0 and the other two shift down by
		// one.
		grid.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
		TestSupport.idle(0);
		assertEquals(Arrays.asList("福建选调生", "安徽公务员", "北京公务员"), drag(grid));

		// Delete mode is switched on first; after the move, child 1 of the grid is 安徽公务员, and only
		// that entry goes.
		drag.findViewById(R.id.j_focus_drag_delete).performClick();
		TestSupport.idle(0);
		grid.getChildAt(1).findViewById(R.id.delete_image).performClick();
		TestSupport.idle(0);
		assertEquals(Arrays.asList("福建选调生", "北京公务员"), drag(grid));

		button(drag, "返回").performClick();
		assertTrue(drag.isFinishing());
		// "size" holds the count, and "num0", "num1" … hold the entries in grid order. The
		// defaults 0 and "" make a missing key fail the assertions.
		SharedPreferences saved = drag.getSharedPreferences("focus", Context.MODE_PRIVATE);
		assertEquals(2, saved.getInt("size", 0));
		assertEquals("福建选调生", saved.getString("num0", ""));
		assertEquals("北京公务员", saved.getString("num1", ""));

		// the next visit lists what was saved
		assertEquals(Arrays.asList("福建选调生", "北京公务员"), drag((DragGridView) TestSupport.start(FocusDragActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FocusDragActivity.class)).findViewById(R.id.drag_grid)));
	}

	/**
	 * As the system does, keeps the Intent of the next startActivity as it was at the call (marshalled
	 * then, so that what the screen changes afterwards is not sent).
	 */
	private static Intent[] marshalled() {
		// A one-slot array lets the anonymous monitor hand its copy back to the test; the slot
		// stays null if no activity is started.
		final Intent[] sent = new Intent[1];
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				Parcel parcel = Parcel.obtain();
				intent.writeToParcel(parcel, 0);
				// The read position must be rewound to 0 after writing, or createFromParcel would
				// start reading at the end of the data.
				parcel.setDataPosition(0);
				sent[0] = Intent.CREATOR.createFromParcel(parcel);
				parcel.recycle();
				// Returning null lets the start go ahead as usual instead of answering with a
				// ready-made result.
				return null;
			}
		});
		return sent;
	}

	private static String name(ListView list, int position) {
		// A fresh row view is built for position and its textView1 is read.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView1)).getText().toString();
	}

	private static void click(ListView list, int position) {
		// The fresh row is passed as the clicked view, and position is passed as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps the province row with that name. */
	private static void pick(ListView provinces, String province) {
		// Rows are scanned by name and the first match is clicked. A name with no row fails the
		// test with an AssertionError.
		for (int i = 0; i < provinces.getCount(); i++) {
			if (province.equals(name(provinces, i))) {
				click(provinces, i);
				return;
			}
		}
		throw new AssertionError("no " + province);
	}

	private static java.util.List<String> drag(GridView grid) {
		// Pending looper work runs first so that changes posted by the last action are in place.
		// The items come from the adapter, not from the child views.
		TestSupport.idle(0);
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.add((String) grid.getAdapter().getItem(i));
		}
		return shown;
	}

	/** The button with that text (the layouts' onClick buttons carry no id). */
	private static Button button(Activity screen, String text) {
		// The search starts at the decor view, so it covers the whole window.
		return find((ViewGroup) screen.getWindow().getDecorView(), text);
	}

	private static Button find(ViewGroup group, String text) {
		// The search is depth-first in child order, and the first Button with exactly that text
		// wins. With no match it returns null, and the caller's performClick then throws a
		// NullPointerException.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			Button found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
