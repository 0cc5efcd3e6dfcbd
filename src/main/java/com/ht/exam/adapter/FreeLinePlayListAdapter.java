/*
 * Binds FreeLinePlayDetail items to rows that show a class photo, a teacher photo, teacher text,
 * title, price, date and a begin-end time range. getView reuses rows through a ViewHolder kept in
 * each view's tag. It then calls asycnImageLoad once per image, which fetches a Uri on its own
 * thread through AsyncImageUtil with the canch value and posts it to a Handler on the calling
 * thread. Each ImageView's tag holds the path it is waiting for, so a late result for a recycled
 * row is dropped. notifyDataSetChanged(List) appends to the held list rather than replacing it.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.FreeLinePlayActivity;
import com.ht.exam.model.FreeLinePlayDetail;
import com.ht.exam.util.AsyncImageUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeLinePlayListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list instance, and
	 * notifyDataSetChanged(List) later adds to that same instance.
	 */
	private List<FreeLinePlayDetail> datas = new ArrayList<FreeLinePlayDetail>();
	private Context mContext;
	private LayoutInflater mInflater;
	private String canch; 

	public FreeLinePlayListAdapter(Context context,List<FreeLinePlayDetail> datas,String canch) {
		mContext = context;
		this.datas = datas;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public FreeLinePlayDetail getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FreeLinePlayDetail mFreeLinePlayDetail = datas.get(position);
		
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are looked up once and kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.freelineplay_list2_item, parent, false);
			holder = new ViewHolder();
			holder.mClassPhoto = (ImageView) convertView
					.findViewById(R.id.img_classphoto);
			holder.mTeacherPhoto = (ImageView) convertView
					.findViewById(R.id.img_teacherphoto);
			holder.mTeacherName = (TextView) convertView
					.findViewById(R.id.txt_teachername_zhibo);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.txt_title_zhibo);
			holder.mMoney = (TextView) convertView
					.findViewById(R.id.txt_money);
			holder.mShiJian = (TextView) convertView
					.findViewById(R.id.txt_shijian);
			holder.mRiLi = (TextView) convertView
					.findViewById(R.id.txt_rili);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Neither ImageView is cleared before loading, so a recycled row shows the previous item's
		// picture until the new result arrives.
		String url = mFreeLinePlayDetail.getScaleimg();
		asycnImageLoad(holder.mClassPhoto, url);
		String urlteacher = mFreeLinePlayDetail.getTeacherPhoto();
		asycnImageLoad(holder.mTeacherPhoto, urlteacher);
		holder.mTeacherName.setText(mFreeLinePlayDetail.getTeacherDesc());
		holder.mTitle.setText(mFreeLinePlayDetail.getTitle());
		holder.mMoney.setText(mFreeLinePlayDetail.getActualPrice());
		holder.mRiLi.setText(mFreeLinePlayDetail.getDate());
		// Joined as "begin-end", e.g. a begin of 19:00 and an end of 21:00 give "19:00-21:00".
		holder.mShiJian.setText(mFreeLinePlayDetail.getBeginTime() + "-"
				+ mFreeLinePlayDetail.getEndTime());
		String rid = mFreeLinePlayDetail.getRid();
		Log.e("FreeLinePlayAdapter", "rid:" + rid);
		Log.e("mDescTv", "mDescTv:" + Html.fromHtml(mFreeLinePlayDetail.getDesc()));
		return convertView;
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
	 * Looper thread such as the UI thread that runs getView. handleMessage then runs there, where
	 * touching the ImageView is allowed.
	 */
	private void asycnImageLoad(final ImageView image, final String path) {
		// Records the path this view now expects, and any later call for the same view overwrites
		// it. This is how the handler below tells stale results apart.
		image.setTag(path);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The result is dropped when the view's tag no longer equals this path. For
				// example, a row recycled from item A to item B ignores A's image if it arrives
				// after B's load started. A null path matches only a null tag.
				if (path == null ? image.getTag() != null : !path.equals(image.getTag())) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				// A null Uri, as sent after a failed load, or a null or empty path shows the
				// placeholder drawable instead.
				if (uri != null && path != null && !uri.equals("")
						&& !path.equals("")) {
					image.setImageURI(uri);
				} else {
					image.setImageResource(R.drawable.placeholder_bg);
				}
			}
		};
		Runnable runn = new Runnable() {
			@Override
			public void run() {
				// If getImage throws, a null result is sent, so the ImageView shows the placeholder.
				try {
					Uri uri = AsyncImageUtil.getImage(path,canch);
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(10, null));
				}
			}
		};
		// A new thread is started for each image on each bind, so every row that is shown starts
		// two threads.
		new Thread(runn).start();
	}
    
	/**
	 * Makes the button forward its clicks to the hosting activity. mContext must be a
	 * FreeLinePlayActivity, or the cast throws ClassCastException when the button is clicked.
	 */
	public void OnClickListener(Button button,final FreeLinePlayDetail mFreeLinePlayDetail)
	{
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				((FreeLinePlayActivity)mContext).click(mFreeLinePlayDetail);
			}
		});
	}
	
	
	class ViewHolder {
		private ImageView mClassPhoto;
		private ImageView mTeacherPhoto;
		private TextView mTeacherName, mTitle, mMoney, mShiJian, mRiLi;
	}

	/**
	 * Appends the new items, so repeated calls grow the list page by page. For that reason the
	 * list given to the constructor must be mutable.
	 */
	public void notifyDataSetChanged(List<FreeLinePlayDetail> list1) {
		datas.addAll(list1);
		super.notifyDataSetChanged();
	}

	public List<FreeLinePlayDetail> getDatas() {
		// A null list is replaced by a fresh empty list that is not stored, so adding to the
		// returned list changes nothing.
		return datas == null ? new ArrayList<FreeLinePlayDetail>() : datas;
	}
}
