/*
 * Drives a tab that shows recommended items as an image grid. A pool-thread download parsed by
 * GetRecommendParser returns through the Handler. On success it hides the loading view, caches the
 * list in SystemInfo and binds the grid; on CONNECT_ERROR it shows the retry view. A grid tap
 * reads the tapped item's flag and parameter to open one of two activities, a touch on the retry
 * view restarts the load, and setCacheList replays a list already held through the same Handler.
 */
package com.ht.exam.activity.tabshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.GetMoreActivity;
import com.ht.exam.json.GetRecommendParser;
import com.ht.exam.model.RecommendDetial;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.SystemInfo;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Map;

public class Recommd extends AbsTabShop
{
	// model
	private ReconnedAdapter mAdapter;

	private GridView mGridView;
	// handler
	private Handler mHandler;
	private RelativeLayout mLayout;
	
	private Context mContext;
	/**
	 * Shadows the base options and is read in ReconnedAdapter.getView; it is assigned at the end
	 * of the constructor, before any row is bound.
	 */
	private DisplayImageOptions options;

	public Recommd(View view, Context context)
	{
		this.mContext = context;
		// initLoading must come before initNetLoading and initListener, which add the inflated
		// views and attach to them; init creates mAdapter before any message can be handled.
		initFindView(view);
		initHandler();	
		initLoading(mContext);
		initNetLoading();
		init();
		initListener();
	
		options = ImageAsys.getInstance().init(R.drawable.recomm_def);
	}
	
	void initFindView(View view)
	{
		mGridView = (GridView) view.findViewById(R.id.recommed);
		mLayout = (RelativeLayout) view.findViewById(R.id.jiangzuo_layout);
	}

	@Override
	void initListener()
	{
		mGridView.setOnItemClickListener(this);
		getRegain().setOnTouchListener(this);
	
	}

	public boolean isExit()
	{
		// True only after a CONTENT_END with a non-null list has reached the adapter.
		return mAdapter.getList() != null;
	}

	private void initNetLoading()
	{
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
	}

	protected void init()
	{
		mAdapter = new ReconnedAdapter(mContext);
	}

	public void setRequest()
	{
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getURL()));
	}

	protected String getURL()
	{

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://v.exam-shop.example/API/ccmobile/GetRecommend4Market.php");
		Log.e("recommd", sBuffer.toString());
		return sBuffer.toString();
	}

	void initHandler()
	{
		// Bound to the Looper of the thread that runs the constructor, so handleMessage runs on
		// that thread.
		mHandler = new Handler()
		{

			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case CONNECT_ERROR:
					mLayout.removeViewInLayout(getNetlLayout());
					// Removing the retry view first keeps a repeated error from adding a view that
					// already has a parent.
					mLayout.removeViewInLayout(getRegain());
					mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());
					break;
				case CONTENT_END:
					ArrayList<RecommendDetial> list = (ArrayList<RecommendDetial>) msg.obj;
					if (list != null)
					{
						// Hidden, not removed, so the loading view remains a child of mLayout
						// after success.
						getNetlLayout().setVisibility(View.GONE);
						Log.e("recommd", list.size() + "");
						// 缓存
						SystemInfo.getInstence().setmRecommendDetials(list);
						mAdapter.setList(list);

						mGridView.setAdapter(mAdapter);
						
					}
				
					break;

				default:
					break;
				}
			}

		};
	}

	@Override
	ArrayList<? extends Object> getList(String str)
	{
		GetRecommendParser parser = new GetRecommendParser();
		ArrayList<RecommendDetial> list = parser.parse(str);
		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String str)
	{
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// arg2 indexes mAdapter's list because the grid uses that adapter; getParma supplies the
		// id that is passed on.
		String flag = mAdapter.getList().get(arg2).getFlag();
		String id = mAdapter.getList().get(arg2).getParma();

		// Only flag "0" or "1" opens anything; a null, empty, "null" or any other flag makes the
		// tap do nothing.
		if (!isNull(flag))
		{
			if (flag.equals("0"))
			{
				
				// Flag "0" goes to GetMoreActivity with the fixed type "teacher", plus the id and
				// the flag.
				Intent intent = new Intent(mContext, GetMoreActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", "teacher");
				intent.putExtra("id", id);
				intent.putExtra("flag", flag);
				mContext.startActivity(intent);
		
			} else if (flag.equals("1"))
			{

				// Flag "1" passes the id under "consultid" to FirstDetailActivity.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putString("consultid", id);
				intent.putExtras(bundle);
				intent.setClass(mContext, FirstDetailActivity.class);
				mContext.startActivity(intent);
			}
		}

	}

	@Override
	public void onClick(View arg0)
	{
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
	
		// Swaps the retry view for the loading view and starts a new download; returning false
		// leaves the event unconsumed.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		setRequest();
		return false;
	}

	public void setCacheList(ArrayList<RecommendDetial> list)
	{
		Message message = Message.obtain();
		message.what = CONTENT_END;
		message.obj = list;
		mHandler.sendMessage(message);
	}

	public class ReconnedAdapter extends BaseAdapter
	{

		private LayoutInflater inflater;
		private ArrayList<RecommendDetial> mList;
	

		public ReconnedAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		
		}

		public void setList(ArrayList<RecommendDetial> list)
		{
			this.mList = list;

		}

		public ArrayList<RecommendDetial> getList()
		{
			if (mList != null)
			{

				return mList;
			} else
			{
				return null;
			}
		}

		@Override
		public int getCount()
		{
			if (mList != null)
			{

				return mList.size();
			} else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int location)
		{

			if (mList != null)
			{

				return mList.get(location);
			} else
			{
				return null;
			}
		}

		@Override
		public long getItemId(int id)
		{

			return id;
		}

		@Override
		public View getView(int location, View convertView, ViewGroup arg2)
		{		
			ViewHolder holder;
			if (convertView != null && convertView.getTag() != null)
			{
				holder = (ViewHolder) convertView.getTag();

			}

			else
			{
				convertView = inflater.inflate(R.layout.recommen_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}

			// The item's image URL is appended to a fixed host prefix, so it is used as a path on
			// that host; e.g. "/img/a.jpg" becomes the prefix followed by "/img/a.jpg".
			StringBuffer buffer = StringUtil.appendString("http://v.exam-shop.example")
					.append(mList.get(location).getImageUrl());
			// Display is handed to the shared ImageLoader singleton with this page's options.
			imageLoader.displayImage(buffer.toString(), holder.getmImageView(), options);
			
			
			return convertView;
		}

		private class ViewHolder
		{
			public ImageView mImageView;
			public TextView mflag;

			public ViewHolder(View view)
			{
				
				mImageView = (ImageView) view.findViewById(R.id.image_item);
			}

			public TextView getMflag()
			{
				return mflag;
			}

			public void setMflag(TextView mflag)
			{
				this.mflag = mflag;
			}

			public ImageView getmImageView()
			{
				return mImageView;
			}

			public void setmImageView(ImageView mImageView)
			{
				this.mImageView = mImageView;
			}

		}
	}

}
