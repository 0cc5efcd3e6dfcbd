/*
 * Draws a vertical strip of 27 index characters and, on touch, scrolls a ListView to the matching
 * section. The touch's y position picks one of the evenly spaced slots, that character is passed
 * as the section to the list's SectionIndexer adapter, and the list jumps to the returned
 * position. Until setListView is called, touches only change the background.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 列表右侧的字母索引条：按下或滑到某个字母，列表跳到该字母的第一项。
 * 列表的适配器须实现 SectionIndexer，section 就是字母本身（'!' 表示顶部）。
 */
public class SideBar extends View {

	private char[] letters;
	private ListView list;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Slot 0 holds the top marker and slots 1 to 26 hold 'A' to 'Z'.
		letters = new char[27];
		letters[0] = '!';
		for (int i = 1; i < letters.length; i++) {
			letters[i] = (char) ('A' + i - 1);
		}
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView _list) {
		list = _list;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			setBackgroundColor(0x22000000);
			// Example: with a height of 540 px, a touch at y=100 gives 100/540*27 = 5, the slot of
			// 'E'; a y outside the view is clamped to the first or last slot.
			int idx = (int) (event.getY() / getHeight() * letters.length);
			if (idx < 0) {
				idx = 0;
			} else if (idx >= letters.length) {
				idx = letters.length - 1;
			}
			if (list != null) {
				ListAdapter adapter = list.getAdapter();
				// A list with header or footer views wraps its adapter, so the indexer is looked
				// up on the wrapped one.
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof SectionIndexer) {
					int position = ((SectionIndexer) adapter).getPositionForSection(letters[idx]);
					if (position != -1) {
						list.setSelection(position);
					}
				}
			}
		} else {
			setBackgroundColor(Color.TRANSPARENT);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = (float) getHeight() / letters.length;
		paint.setTextSize(height * 0.8f);
		float x = getWidth() / 2f;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(String.valueOf(letters[i]), x, height * (i + 1) - height * 0.2f, paint);
		}
	}
}
