/*
 * RelativeLayout that inflates one image item and shows a picture loaded off the main thread.
 * Every constructor calls setUpViews, so iv_guide exists before setData runs. setData reads the
 * image path from a HotHeadImageDetail and hands it to asycnImageLoad. That method fetches a Uri
 * on a new Thread through AsyncImageUtil with canch, then posts it to a Handler that sets the
 * image or a placeholder drawable.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.model.HotHeadImageDetail;
import com.ht.exam.util.AsyncImageUtil;

/**
 * 引导图
 */
public class GuideHeadView extends RelativeLayout {
	private ImageView iv_guide;
	private View view;
	private HotHeadImageDetail mHeadImageDetail;
	private Context mContext;
	private String canch;
	
	

	/**
	 * The XML constructors pass the canch field before anything has assigned it, so views created
	 * from a layout use a null canch.
	 */
	public GuideHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setUpViews(context,canch);
	}

	public GuideHeadView(Context context, String canch) {
		super(context);
		 setUpViews(context,canch);
	}
	
	

	public GuideHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpViews(context,canch);
	}
	

	private void setUpViews(Context context,String canch) {
		this.mContext = context;
		this.canch = canch;
		// Inflated with a null parent, so the item's own root layout params are dropped and the
		// MATCH_PARENT width, WRAP_CONTENT height params below apply instead.
		view = LayoutInflater.from(getContext()).inflate(R.layout.guide_head_item, null);
		iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	public void setData(final HotHeadImageDetail hotHeadImageDetail) {
		this.mHeadImageDetail = hotHeadImageDetail;
		final String path = hotHeadImageDetail.getLitpic();
		Log.e("获取图片地址", "path:" + path);
		iv_guide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		asycnImageLoad(iv_guide, path);
	}

	/**
	 * 加载图片
	 * 
	 * @param image
	 * @param path
	 */
	private void asycnImageLoad(final ImageView image, final String path) {
		// Created on the calling thread, so setData must run on a thread with a Looper, such as
		// the UI thread; the ImageView is then changed only there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final Uri obj = (Uri) msg.obj;
				if (obj != null && path != null && !obj.equals("") && !path.equals("")) {
					image.setImageURI(obj);
				} else {
					image.setImageResource(R.drawable.weijiazai_pic);
				}
			}
		};
		Runnable runn = new Runnable() {
			@Override
			public void run() {
				try {
					Uri obj = AsyncImageUtil.getImage(path,canch);
					handler.sendMessage(handler.obtainMessage(10, obj));
				} catch (Exception e) {
					// If the fetch throws, no message is sent, so the ImageView keeps whatever it
					// showed before.
					e.printStackTrace();
				}
			}
		};
		new Thread(runn).start();
	}

}
