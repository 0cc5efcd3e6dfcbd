/*
 * Holder for a row with a title and a delete icon, each found in the base view on first getter
 * call and reused later.
 */
package com.ht.exam.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;

public class MyDragHolder extends BaseHolder {

	public MyDragHolder(View base) {
		super(base);
	}
	
	private TextView mTitleTv;
	
	private ImageView mDeleIcon;

	public TextView getTitleTv() {
		if(mTitleTv==null){
			mTitleTv=(TextView) mBase.findViewById(R.id.textView);
		}
		return mTitleTv;
	}

	/**
	 * A null lookup is not cached and repeats on the next call.
	 */
	public ImageView getDeleteIcon() {
		if(mDeleIcon==null){
			mDeleIcon=(ImageView) mBase.findViewById(R.id.delete_image);
		}
		return mDeleIcon;
	}
}
