/*
 * Binds HtTVDetail rows into the htshuogongkao_item layout for a list view, filling in poster,
 * title, writer, publish date, click count and play time. getView recycles rows through a
 * ViewHolder stored as the view tag, then asycnImageLoad fetches the poster on a fresh thread
 * through AsyncImageUtil.getImage and delivers the Uri through a Handler. The datas list is held
 * by reference; setData replaces it without a refresh, while notifyDataSetChanged(List) replaces
 * it and refreshes. The canch value given at construction goes unchanged into each image fetch.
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
 * 适配器HtShuoGongKao
 * 
 *
 */
public class HtShuoGongKaoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this default list with its argument, which may be null; only
	 * getCount and getDatas guard against null.
	 */
	private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
	private String canch;

	public HtShuoGongKaoAdapter(Context context, List<HtTVDetail> data, String canch) {
		mContext = context;
		datas = data;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Does not notify observers; follow with notifyDataSetChanged, or use
	 * notifyDataSetChanged(List) to do both.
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
			convertView = mInflater.inflate(R.layout.htshuogongkao_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.mWriterTv = (TextView) convertView.findViewById(R.id.htshuo_writer_tv);
			holder.mPubdateTv = (TextView) convertView.findViewById(R.id.pubdate_tv);
			holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
			holder.mPlayTimeTv = (TextView) convertView.findViewById(R.id.playtime_tv);
			holder.mWiterRl = (RelativeLayout) convertView.findViewById(R.id.htshuo_writer_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String url = htTvBean.getLitpic();
		// Runs on every bind, recycled rows included, so each row starts its own fetch thread each
		// time it scrolls into view.
		asycnImageLoad(holder.mPoster, url);
		String writer = htTvBean.getWriter();
		// An empty writer makes the writer row INVISIBLE, keeping its space; a null writer throws
		// on this call.
		if (writer.equals("")) {
			holder.mWiterRl.setVisibility(View.INVISIBLE);
		} else {
			holder.mWiterRl.setVisibility(View.VISIBLE);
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
		private RelativeLayout mWiterRl;
	}
	
	
	private void asycnImageLoad(final ImageView image, final String path){
		// The tag marks the path this view currently expects, so a slower earlier request cannot
		// overwrite a newer poster.
		image.setTag(path);
		// Created on the thread running getView, normally the main thread, so handleMessage runs
		// where views may be changed.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object tag = image.getTag();
				// Compares by value, and a null tag matches only a null path: a row rebound from
				// a.jpg to b.jpg drops the a.jpg result.
				if (tag == null ? path != null : !tag.equals(path)) {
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
						// On failure a null Uri is still sent, so the row shows the placeholder
						// instead of an old poster.
						handler.sendMessage(handler.obtainMessage(10, null));
					} 
				
			}
			
		};
		new Thread(runn).start();
	} 

	public List<HtTVDetail> getDatas() {
		if (datas == null) {
			// This empty list is returned but not stored, so changes made to it do not affect the
			// adapter.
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
