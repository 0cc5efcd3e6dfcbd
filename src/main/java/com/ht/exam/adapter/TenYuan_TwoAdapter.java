/*
 * Binds ShopClassView items to list rows, reusing inflated rows through a ViewHolder stored in
 * each row's tag. getView fills the text fields directly and hands the poster ImageView to
 * asycnImageLoad. That method tags the view with the path, fetches a Uri on a new thread with
 * AsyncImageUtil.getImage and canch, and posts the result through a Handler back to the thread
 * that bound the row. notifyDataSetChanged(List) appends items rather than replacing them.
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

/**
 *	<b>功能描述</b>	十元课工场二级页面适配器
 */
public class TenYuan_TwoAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 基于上下文创建的布局加载器
	 */
	private LayoutInflater mInflater;

	/**
	 * 显示数据的集合
	 */
	private List<ShopClassView> datas = new ArrayList<ShopClassView>();

	private String canch;

	/**
	 * <b>方法描述 </b>构造函数。
	 * @param context
	 * @param datas
	 */
	public TenYuan_TwoAdapter(Context context, List<ShopClassView> datas, String canch) {
		this.mContext = context;
		// Kept by reference, so notifyDataSetChanged(List) appends into the caller's own list
		// object.
		this.datas = datas;
		this.canch = canch;
		this.mInflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopClassView mZeroLessonDetail = datas.get(position);
		final ViewHolder holder;
		// A null convertView means there is no recycled row, so the child views are looked up once
		// and stored in the tag; later reuses skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zerolesson_list_item, parent, false);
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

		// 显示图片
		String url = mZeroLessonDetail.getUrl();
		asycnImageLoad(holder.mPoster, url);
		holder.mTitleTv.setText(mZeroLessonDetail.getTitle());
		holder.mTeacherTv.setText(mZeroLessonDetail.getTeacherDesc());
		holder.mClickTv.setText(mZeroLessonDetail.getRenqi());
		// Both values are joined as strings: a time length of 12 shows as "12课时" and a price of 10
		// as "价格 : ￥10".
		holder.mTimeLengthTv.setText(mZeroLessonDetail.getTimeLength()+"课时");
		holder.mPriceTv.setText("价格 : ￥"+mZeroLessonDetail.getPrice());
		return convertView;
	}
	
	//异步下载小图
	private void asycnImageLoad(final ImageView image, final String path) {
		// 1.创建一个handler 2. 开启一个线程 3. 在线程中将地址转换成Uri 4. 等待线程的结果
		image.setTag(path);
		// Created on the calling thread, which is the UI thread for getView, so handleMessage runs
		// there and may update the ImageView.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The tag is compared by reference with the path captured for this request. If the
				// row was recycled and retagged with another path object, this result is dropped
				// so it cannot overwrite the newer image.
				if (image.getTag() != path) {
					return;
				}
				Uri uri1 = (Uri) msg.obj;

				// A null Uri, including the failure case, or a null or empty path shows the
				// placeholder drawable.
				if (uri1 == null || path == null || uri1.equals("")
						|| path.equals("")) {
					image.setImageResource(R.drawable.placeholder_bg);
				} else {
					image.setImageURI(uri1);
				}
			}
		};
		Runnable runn = new Runnable() {

			@Override
			public void run() {
				try {
					//下载图片
					Uri uri = AsyncImageUtil.getImage(path,canch);
					// If getImage throws, a null Uri is sent, so the ImageView shows the placeholder.
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(10, null));
				}

			}
		};
		// Each call starts its own thread, one per bound row.
		new Thread(runn).start();
	}


	class ViewHolder {
		private ImageView mPoster;
		private TextView mTitleTv;
		private TextView mClickTv;
		private TextView mTeacherTv;
		private TextView mPriceTv;
		private TextView mTimeLengthTv ;
	}

	public void notifyDataSetChanged(List<ShopClassView> datass ) {
		this.datas.addAll(datass) ;
		super.notifyDataSetChanged();
	}

	public List<ShopClassView> getDatas() {
		// Returns a new empty list when datas is null without storing it, so additions to that
		// returned list are not seen by the adapter.
		return datas == null ? new ArrayList<ShopClassView>() : datas;
	}
}
