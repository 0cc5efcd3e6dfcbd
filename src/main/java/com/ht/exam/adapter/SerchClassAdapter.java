/*
 * Lists ShopClassView courses with a poster, title, popularity, lesson count and price, loading
 * each poster on its own background thread. Views are recycled through a ViewHolder tag. Each
 * image load tags the ImageView with its path, and the result handler applies the image only if
 * that tag still matches, so a recycled row keeps only its latest poster. Either notify method
 * swaps the list reference.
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

public class SerchClassAdapter extends BaseAdapter {

	private Context mContext;
	private String canch;
	/**
	 * The constructor overwrites this empty list with its argument, so the initial list never
	 * survives construction.
	 */
	private List<ShopClassView> datas = new ArrayList<ShopClassView>();
	private LayoutInflater mInflater;
	private List<ShopClassView> myClassList;

	public SerchClassAdapter(Context context, List<ShopClassView> openClassDetailList ,String sdCardCanche) {
		mContext = context;
		datas = openClassDetailList;
		canch = sdCardCanche;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ShopClassView mZeroLessonDetail = datas.get(position);
		if (convertView == null) {
			// Passing the parent with false gives the row its layout parameters without attaching
			// it.
			convertView = mInflater.inflate(R.layout.ordinarylesson_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView
					.findViewById(R.id.shop_poster);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.shop_title_tv);
			holder.mTeacherTv = (TextView) convertView
					.findViewById(R.id.shop_teacher_tv);
			holder.mClickTv = (TextView) convertView
					.findViewById(R.id.shop_click_tv);
			holder.mTimeLengthTv = (TextView) convertView
					.findViewById(R.id.shop_playtime_tv);
			holder.mPriceTv = (TextView) convertView
					.findViewById(R.id.shop_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = mZeroLessonDetail.getUrl();
		asycnImageLoad(holder.mPoster, url);
		holder.mTitleTv.setText(mZeroLessonDetail.getTitle());
		holder.mClickTv.setText(mZeroLessonDetail.getRenqi());
		holder.mTimeLengthTv.setText(mZeroLessonDetail.getTimeLength() + "课时");
		holder.mPriceTv.setText("价格 : ￥" + mZeroLessonDetail.getPrice());
		return convertView;
	}
	class ViewHolder {
		private ImageView mPoster;
		private TextView mTitleTv;
		private TextView mTeacherTv;
		private TextView mClickTv;
		private TextView mTimeLengthTv;
		private TextView mPriceTv;

	}

	private void asycnImageLoad(final ImageView image, final String path) {
		// Created during getView on the UI thread, so it binds to that thread's looper and
		// handleMessage updates the view there.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Compares references: the check passes only while the tag is the same String
				// object set before the thread started. A later bind of this ImageView replaces
				// the tag and drops this result.
				if (image.getTag() != path) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				if (uri != null && path != null && !uri.equals("")
						&& !path.equals("")) {
					// Only a non-null uri with a non-empty path is shown; every other case falls
					// back to the placeholder drawable.
					image.setImageURI(uri);
				} else {
					image.setImageResource(R.drawable.placeholder_bg);
				}
			}

		};
		Runnable runn = new Runnable() {

			@Override
			public void run() {
				try {
					// If getImage throws, a null uri is sent, so the ImageView shows the placeholder.
					Uri uri = AsyncImageUtil.getImage(path, canch);
					// handleMessage does not read the message code, only msg.obj.
					handler.sendMessage(handler.obtainMessage(10,uri));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(10, null));
				}
			}

		};
		// The tag has to be set before the thread starts so that the handler can match it when the
		// result arrives.
		image.setTag(path);
		// Starts one new thread per bound row; nothing cancels an earlier load for the same view.
		new Thread(runn).start();

	}
	public void notifyDataSetChanged(List<ShopClassView> list){
		datas = list;
		super.notifyDataSetChanged();
	}
	
	public List<ShopClassView> getDatas(){
		// Returns a new empty list when datas is null.
		return datas==null?new ArrayList<ShopClassView>() :datas;
	}
	/**
	 * Sets both fields to the same list; only datas drives the rows.
	 */
	public void notifyDataSetChanged_new(List<ShopClassView> list){
		myClassList = list;
		datas = list;
		super.notifyDataSetChanged();
	}

}
