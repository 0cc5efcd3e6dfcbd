/*
 * One page of a rotating banner: shows one image and opens its link when tapped. A factory packs
 * an index and four parallel lists into the fragment's arguments: image URLs, link URLs, ids and
 * titles. onCreate unpacks them. onCreateView builds the view and its click handler, and
 * onActivityCreated starts the image load. mImageNum picks the same position from every list, so
 * each list must hold at least mImageNum + 1 entries.
 */
package com.ht.exam.autoviewpager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.AdvertaismentCountTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.AsyncImageUtil;
import com.ht.exam.util.CommUtils;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 轮播图图片显示页面
 * 
 */
public class ViewPagerFragment extends Fragment {
	/**
	 * Bundle keys shared by the factories and onCreate; the title list instead uses the literal
	 * key "title" in both places.
	 */
	private static final String IMAGE_DATA_EXTRA = "resId";
	private static final String IMAGE_DATA_LIST = "image_list";
	private static final String IMAGE_DATA_LINK = "image_link";
	private static final String IMAGE_DATA_ID = "image_id";
	public  static final int[] IMG={R.drawable.ic_launch,R.drawable.ic_launch};
	/**
	 * Position of this page, used as the index into pic, picLink, picid and pictitle.
	 */
	private int mImageNum;	
	private ImageView iv;
	private ImageLoader loader;
	private ArrayList<String> pic;
	private ArrayList<String> picLink;
	private ArrayList<String> picid;
	private ArrayList<String> pictitle;
	private Context context;
	/**
	 * Cache directory handed to AsyncImageUtil.getImage with each download.
	 */
	private String canch = AppConfig.SDCARD_DIR;

	/**
	 * Puts only the index into the arguments, under the same key the five-argument factory uses.
	 */
	public static ViewPagerFragment newInstance(int imageNum) {
		final ViewPagerFragment f = new ViewPagerFragment();
		final Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * The four lists are stored as given and read back by index, so entry i of each list must
	 * describe the same banner.
	 */
	public static ViewPagerFragment newInstance(int imageNum, ArrayList<String> list, ArrayList<String>linkList, ArrayList<String> listid, ArrayList<String> listtitle){
		final ViewPagerFragment f = new ViewPagerFragment();
		final Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		args.putStringArrayList(IMAGE_DATA_LIST, list);
		args.putStringArrayList(IMAGE_DATA_LINK, linkList);
		args.putStringArrayList(IMAGE_DATA_ID, listid);
		args.putStringArrayList("title", listtitle);
		//参数打包成bundle并保存到fragment中
		f.setArguments(args);
		return f;
	}

	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		//取出newInstance方法中封装的所有数据
		mImageNum = getArguments() != null ? getArguments().getInt(IMAGE_DATA_EXTRA) : -1;
		pic=getArguments().getStringArrayList(IMAGE_DATA_LIST); 
		picLink=getArguments().getStringArrayList(IMAGE_DATA_LINK);
		picid=getArguments().getStringArrayList(IMAGE_DATA_ID);
		pictitle=getArguments().getStringArrayList("title");
		// Captured here and used by the click handler for analytics, the network check, toasts and
		// starting the activity.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载轮播图图片的布局文件
		final View v = inflater.inflate(R.layout.guide_item, container, false);
		iv = (ImageView) v.findViewById(R.id.iv_guide);
		// FIT_XY stretches the image to fill both width and height, ignoring its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);//默认宽高充满控件
		//设置轮播图图片的点击事件，打开对应的网页
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String urls = getPicUrl();
				String picId = getPicId();
				String pictitle = getPictitle();
				// The analytics event fires on every tap, even when the link below turns out to be
				// empty.
				MobclickAgent.onEvent(context, "iv_guide");
				// A null or empty link makes the tap do nothing more.
				if(urls != null && !urls.equals("")){
					// The click count is reported only when the network is up; the page below
					// opens either way.
					if(StringUtil.isNetConnected(context)){
						Map<String, String> map = new HashMap<String,String>();
						map.put("id", picId);
						new AdvertaismentCountTask().execute(map);
					}else{
						MyToast.show(context, "网络连接失败");
					}
					Log.e("1111111111111", urls+pictitle);
					Intent intent = new Intent();
					intent.setClass(context, VPWebview.class);
					intent.putExtra("url", urls);
					intent.putExtra("title", pictitle);
					// The activity starts only when CommUtils reports the intent resolvable;
					// otherwise a long toast is shown instead.
					if(CommUtils.isIntentResolvable(intent, context)){
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "无法打开浏览器，浏览器不可用", Toast.LENGTH_LONG).show();
					}
				}
			
			}
			/**
			 * 根据点击的图片的索引获取相应图片的URL链接
			 */
			private String getPicUrl() {
				// Each of these helpers reads its list at mImageNum, so a tap on page 2 uses link,
				// id and title number 2.
				return picLink.get(mImageNum);
			}
			/**
			 * 根据点击的图片的索引获取相应图片的ID
			 */
			private String getPicId(){
				return picid.get(mImageNum);
			}
			
			private String getPictitle(){
				return pictitle.get(mImageNum);
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 加载网络图片
		asycnImageLoad(iv, pic.get(mImageNum));
	}

	/**
	 * 清除ImageView上的Drawable，即清除图片
	 */
	public void cancelWork() {
		// Leaves iv null, so nothing that touches iv should run again until onCreateView sets it.
		iv.setImageDrawable(null);
		iv = null;
	}

	/**
	 * 通过Handler来异步加载图片
	 * 
	 * @param image
	 *            ：被加载的图片
	 * @param path
	 *            ：图片的url链接
	 */
	private void asycnImageLoad(final ImageView image, final String path) {
		// A Handler built without a Looper binds to the calling thread; here that is the main
		// thread running onActivityCreated, so handleMessage updates the view on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only msg.obj is read; the message's what code is not checked.
				Uri uri = (Uri) msg.obj;
				// Shows the downloaded image only when both the Uri and the path are present;
				// otherwise it falls back to the banner drawable.
				if(uri != null && path != null && !uri.equals("") && !path.equals("")){
					image.setImageURI(uri);
				}else{
					image.setImageResource(R.drawable.banner);
				}
				
			}

		};
		Runnable runn = new Runnable() {
			@Override
			public void run() {
				// If getImage throws, no message is sent, so the ImageView keeps whatever the
				// layout gave it.
				try {
					Uri uri = AsyncImageUtil.getImage(path,canch);
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// The download runs on a new plain thread so the UI thread is not blocked; the result
		// reaches the view only through the handler.
		new Thread(runn).start();
	}
}
