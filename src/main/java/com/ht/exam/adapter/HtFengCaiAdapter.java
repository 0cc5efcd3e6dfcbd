/*
 * Shows HtTVDetail entries as video rows with poster, title, writer, publish date, click count and
 * play time, recycling rows through a ViewHolder. Each bind starts a background thread that asks
 * AsyncImageUtil.getImage for the poster, using the canch value from the constructor. A Handler
 * created on the calling thread receives the result and shows it only if the ImageView is still
 * tagged with the same path.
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

public class HtFengCaiAdapter extends BaseAdapter {

	private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
	private Context mContext;
	private String canch;

	private LayoutInflater mInflater;

	public HtFengCaiAdapter(Context context, List<HtTVDetail> list,String canch) {
		mContext = context;
		datas = list;
		this.canch = canch;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<HtTVDetail> list) {
		datas = list;
	}

	@Override
	public int getCount() {

		return (datas != null && !datas.isEmpty()) ? datas.size() : 0;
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
		HtTVDetail htTvBean = datas.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.htfengcai_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.mWriterTv = (TextView) convertView
					.findViewById(R.id.htfengcai_writer_tv);
			holder.mPubdateTv = (TextView) convertView
					.findViewById(R.id.pubdate_tv);
			holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
			holder.mPlayTimeTv = (TextView) convertView
					.findViewById(R.id.playtime_tv);
			holder.mWriterRl = (RelativeLayout) convertView
					.findViewById(R.id.htfengcai_writer_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = htTvBean.getLitpic();
		asycnImageLoad(holder.mPoster, url);
		String writer = htTvBean.getWriter();
		// An empty writer hides the writer block with INVISIBLE, which keeps its space in the
		// layout. A null writer would throw at equals.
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

	/**
	 * 单开线程异步加载图片
	 * 
	 * @param image
	 * @param path
	 */
	private void asycnImageLoad(final ImageView image, final String path) {
		// The tag records which path this ImageView now waits for; a later bind of the recycled
		// row overwrites it.
		image.setTag(path);
		// A Handler made here binds to the looper of the thread running getView, the UI thread, so
		// handleMessage may update the view.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Compares by reference with the exact String stored above. If the row was rebound
				// to another path in the meantime, this late result is dropped.
				if (image.getTag() != path) {
					return;
				}
				Uri uri = (Uri) msg.obj;
				// A failed load, which the catch below sends as a null uri, and a null or empty
				// path all fall back to placeholder_bg.
				if (uri == null || path == null || uri.equals("")
						|| path.equals("")) {
					image.setImageResource(R.drawable.placeholder_bg);
				} else {
					image.setImageURI(uri);
				}
			}
		};
		Runnable runn = new Runnable() {
			@Override
			public void run() {
				try {
					Uri uri = AsyncImageUtil.getImage(path,
							canch);
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(10, null));
				}
			}
		};
		// A new thread starts on every bind, so fast scrolling starts one for each row shown.
		new Thread(runn).start();
	}

	public void notifyDataSetChanged(List<HtTVDetail> list) {
		datas = list;
		super.notifyDataSetChanged();
	};

	public List<HtTVDetail> getDatas() {
		return null == datas ? new ArrayList<HtTVDetail>() : datas;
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
}
