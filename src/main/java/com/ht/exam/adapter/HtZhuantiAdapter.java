/*
 * Shows HtTVDetail rows in a list view through the htzhuanti_item layout, with poster, title,
 * writer, publish date, click count and play time. getView reuses rows via a ViewHolder stored as
 * the view's tag, then asycnImageLoad loads the poster on a new thread with
 * AsyncImageUtil.getImage and passes the resulting Uri to a Handler for display. The datas list is
 * shared with the caller; setData swaps it without a refresh, and notifyDataSetChanged(List) swaps
 * it and refreshes. The canch value from construction is forwarded to each image fetch.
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
 * 专题的适配器
 * 
 *
 */
public class HtZhuantiAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's list, which may be null; only getCount and
	 * getDatas tolerate that.
	 */
	private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
	private String canch;

	public HtZhuantiAdapter(Context context, List<HtTVDetail> data, String canch) {
		mContext = context;
		datas = data;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Swaps the list silently; the view updates only after notifyDataSetChanged.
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
			convertView = mInflater.inflate(R.layout.htzhuanti_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.mWriterTv = (TextView) convertView
					.findViewById(R.id.htzhuanti_writer_tv);
			holder.mPubdateTv = (TextView) convertView
					.findViewById(R.id.pubdate_tv);
			holder.mClickTv = (TextView) convertView
					.findViewById(R.id.click_tv);
			holder.mPlayTimeTv = (TextView) convertView
					.findViewById(R.id.playtime_tv);
			holder.mWriterRl = (RelativeLayout) convertView
					.findViewById(R.id.htzhuanti_writer_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String url = htTvBean.getLitpic();
		// A fresh fetch thread starts on every bind, so rows scrolled back into view load their
		// posters again.
		asycnImageLoad(holder.mPoster, url);
		String writer = htTvBean.getWriter();
		// Empty writer text turns the writer row INVISIBLE but keeps its space; null writer text
		// throws.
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
		// Marks the view with the path it now waits for, so a late result for an earlier binding
		// can be recognised and ignored.
		image.setTag(path);
		// Bound to the looper of the thread calling getView, normally the main thread, so setting
		// the image in handleMessage is done on that thread.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The tag must be the same path reference set at the start of this call; after a
				// rebind to another path object the result is skipped.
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
						// A failed fetch posts a null Uri, so the row shows the placeholder
						// instead of staying blank or stale.
						handler.sendMessage(handler.obtainMessage(10, null));
					} 
				
			}
			
		};
		new Thread(runn).start();
	} 

	public List<HtTVDetail> getDatas() {
		if (datas == null) {
			// The empty list returned here is not assigned to datas, so callers cannot add rows
			// through it.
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
