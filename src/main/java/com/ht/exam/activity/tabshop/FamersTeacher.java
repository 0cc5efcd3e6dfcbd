/*
 * Drives a tab that lists teacher categories. It downloads the list on a pool thread through the
 * base runnable. Its Handler either swaps in the retry view on CONNECT_ERROR, or hides the loading
 * view, stores the list in SystemInfo and binds it to the ListView. Each row holds a GridView of
 * that category's teachers, and clicks on those grids come back to onItemClick, which opens
 * TeacherInfo. A touch on the retry view brings back the loading view and requests again, and
 * setCacheList feeds a list already held through the same Handler path.
 */
package com.ht.exam.activity.tabshop;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.TeacherInfo;
import com.ht.exam.adapter.FTeacherAdapter;
import com.ht.exam.json.FTeacherParser;
import com.ht.exam.model.FTeacherDetial;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.SystemInfo;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Map;

public class FamersTeacher extends AbsTabShop
{
	public static final String TAG = "famersTeacher";
	// Model
	private ListAdapter mAdapter;
	// View
	private ListView mListView;
	private RelativeLayout mLayout;

	/**
	 * Shadows the base options; ListAdapter reads this field when binding each row's grid.
	 */
	private DisplayImageOptions options;

	// handler;
	private Handler mHandler;
	private Context mContext;

	public FamersTeacher(Context context, View view)
	{
		this.mContext = context;
		// Order matters: initLoading must run before initNetLoad and initListener, which use the
		// inflated views and would otherwise get null. mAdapter is built last, and any CONTENT_END
		// is handled only after the constructor returns.
		initFindView(view);
		initHandler();
		initLoading(context);
		initNetLoad();
		Log.e(TAG, "onCreate");
		initListener();
		options = ImageAsys.getInstance().init(R.drawable.famer_det);
		mAdapter = new ListAdapter(this, context);
	}

	@Override
	void initFindView(View view)
	{
		mListView = (ListView) view.findViewById(R.id.smallclass_list);
		mLayout = (RelativeLayout) view.findViewById(R.id.jiangzuo_layout);
	}

	@Override
	void initListener()
	{
		getRegain().setOnTouchListener(this);
	}

	/**
	 * 初始化网络加载
	 */
	private void initNetLoad()
	{
		// Shows the loading view as soon as the page is built; it stays until the Handler hides or
		// removes it.
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
	}

	public boolean isExit()
	{
		// True only after a CONTENT_END with a non-null list has reached the adapter.
		return mAdapter.getList() != null;
	}

	public void request()
	{
		// Only queues the download; the result arrives later in mHandler.
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getURL()));
	}

	public String getURL()
	{

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://v.exam-shop.example/API/ccmobile/GetFTeacher.php");
		Log.e("recommd", sBuffer.toString());
		return sBuffer.toString();
	}

	@Override
	ArrayList<? extends Object> getList(String str)
	{
		FTeacherParser parser = new FTeacherParser();
		ArrayList<FTeacherDetial> list = parser.parser(str);
		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String str)
	{
		return null;
	}

	@Override
	void initHandler()
	{
		// Created without a Looper, so it binds to the thread that runs the constructor, and
		// handleMessage, with its view changes, runs on that thread.
		mHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case CONNECT_ERROR:
					// The retry view is removed before it is added, so a second CONNECT_ERROR does
					// not add a view that already has a parent, which would throw.
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getRegain());
					mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());
					break;
				case CONTENT_END:
					ArrayList<FTeacherDetial> list = (ArrayList<FTeacherDetial>) msg.obj;
					// A null list, e.g. from setCacheList(null), leaves the loading view showing
					// and the ListView untouched.
					if (list != null)
					{
						// Hidden rather than removed, so the loading view stays a child of
						// mLayout.
						getNetlLayout().setVisibility(View.GONE);

						mAdapter.setList(list);

						// 保存
						SystemInfo.getInstence().setmFTeacherDetials(list);
						// The adapter is attached after its list is set, so the ListView reads the
						// new count when it binds.
						mListView.setAdapter(mAdapter);
						Log.e("fteacher", list.size() + "");

					}
					break;

				default:
					break;
				}
			}

		};
	}

	public class ListAdapter extends BaseAdapter
	{
		protected Context mContext;
		protected ArrayList<FTeacherDetial> mList;
		protected LayoutInflater mInflater;
		protected AdapterView.OnItemClickListener mClickListener;

		/**
		 * The listener passed in is this page, so clicks on every row's inner grid reach
		 * FamersTeacher.onItemClick.
		 */
		public ListAdapter(AdapterView.OnItemClickListener onItemClickListener,
				Context mContext)
		{
			super();
			this.mClickListener = onItemClickListener;
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(mContext);

		}

		public void setList(ArrayList<FTeacherDetial> list)
		{
			this.mList = list;
		}

		public ArrayList<FTeacherDetial> getList()
		{
			if (mList != null)
			{

				return mList;
			} else
			{
				return null;
			}
		}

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

		public Object getItem(int position)
		{
			if (mList != null)
			{
				return mList.get(position);
			} else
			{
				return null;
			}
		}

		public long getItemId(int position)
		{
			return position;
		}

		protected FTeacherAdapter adapter;

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// A view without a holder tag is treated as fresh and inflated again.
			if (convertView != null && convertView.getTag() != null)
			{
				viewHolder = (ViewHolder) convertView.getTag();

			}

			else
			{
				convertView = mInflater.inflate(R.layout.shop_sc_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			// 隐藏
			viewHolder.getMoreImageView().setVisibility(View.INVISIBLE);
			viewHolder.getMoreTextView().setVisibility(View.INVISIBLE);

			// Binding assumes mList is set; the ListView only gets this adapter after setList has
			// given it a non-null list.
			viewHolder.getTitle().setText(mList.get(position).getTypeTitle());

			// A new grid adapter is built on every bind, even for a recycled row, holding only
			// this category's teacher items.
			FTeacherAdapter adapter = new FTeacherAdapter(mContext);
			adapter.setList(mList.get(position).getItems());
			adapter.setOptions(options, imageLoader);
			viewHolder.getmGridView().setOnItemClickListener(mClickListener);

			viewHolder.getmGridView().setAdapter(adapter);
			return convertView;

		}

		public class ViewHolder
		{
			private TextView title;
			private ImageView moreImageView;
			private TextView moreTextView;
			private GridView mGridView;;

			public ViewHolder(View view)
			{
				this.mGridView = (GridView) view.findViewById(R.id.yanyu_gridView);
				this.title = (TextView) view.findViewById(R.id.yanyu);
				this.moreImageView = (ImageView) view.findViewById(R.id.image_more);
				this.moreTextView = (TextView) view.findViewById(R.id.moretext);
			}

			public TextView getMoreTextView()
			{
				return moreTextView;
			}

			public void setMoreTextView(TextView moreTextView)
			{
				this.moreTextView = moreTextView;
			}

			public ImageView getMoreImageView()
			{
				return moreImageView;
			}

			public void setMoreImageView(ImageView moreImageView)
			{
				this.moreImageView = moreImageView;
			}

			public TextView getTitle()
			{
				return title;
			}

			public void setTitle(TextView title)
			{
				this.title = title;
			}

			public GridView getmGridView()
			{
				return mGridView;
			}

			public void setmGridView(GridView mGridView)
			{
				this.mGridView = mGridView;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// arg0 is one of the inner GridViews, the only views given this listener, so its adapter
		// is an FTeacherAdapter and arg2 indexes that category's items.
		FTeacherAdapter mAdapter = (FTeacherAdapter) arg0.getAdapter();
		Log.e(TAG, mAdapter.getList().get(arg2).getName());
		String id = mAdapter.getList().get(arg2).getTeacherid();
		String name = mAdapter.getList().get(arg2).getName();

		Intent intent = new Intent(mContext, TeacherInfo.class);
		// NEW_TASK allows starting from mContext even when it is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View arg0)
	{
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		// Swaps the retry view for the loading view, then requests again; returning false leaves
		// the touch unconsumed.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		request();
		return false;
	}

	public void setCacheList(ArrayList<FTeacherDetial> list)
	{
		// Posting rather than binding directly sends cached data down the same path as downloaded
		// data, including the SystemInfo save, and delays it until the Handler runs.
		Message message = Message.obtain();
		message.what = CONTENT_END;
		message.obj = list;
		mHandler.sendMessage(message);
	}

}
