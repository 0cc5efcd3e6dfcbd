/*
 * Shows one user's shopping cart entries, each with a selection checkbox, a details button, a
 * move-to-favorites button and a delete button. Row actions write through MainDbHelper to the
 * shop_cart and favorite_class tables, update the in-memory list, and then post message 1 to the
 * Handler supplied by the owner. Each entry's isSelected field holds its checkbox state, so
 * recycled rows are rebound from the data rather than from the view.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.util.MyToast;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;

public class ShopCartAdapter extends BaseAdapter {

	private ArrayList<ShopClassView> mData;
	private Context mContext;
	private String mCanch;
	private Handler mHandler;
	private MainDbHelper mDbHelpers;
	private String mUserId;

	/**
	 * Lets the anonymous listeners reach this adapter; inside them, plain this would refer to the
	 * listener itself.
	 */
	private ShopCartAdapter mAdapter = this;

	public ShopCartAdapter(Context context, ArrayList<ShopClassView> data,
			String canch, Handler handler, MainDbHelper dbHelper,String userid) {
		mContext = context;
		mCanch = canch;
		mHandler = handler;
		mDbHelpers = dbHelper;
		mUserId = userid;
		// A null list is replaced with an empty one, so getCount works right after construction.
		if (data == null) {
			mData = new ArrayList<ShopClassView>();
		} else {
			mData = data;
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ShopClassView getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (mData != null) {
			ViewHolder viewHolder;
			// A recycled view is reused only when it carries a ViewHolder tag.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shopcartadapter, null);
				viewHolder = new ViewHolder();
				viewHolder.mSelector = (CheckBox) convertView
						.findViewById(R.id.cb_cart_selector);
				viewHolder.mImage = (ImageView) convertView
						.findViewById(R.id.img_cart_item);
				viewHolder.mTitle = (TextView) convertView
						.findViewById(R.id.tv_item_title);
				viewHolder.mType = (TextView) convertView
						.findViewById(R.id.tv_item_type);
				viewHolder.mPrice = (TextView) convertView
						.findViewById(R.id.tv_item_actualprice);
				viewHolder.mTimelength = (TextView) convertView
						.findViewById(R.id.tv_item_timelength);
				viewHolder.mColletion = (TextView) convertView
						.findViewById(R.id.tv_item_collect);
				viewHolder.mDelete = (TextView) convertView
						.findViewById(R.id.tv_item_delete);
				viewHolder.mDetail = (TextView) convertView
						.findViewById(R.id.tv_item_detail);
				viewHolder.mRlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_shopcart_detail);
				convertView.setTag(viewHolder);
			}
			AsycnImageLoad imageLoader = new AsycnImageLoad();
			imageLoader.asycnImageLoad(viewHolder.mImage, mData.get(position).getScaleimg(),
					mCanch);
			viewHolder.mTitle.setText(mData.get(position).getTitle());
			viewHolder.mType.setText("类型：" + mData.get(position).getTypeName());
			viewHolder.mPrice.setText(mData.get(position).getActualPrice());
			viewHolder.mTimelength.setText(mData.get(position).getTimeLength());
			// The old listener is detached before setChecked. Otherwise, restoring the state of a
			// recycled row would fire the previous row's listener and change that entry's
			// selection.
			viewHolder.mSelector.setOnCheckedChangeListener(null);
			viewHolder.mSelector.setChecked(mData.get(position).isSelected);
			// Each listener captures the position passed to this call. Every bind replaces the
			// listeners, so after a refresh they point at the row's current position.
			viewHolder.mDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, CommonDetailPlayActivity.class);
					// The detail screen receives the entry id, its isClass value and its actual
					// price, with isBuy and isMonth fixed at "0" and the remaining days taken from
					// UserInfo.
					intent.putExtra("rid", mData.get(position).getId());
					intent.putExtra("isClass", mData.get(position).getIsClass());
					Log.e("taocanke ", mData.get(position).getIsClass()+"");
					intent.putExtra("isBuy", "0");
					intent.putExtra("price", mData.get(position).getActualPrice());
					intent.putExtra("isMonth", "0");					
					intent.putExtra("monthRemain", UserInfo.remainDays);
					mContext.startActivity(intent);
				}
			});
			viewHolder.mColletion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyToast.show(mContext, "已将课程移入收藏");
					// The actual price must parse as a whole number. A value such as "9.9" makes
					// Integer.parseInt throw before anything is written, even though the toast has
					// already been shown.
					mDbHelpers.insterCollect("favorite_class", mData.get(position).getId(),
					 mData.get(position).getTitle(), 1, mData.get(position).getTimeLength()
					, mData.get(position).getHits(), null, Integer.parseInt(mData.get(position).getActualPrice())
					, mData.get(position).getUrl(), mUserId,1);
					//从购物车中删除这一条
					mDbHelpers.deleteShopCart("shop_cart",
							mData.get(position).getId(), mUserId);
					// Removing an entry shifts the later entries down one index;
					// notifyDataSetChanged rebinds the rows so their listeners pick up the new
					// positions.
					mData.remove(position);
					notifyDataSetChanged();
					// Posted after the list changes, so the owner's handler sees the updated cart.
					mHandler.sendEmptyMessage(1);
				}
			});
			viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyToast.show(mContext, "已删除");
					// Looks the entry up through getItem, which reads the same mData that the
					// collect button uses.
					mDbHelpers.deleteShopCart("shop_cart", mAdapter.getItem(
							position).getId(), mUserId);
					mData.remove(position);
					notifyDataSetChanged();
					mHandler.sendEmptyMessage(1);
				}
			});
			viewHolder.mSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Stores the checkbox state on the entry and tells the owner through message
					// 1.
					mData.get(position).setSelected(isChecked);
					mHandler.sendEmptyMessage(1);
				}
			});
			// Final copy so that the click listener can reach this row's checkbox.
			final ViewHolder holder = viewHolder;
			viewHolder.mRlDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the row area flips the checkbox. The new state always differs from
					// the old one, so setChecked fires the listener above, which updates the entry
					// and posts message 1.
					holder.mSelector.setChecked(!mData.get(position).isSelected);
					Log.e("这里点挤","应该打印选中是否");
				}
			});
			view = convertView;
		}
		return view;
	}

	/**
	 * Unlike the constructor, this assigns the list exactly as given, including null.
	 */
	public void notifyDataSetChanged_list(ArrayList<ShopClassView> list){
		mData = list;
		super.notifyDataSetChanged();
	}
	private class ViewHolder {
		
		public CheckBox mSelector;
		public ImageView mImage;
		public TextView mTitle;
		public TextView mType;
		public TextView mPrice;
		public RelativeLayout mRlDetail;
		public TextView mTimelength;
		public TextView mDetail;
		public TextView mColletion;
		public TextView mDelete;

	}

}
