/*
 * Binds related-course entries into rows showing a title, a price, class hours, a type and a
 * picture. Each text falls back to a fixed unknown label when StringUtil.isEmptyOrNull judges the
 * value empty. The price gets a yuan sign and the type gets a label prefix. Pictures load through
 * a new AsycnImageLoad per row, which is passed the canch string from the constructor. The list is
 * swapped through setOpenClassDetailList, or through notifyDataSetChanged(list), which ignores
 * null.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.XiangGuanClass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XiangGuanKeChengView_Adapter extends BaseAdapter {

	private Context mContext;
	int mGalleryItemBackground;
	private List<XiangGuanClass> myClassList;
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Passed unchanged as the third argument of every image load.
	 */
	private String canch;

	public XiangGuanKeChengView_Adapter(Context context, List<XiangGuanClass> data, String canch) {
		myClassList = data;
		mContext = context;
		this.canch = canch;
	}

	public void setImageLoader(ImageLoader loader, DisplayImageOptions options) {
		this.options = options;
		this.loader = loader;
	}

	public List<XiangGuanClass> getOpenClassDetailList() {
		return myClassList;
	}

	public void setOpenClassDetailList(List<XiangGuanClass> openClassDetailList) {
		myClassList = openClassDetailList;
	}

	@Override
	public int getCount() {
		return (null == myClassList) ? 0 : myClassList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry, so callers must look up myClassList
		// to get the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With a null list, getView returns null; getCount reports zero in that case, so the list
		// view asks for no rows.
		if (null != myClassList) {

			// A recycled view without a holder tag is replaced by a fresh inflation.
			if ((null == convertView) || (null == convertView.getTag())) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_search_class_item,
						null);
				viewHolder = new ViewHolder();

				viewHolder.title = (TextView) convertView.findViewById(R.id.class_title);
				viewHolder.mPrice = (TextView) convertView.findViewById(R.id.search_class_price);
				viewHolder.mLmage = (ImageView) convertView.findViewById(R.id.item_image);
				viewHolder.time = (TextView) convertView.findViewById(R.id.search_class_time);
				viewHolder.leixing = (TextView) convertView.findViewById(R.id.search_class_leixing);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (StringUtil.isEmptyOrNull(myClassList.get(position).getTitle())) {
				viewHolder.title.setText("标题 未知");
			} else {
				viewHolder.title.setText(myClassList.get(position).getTitle());
			}

			// An actual price of "199" shows as "￥199", while a null or empty price shows the
			// unknown label.
			if (StringUtil.isEmptyOrNull(myClassList.get(position).getActualPrice())) {
				viewHolder.mPrice.setText("价格 未知");
			} else {
				viewHolder.mPrice.setText("￥" + myClassList.get(position).getActualPrice());
			}

			if (StringUtil.isEmptyOrNull(myClassList.get(position).getTimeLength())) {
				viewHolder.time.setText("课时 未知");
			} else {
				viewHolder.time.setText(myClassList.get(position).getTimeLength());
			}

			if (StringUtil.isEmptyOrNull(myClassList.get(position).getClassType())) {
				viewHolder.leixing.setText("类型 未知");
			} else {
				// The type value follows the label after two spaces.
				viewHolder.leixing.setText("类型  " + myClassList.get(position).getClassType());
			}

			String url = myClassList.get(position).getScaleimg();
			AsycnImageLoad asycnImageLoad = new AsycnImageLoad();
			asycnImageLoad.asycnImageLoad(viewHolder.mLmage, url, canch);

			return convertView;
		} else {
			return null;
		}
	}

	public void notifyDataSetChanged(List<XiangGuanClass> list) {

		// A null argument keeps the current list but still triggers a redraw.
		if (list != null) {
			myClassList = list;
		}
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		public TextView title;
		public TextView mPrice;
		public TextView leixing;
		public ImageView mLmage;
		public RelativeLayout mLayout;
		public TextView reqi;
		public TextView time;
	}

}
