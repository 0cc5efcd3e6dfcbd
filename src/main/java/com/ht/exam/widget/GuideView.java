/*
 * RelativeLayout showing one image from an AdvertaismentDetail that opens the item's link on tap.
 * setData reads the path and link, installs the click listener and starts asycnImageLoad. A tap
 * records an analytics event; if a link exists, it reports the click by id when the network is up
 * and then launches an ACTION_VIEW intent for the link. The image is fetched on a new Thread
 * through AsyncImageUtil with canch, and the Uri is handed to a Handler that sets it or falls back
 * to the banner drawable.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.AdvertaismentCountTask;
import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.util.AsyncImageUtil;
import com.ht.exam.util.CommUtils;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导图
 */
public class GuideView extends RelativeLayout {
	private ImageView iv_guide;
	private View view;
	private AdvertaismentDetail mAdvertaismentDetail;
	private Context mContext;
	private String canch;
	
	

	/**
	 * The canch field is still unassigned when it is passed here, so views built from XML give the
	 * image loader a null canch.
	 */
	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 setUpViews(context,canch);
	}

	public GuideView(Context context, String canch) {
		super(context);
		 setUpViews(context,canch);
	}
	
	

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpViews(context,canch);
	}
	

	private void setUpViews(Context context,String canch) {
		this.mContext = context;
		this.canch = canch;
		view = LayoutInflater.from(getContext()).inflate(R.layout.guide_item, null);
		iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	public void setData(final AdvertaismentDetail advertaismentDetail) {
		mAdvertaismentDetail = advertaismentDetail;
		final String path = advertaismentDetail.getPath();
		final String urls = advertaismentDetail.getLink();
		iv_guide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//友盟统计
				MobclickAgent.onEvent(mContext, "iv_guide");
				// A tap on an item without a link only logs the analytics event.
				if(urls != null && !urls.equals("") ){
					
					// Offline, only the count report is skipped; after the toast, the code still
					// goes on to try the browser intent.
					if (StringUtil.isNetConnected(mContext)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", advertaismentDetail.getId());
						// 上报广告点击
						new AdvertaismentCountTask().execute(map);
					} else {
						MyToast.show(mContext, "网络连接失败");
					}
					
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(urls);
					intent.setData(content_url);
					// startActivity runs only when CommUtils.isIntentResolvable approves the
					// intent; otherwise a long toast is shown.
					if (CommUtils.isIntentResolvable(intent, mContext))
	                {
						mContext.startActivity(intent);  
	                }
	                else
	                {
	                    Toast.makeText(mContext, "无法打开浏览器，浏览器不可用", Toast.LENGTH_LONG).show();
	                }
				}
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
		// Bound to the calling thread's Looper; the worker only posts message 10 carrying the Uri,
		// and all ImageView changes happen here.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final Uri obj = (Uri) msg.obj;
				if (obj != null && path != null && !obj.equals("") && !path.equals("")) {
					image.setImageURI(obj);
				} else {
					image.setImageResource(R.drawable.banner);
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
					// If the fetch throws, no message is sent and the image stays unchanged.
					e.printStackTrace();
				}
			}
		};
		new Thread(runn).start();
	}

}
