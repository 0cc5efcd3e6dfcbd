/*
 * Binds a list of ShopClassView course entries to rows that show a poster, title, teacher text,
 * popularity, lesson count and price. getView reuses rows through a ViewHolder kept in each row's
 * tag. Every bind starts a background thread that fetches the poster and hands the result back
 * through a Handler. The flag set by setStatus shows or hides the selection area on every row, and
 * each item's isSelected picks the checkbox drawable. setStatus does not refresh, so rows already
 * on screen change only after a notifyDataSetChanged call.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.util.AsyncImageUtil;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;

public class KechengViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopClassView> datas = new ArrayList<ShopClassView>();
	/**
	 * Passed to AsyncImageUtil.getImage together with each poster path.
	 */
	private String canch;
	private LayoutInflater mInflater;
	/**
	 * Read on every bind; when true, every row shows the selection area.
	 */
	private boolean flag;

	/**
	 * Overwritten on each getView call and only read inside that same call.
	 */
	private int isClass;

	public KechengViewAdapter(Context context, List<ShopClassView> datas, String canch) {
		this.mContext = context;
		this.datas = datas;
		this.canch = canch;
		mInflater = LayoutInflater.from(this.mContext);
	}

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		return (datas == null || datas.isEmpty()) ? 0 : datas.size();
	}

	public ShopClassView getItem(int position) {
		// No null or range check, so this relies on the caller passing a position below getCount.
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopClassView mZeroLessonDetail = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// The parent is passed with attach set to false, so the row gets the parent's layout
			// params without being added to it here.
			convertView = mInflater.inflate(R.layout.kecheng_list_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.mTeacherTv = (TextView) convertView.findViewById(R.id.teacher_tv);
			holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
			holder.mTimeLengthTv = (TextView) convertView.findViewById(R.id.playtime_tv);
			holder.mPriceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.mImportTeacherRl = (RelativeLayout) convertView.findViewById(R.id.import_teacher_rl);
			holder.mKechengRl = (RelativeLayout) convertView.findViewById(R.id.collect_kecheng_rl1);
			holder.mKechengCheckIv = (ImageView) convertView.findViewById(R.id.kecheng_item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = mZeroLessonDetail.getUrl();
		isClass = datas.get(position).getIsClass();
		// Values 0 and 1 both hide the import-teacher layout; any other value, for example 2,
		// shows it.
		if (isClass == 0) {
			holder.mImportTeacherRl.setVisibility(View.GONE);
		} else if (isClass == 1) {
			holder.mImportTeacherRl.setVisibility(View.GONE);
		} else {
			holder.mImportTeacherRl.setVisibility(View.VISIBLE);
		}
		// Runs before the text fields are set, and the tag it writes lets a late result for an
		// earlier item be ignored.
		asycnImageLoad(holder.mPoster, url);
		holder.mTitleTv.setText(mZeroLessonDetail.getTitle());

		holder.mTeacherTv.setText(mZeroLessonDetail.getTeacherDesc());

		holder.mClickTv.setText(mZeroLessonDetail.getRenqi());
		holder.mTimeLengthTv.setText(mZeroLessonDetail.getTimeLength() + "课时");
		holder.mPriceTv.setText("价格 : ￥" + mZeroLessonDetail.getPrice());
		// Both branches set visibility because a recycled row keeps whatever state its last item
		// left.
		if(flag){
			holder.mKechengRl.setVisibility(View.VISIBLE);
		}else{
			holder.mKechengRl.setVisibility(View.GONE);
		}
		
		// Picks the checkbox drawable on every bind, so a recycled row never shows the previous
		// item's selection.
		if(mZeroLessonDetail.isSelected){
			holder.mKechengCheckIv.setBackgroundResource(R.drawable.cb_pressed);
		}else{
			holder.mKechengCheckIv.setBackgroundResource(R.drawable.cb_normal);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView mTitleTv;
		private TextView mTeacherTv;
		private TextView mClickTv;
		private TextView mTimeLengthTv;
		private TextView mPriceTv;
		private ImageView mPoster;
		private RelativeLayout mImportTeacherRl;

		private ImageView mKechengCheckIv;
        private RelativeLayout mKechengRl;
	}

	/**
	 * The image is fetched on a new thread and the Uri comes back through a Handler created here,
	 * on the thread calling getView, so the ImageView is only touched there. If getImage throws,
	 * a null Uri is sent and the view shows the placeholder.
	 */
	private void asycnImageLoad(final ImageView image, final String path) {
		// Records the path this view should now show; handleMessage compares against it before
		// touching the image.
		image.setTag(path);
		// Created with no Looper argument, so it binds to the calling thread's looper; getView
		// runs on the UI thread, which has one.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A recycled view that was bound to another path since this load began is left alone.
				if (image.getTag() != path) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				if (uri == null || path == null || uri.equals("") || path.equals("")) {
					image.setImageResource(R.drawable.placeholder_bg);
				} else {
					image.setImageURI(uri);
				}
			}

		};

		final Runnable runn = new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the UI thread, so the fetch does not block scrolling.
					Uri uri = AsyncImageUtil.getImage(path, canch);
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
					// The what value 10 is not read by handleMessage; only the null object
					// matters, and it leads to the placeholder.
					handler.sendMessage(handler.obtainMessage(10, null));
				}
			}
		};
		new Thread(runn).start();
	}

	public void setStatus(boolean flag) {
		this.flag = flag;
		
	}

	public boolean getStatus() {
		return this.flag;
		
	}
	
	/**
	 * Replaces the list reference and then refreshes, so later changes to the passed list are
	 * visible on the next refresh.
	 */
	public void notifyDataSetChanged(List<ShopClassView> datas) {
		this.datas = datas;
		super.notifyDataSetChanged();
	}
	
	public List<ShopClassView> getDatas() {
		// When the list is null a new empty list is returned, so items added to it do not reach
		// the adapter.
		return (datas == null) ? (new ArrayList<ShopClassView>()) : datas;
	}

}
