/*
 * Holder for a row with three text views and one image, each looked up in the base view on first
 * access and cached in a field after that.
 */
package com.ht.exam.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;

public class CalanderHolder extends BaseHolder{

	public CalanderHolder(View base) {
		super(base);
	}
	
	private TextView mHeadTv;
	
	private TextView mContentTv;
	
	private TextView mBottomTv;
	
	private ImageView mNewIv;

	public TextView getHeadTv() {
		// Only a non-null result is kept, so if the id is absent the lookup runs again on every
		// call.
		if(mHeadTv==null){
			mHeadTv=(TextView) mBase.findViewById(R.id.j_head_tv);
		}
		return mHeadTv;
	}

	public TextView getContentTv() {
		if(mContentTv==null){
			mContentTv=(TextView) mBase.findViewById(R.id.j_content_tv);
		}
		return mContentTv;
	}

	public TextView getBottomTv() {
		if(mBottomTv==null){
			mBottomTv=(TextView) mBase.findViewById(R.id.j_bottom_tv);
		}
		return mBottomTv;
	}

	public ImageView getNewIv() {
		if(mNewIv==null){
			mNewIv=(ImageView) mBase.findViewById(R.id.j_new_iv);
		}
		return mNewIv;
	}
}
