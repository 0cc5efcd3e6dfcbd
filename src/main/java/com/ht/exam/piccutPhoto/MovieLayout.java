/*
 * Lays out every view a GalleryAdapter produces in a single horizontal row. It asks the adapter
 * for each position's view with no recycled view or parent, and pads each one 10 pixels on the
 * left and right.
 */
package com.ht.exam.piccutPhoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ht.exam.adapter.GalleryAdapter;
import com.ht.exam.widget.GalleryView;

import java.util.ArrayList;
import java.util.List;

public class MovieLayout extends LinearLayout {

	private Context context;

	private int postion;

	public MovieLayout(Context context, AttributeSet attrs) {

		super(context, attrs);

		this.context = context;

	}

	private GalleryAdapter adapter;

	private List<GalleryView> map;

	public void setAdapter(GalleryAdapter adapter) {

		this.adapter = adapter;

		map = new ArrayList<GalleryView>();

		// Children already added are not removed, so calling setAdapter again appends a second set
		// after the first.
		for (int i = 0; i < adapter.getCount(); i++) {

			map = adapter.getData();

			View view = adapter.getView(i, null, null);

			view.setPadding(10, 0, 10, 0);

			this.setOrientation(LinearLayout.HORIZONTAL);

			this.addView(view, new LinearLayout.LayoutParams(

					LinearLayout.LayoutParams.WRAP_CONTENT,

					LinearLayout.LayoutParams.WRAP_CONTENT));

		}

	}
}
