/*
 * Binds a list of small-class entries into list rows, each showing a title, a price, a buyer count
 * and a scaled image. The caller supplies the list through setList, and the image loader plus its
 * display options through setOptions. getView reads both, so both must be set before the list is
 * shown. getCount and getItem treat a null list as empty. Rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.GetSmallClassDetial;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SmallClassAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private DisplayImageOptions options;
	private ImageLoader mLoader;

	/**
	 * Assigned by reference in setList, so the adapter and the caller share one list.
	 */
	private ArrayList<GetSmallClassDetial.SmallContent> mList;
	private Context mContext;

	public SmallClassAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<GetSmallClassDetial.SmallContent> mList) {
		this.mList = mList;
	}

	/**
	 * Returns the stored list as it is, or null when setList has not been called or was given
	 * null.
	 */
	public ArrayList<GetSmallClassDetial.SmallContent> getList() {
		if (null != mList) {
			return mList;
		} else {
			return null;
		}
	}

	public void setOptions(DisplayImageOptions options, ImageLoader mLoader) {
		this.options = options;
		this.mLoader = mLoader;
	}

	@Override
	public int getCount() {
		return null != mList ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mList ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated and given a holder, so later binds skip the findViewById lookups.
		if (null != convertView && null != convertView.getTag()) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.sm_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		viewHolder.getmTitle().setText(mList.get(position).getTitleString());
		viewHolder.getmMoney().setText(mList.get(position).getPriceString());
		// The hit count gets a fixed suffix, so a hits string of "12" becomes "12人购买".
		viewHolder.getmNum().setText(mList.get(position).getHitsString() + "人购买");
		// The loader fills the ImageView asynchronously with the options passed to setOptions.
		mLoader.displayImage(mList.get(position).getScaleimg(), viewHolder.getmImage(), options);

		Log.e("smallclass", mList.get(position).getScaleimg());

		return convertView;
	}

	/**
	 * Caches the four child views of one row so that each rebind reads fields instead of searching
	 * the layout.
	 */
	public class ViewHolder {
		public TextView mMoney;
		public TextView mTitle;
		public TextView mNum;
		public ImageView mImage;

		public ViewHolder(View view) {
			mMoney = (TextView) view.findViewById(R.id.sc_money);
			mTitle = (TextView) view.findViewById(R.id.sc_title);
			mImage = (ImageView) view.findViewById(R.id.sc_image);
			mNum = (TextView) view.findViewById(R.id.sc_num);
		}

		public TextView getmMoney() {
			return mMoney;
		}

		public void setmMoney(TextView mMoney) {
			this.mMoney = mMoney;
		}

		public TextView getmTitle() {
			return mTitle;
		}

		public void setmTitle(TextView mTitle) {
			this.mTitle = mTitle;
		}

		public TextView getmNum() {
			return mNum;
		}

		public void setmNum(TextView mNum) {
			this.mNum = mNum;
		}

		public ImageView getmImage() {
			return mImage;
		}

		public void setmImage(ImageView mImage) {
			this.mImage = mImage;
		}

	}

}
