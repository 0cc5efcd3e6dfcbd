/*
 * Binds a list of order records to rows of the order_buy_item layout, one row per record. The
 * caller hands the list in through setContentList and then refreshes the view. Until a list is
 * set, the adapter reports zero rows, so getView is never asked for one. getView reuses a recycled
 * row when it carries a ViewHolder tag. It fills in payment time, amount, order number and the
 * joined class titles from the record at that position.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.MyOrderDetial;
import com.ht.exam.model.ShopClassListItemDetail;

import java.util.ArrayList;

/**
 * @Description: 我的订单适配器
 * @Type: MyOrderAdapter
 */
public class MyOrderAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyOrderDetial> mList;
	LayoutInflater inflater;

	public MyOrderAdapter(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the reference only and does not call notifyDataSetChanged, so the caller must do that
	 * for the new rows to appear.
	 */
	public void setContentList(ArrayList<MyOrderDetial> mList) {
		this.mList = mList;

	}

	public ArrayList<MyOrderDetial> getList() {
		return mList != null ? mList : null;

	}

	@Override
	public int getCount() {

		// Zero while no list is set, which keeps the list view from calling getView against a null
		// list.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null) {

			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row without a tag has no holder to reuse, so it is handled like a missing row
		// and inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.order_buy_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.getmOrderData().setText(
				"付款时间:" + mList.get(position).getmAddTime());
		holder.getmOrdermoney().setText(mList.get(position).getmMoneySum());
		holder.getmOrderNumber().setText(
				"订单号:" + mList.get(position).getmOrderNum());

		if (mList.get(position).getClassDetial() != null) {
			String titles = "";
			ArrayList<ShopClassListItemDetail> mItemList = mList.get(position)
					.getClassDetial();
			// Each title is followed by a newline, so titles "A" and "B" give "A\nB\n" with a
			// trailing line break.
			for (int i = 0; i < mItemList.size(); i++) {
				titles = titles + mItemList.get(i).getTitleString() + "\n";
			}
			holder.getmOrderContent().setText(titles);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mOrderNumber, mOrderContent, mOrdermoney, mOrderData;

		/**
		 * Looks up the four TextViews once per inflated row so later binds of a recycled row skip
		 * findViewById.
		 */
		public ViewHolder(View mView) {
			mOrderNumber = (TextView) mView.findViewById(R.id.order_number);
			mOrderContent = (TextView) mView.findViewById(R.id.order_content);
			mOrdermoney = (TextView) mView.findViewById(R.id.price);
			mOrderData = (TextView) mView.findViewById(R.id.order_data);
		}

		public TextView getmOrderNumber() {
			return mOrderNumber;
		}

		public void setmOrderNumber(TextView mOrderNumber) {
			this.mOrderNumber = mOrderNumber;
		}

		public TextView getmOrderContent() {
			return mOrderContent;
		}

		public void setmOrderContent(TextView mOrderContent) {
			this.mOrderContent = mOrderContent;
		}

		public TextView getmOrdermoney() {
			return mOrdermoney;
		}

		public void setmOrdermoney(TextView mOrdermoney) {
			this.mOrdermoney = mOrdermoney;
		}

		public TextView getmOrderData() {
			return mOrderData;
		}

		public void setmOrderData(TextView mOrderData) {
			this.mOrderData = mOrderData;
		}

	}

}
