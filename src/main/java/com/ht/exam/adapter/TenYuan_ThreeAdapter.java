/*
 * Binds course cards from a ShopClassView list using zerolesson_list_item, with the title read
 * from title_ten_tv. Each card shows a title, teacher text, a popularity value, a lesson count, a
 * price and a poster image. Each bind starts a thread that asks AsyncImageUtil for an image Uri
 * with canch. The thread posts the result to a Handler made on the binding thread. That Handler
 * applies it only while the ImageView's tag is still the path String from that call.
 * notifyDataSetChanged appends items, so paged results accumulate in one list.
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
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.util.AsyncImageUtil;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;

public class TenYuan_ThreeAdapter extends BaseAdapter {

	/**
	 * Overwritten by the constructor argument, so a null list makes getCount and getView throw.
	 */
	private List<ShopClassView> datas = new ArrayList<ShopClassView>();

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Sent along with each path to AsyncImageUtil.getImage.
	 */
	private String canch;
	public TenYuan_ThreeAdapter(Context context, List<ShopClassView> list, String canch) {
		this.mContext = context;
		this.datas = list;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ShopClassView getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopClassView mZeroLessonDetail = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zerolesson_list_item, parent,
					false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.title_ten_tv);
			holder.mTeacherTv = (TextView) convertView.findViewById(R.id.teacher_tv);
			holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
			holder.mTimeLengthTv = (TextView) convertView.findViewById(R.id.playtime_tv);
			holder.mPriceTv = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			// Every field is reassigned on each bind, which keeps recycled rows from showing an
			// earlier item.
			String url = mZeroLessonDetail.getUrl();
			asycnImageLoad(holder.mPoster, url);
			holder.mTitleTv.setText(mZeroLessonDetail.getTitle());
			holder.mTeacherTv.setText(mZeroLessonDetail.getTeacherDesc());
			holder.mClickTv.setText(mZeroLessonDetail.getRenqi());
			holder.mTimeLengthTv
					.setText(mZeroLessonDetail.getTimeLength() + "课时");
			// For example, a price of 10 is shown as "价格 : ￥10".
			holder.mPriceTv.setText("价格 : ￥" + mZeroLessonDetail.getPrice());
		return convertView;
	}
	private void asycnImageLoad(final ImageView image, final String path) {
		// The path goes on the ImageView's tag, so the row's ViewHolder tag is untouched.
		image.setTag(path);
		// Created on the UI thread during getView, so handleMessage runs there and may update the
		// ImageView.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Compared by reference: the result is dropped once another load has tagged this
				// ImageView with a different String object.
				if (image.getTag() != path) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				// A null Uri, or a null or empty path, shows the placeholder drawable.
				if (uri == null || path == null || uri.equals("")
						|| path.equals("")) {
					image.setImageResource(R.drawable.placeholder_bg);
				} else {
					image.setImageURI(uri);
				}
			}
		};
		Runnable runn = new Runnable() {
			public void run() {
				try {
					Uri uri = AsyncImageUtil.getImage(path, canch);
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
					// Errors still post a null Uri, so the view falls back to the placeholder
					// instead of keeping an older image.
					handler.sendMessage(handler.obtainMessage(10, null));
				}
			}
		};
		// Each bind creates a new unpooled thread for its fetch.
		new Thread(runn).start();
	}
	public void notifyDataSetChanged(List<ShopClassView> list1) {
		// Appends to the caller's list that the constructor stored, so that list grows too, and a
		// repeated page duplicates its rows.
		datas.addAll(list1);
		super.notifyDataSetChanged();
	}
	public List<ShopClassView> getDatas() {
		// The null fallback is a fresh list on each call and is never stored.
		return datas==null?new ArrayList<ShopClassView>():datas;
	}




	class ViewHolder {
		private ImageView mPoster;
		private TextView mTitleTv;

		private TextView mTeacherTv;
		private TextView mClickTv;

		private TextView mTimeLengthTv;
		private TextView mPriceTv;
	}

}
