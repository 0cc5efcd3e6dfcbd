/*
 * Supplies HtTVDetail rows to a list view using the httv_item layout, showing poster, title,
 * writer, publish date, click count and play time. getView recycles rows through a ViewHolder held
 * in the view tag, and asycnImageLoad fetches each poster on its own thread with
 * AsyncImageUtil.getImage before posting the Uri to a Handler that updates the ImageView. The
 * adapter keeps the caller's list by reference: setData replaces it without refreshing, and
 * notifyDataSetChanged(List) replaces it and refreshes. The canch string from the constructor is
 * handed to every image fetch.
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
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.AsyncImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器HtTv
 * 
 *
 */
public class HtTvAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Overwritten by the constructor argument, so null is possible; getItem and getView assume a
	 * non-null list.
	 */
	private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
	private String canch;

	public HtTvAdapter(Context context, List<HtTVDetail> data, String canch) {
		mContext = context;
		datas = data;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Changes only the reference; observers are not told, so a refresh must follow.
	 */
	public void setData(List<HtTVDetail> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {

		return datas == null || datas.isEmpty() ? 0 : datas.size();
	}

	@Override
	public HtTVDetail getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HtTVDetail htTvBean = datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.httv_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.mWriterTv = (TextView) convertView
					.findViewById(R.id.httv_writer_tv);
			holder.mPubdateTv = (TextView) convertView
					.findViewById(R.id.pubdate_tv);
			holder.mClickTv = (TextView) convertView
					.findViewById(R.id.click_tv);
			holder.mPlayTimeTv = (TextView) convertView
					.findViewById(R.id.playtime_tv);
			holder.mWriterRl = (RelativeLayout) convertView
					.findViewById(R.id.httv_writer_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String url = htTvBean.getLitpic();
		// Every bind, including a recycled row, spawns a new loader thread for this row's poster.
		asycnImageLoad(holder.mPoster, url);
		String writer = htTvBean.getWriter();
		// Empty writer text hides the writer row as INVISIBLE, leaving its space in place; a null
		// writer throws.
		if (writer.equals("")) {
			holder.mWriterRl.setVisibility(View.INVISIBLE);
		} else {
			holder.mWriterRl.setVisibility(View.VISIBLE);
			holder.mWriterTv.setText(writer);
		}
		holder.mTitleTv.setText(htTvBean.getTitle());
		holder.mPubdateTv.setText(htTvBean.getPubdate());
		holder.mClickTv.setText(htTvBean.getClick());
		holder.mPlayTimeTv.setText(htTvBean.getPlaytime());

		return convertView;
	}
	
	class ViewHolder {
		private ImageView mPoster;
		private TextView mTitleTv;
		private TextView mWriterTv;
		private TextView mPubdateTv;
		private TextView mClickTv;
		private TextView mPlayTimeTv;
		private RelativeLayout mWriterRl;
	}
	
	
	private void asycnImageLoad(final ImageView image, final String path){
		// The tag records the path this view now expects; handleMessage uses it to ignore results
		// that arrive after the row has moved on.
		image.setTag(path);
		// The default Handler constructor attaches to the current thread's looper, the thread
		// calling getView, normally the main thread, so its callback may update views.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Reference comparison against this call's path: if a later bind has tagged the
				// view with another path object, this result is discarded.
				if (image.getTag() != path) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				// A null Uri, as sent after a failed fetch, or a null or empty path shows
				// placeholder_bg.
				if (uri == null||path==null || uri.equals("")||path.equals("")) {
					image.setImageResource(R.drawable.placeholder_bg);
				} else {
					image.setImageURI(uri);
				}
			}
		};
		
		Runnable runn = new Runnable(){
			@Override
			public void run() {
				
					try {
						Uri uri = AsyncImageUtil.getImage(path, canch);
						handler.sendMessage(handler.obtainMessage(10, uri));
					} catch (Exception e) {
						e.printStackTrace();
						// Exceptions are turned into a message with a null Uri, which the handler
						// maps to the placeholder.
						handler.sendMessage(handler.obtainMessage(10, null));
					} 
				
			}
			
		};
		new Thread(runn).start();
	} 

	public List<HtTVDetail> getDatas() {
		if (datas == null) {
			// A new empty list is returned each time datas is null; it is not kept, so writes to
			// it are lost.
			return new ArrayList<HtTVDetail>();
		} else {
			return datas;
		}
	}

	public void notifyDataSetChanged(List<HtTVDetail> datas) {
		this.datas = datas;
		super.notifyDataSetChanged();
	}

	
}
