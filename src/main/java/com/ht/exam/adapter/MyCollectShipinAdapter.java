/*
 * Lists saved video entries with a poster, title, writer, date, click count and play time. A
 * selection box shows while setStatus(true) is in effect. Posters load off the main thread:
 * asycnImageLoad tags the image view with the path and fetches a Uri through AsyncImageUtil,
 * passing canch, on a new thread. It posts the Uri to a Handler that sets the image only if the
 * tag still holds that path. The selection mark comes from each item's isSelected field, which the
 * adapter only reads.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class MyCollectShipinAdapter extends BaseAdapter {
	private Context mContext;
	private boolean flag;
	private RelativeLayout mDeleteRl;
	private Handler mHandler;
	private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
	private LayoutInflater mInflater;

	/**
	 * Passed along with each poster path to AsyncImageUtil.getImage.
	 */
	private String canch;
	public MyCollectShipinAdapter(Context context, List<HtTVDetail> data,String canch) {
		this.mContext = context;
		this.datas = data;
		this.canch=canch;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<HtTVDetail> list) {
		this.datas = list;
	}

	@Override
	public int getCount() {
		return datas != null && !datas.isEmpty() ? datas.size() : 0;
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
		// Reads datas directly; getCount is 0 for a null list, so no row is requested then.
		final HtTVDetail htTvBean = datas.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.collect_shipin_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.mPoster = (ImageView) convertView
					.findViewById(R.id.collect_shipin_poster);
			viewHolder.mTitleTv = (TextView) convertView
					.findViewById(R.id.collect_shipin_title_tv);
			viewHolder.mWriterTv = (TextView) convertView
					.findViewById(R.id.collect_shipin_writer_tv);
			viewHolder.mPubdateTv = (TextView) convertView
					.findViewById(R.id.collect_shipin_pubdate_tv);
			viewHolder.mClickTv = (TextView) convertView
					.findViewById(R.id.collect_shipin_click_tv);
			viewHolder.mPlayTimeTv = (TextView) convertView
					.findViewById(R.id.collect_shipin_playtime_tv);
			viewHolder.mWriterRl=(RelativeLayout) convertView
					.findViewById(R.id.collect_shipin_writer_rl);
			viewHolder.mCheckBoxIv=(ImageView) convertView
					.findViewById(R.id.item_cb);
			viewHolder.mCheckBoxRl=(RelativeLayout) convertView
					.findViewById(R.id.collect_rl1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	String url =	htTvBean.getLitpic();
	// Starts one new thread on every bind, including each time a recycled row is bound again.
	asycnImageLoad(viewHolder.mPoster, url);
	String writer = htTvBean.getWriter();
	// writer must be non-null. An empty writer hides the writer row with INVISIBLE, which keeps
	// its space in the layout.
	if(writer.equals("")){
		viewHolder.mWriterRl.setVisibility(View.INVISIBLE);
		
	}else{
		viewHolder.mWriterRl.setVisibility(View.VISIBLE);
		viewHolder.mWriterTv.setText(writer);
	}
	viewHolder.mTitleTv.setText(htTvBean.getTitle());
	viewHolder.mPubdateTv.setText(htTvBean.getPubdate());
	viewHolder.mClickTv.setText(htTvBean.getClick());
	Log.e("htTvBean.getPlaytime()","htTvBean.getPlaytime():"+htTvBean.getPlaytime());
	viewHolder.mPlayTimeTv.setText(htTvBean.getPlaytime());
	
		// Both the box visibility and the mark are set on every bind, because a recycled view
		// keeps the previous row's state.
		if(flag){
				viewHolder.mCheckBoxRl.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mCheckBoxRl.setVisibility(View.GONE);
			}
		
		// The adapter never changes isSelected, so callers toggle it and then redraw.
		if(htTvBean.isSelected){
			viewHolder.mCheckBoxIv.setBackgroundResource(R.drawable.cb_pressed);
		}else {
			viewHolder.mCheckBoxIv.setBackgroundResource(R.drawable.cb_normal);
		}
		
		return convertView;
	}
	class ViewHolder {
		private ImageView mPoster,mCheckBoxIv;
		private TextView mTitleTv, mWriterTv, mPubdateTv, mClickTv, mPlayTimeTv;
		private RelativeLayout mWriterRl,mCheckBoxRl;
	}
	/**
	 * 异步加载图片
	 * 
	 * @param image
	 * @param path
	 */
	private void asycnImageLoad(final ImageView image,final String path) {
		 // The tag records the path this view currently shows. A later bind of the same view
		 // replaces the tag, and the handler drops any result whose path no longer matches by
		 // reference.
		 image.setTag(path);
		 // The Handler is created on the calling thread, so when getView calls this method,
		 // handleMessage runs on the UI thread's looper.
		 Handler handler=new Handler(){ 
	           public void handleMessage(Message msg) { 
	           super.handleMessage(msg); 
	           if (image.getTag() != path) {
	        	   return;
	           }
	           Uri uri = (Uri)msg.obj; 
	           // A null Uri, from a failed fetch or a null path, shows placeholder_bg.
	           if(uri != null && path!=null && !uri.equals("") && !path.equals("")) {
	        	   image.setImageURI(uri); 
	           }else{
	        	   image.setImageResource(R.drawable.placeholder_bg); 
	           }
	          } 
	           }; 
	           Runnable runn=new Runnable(){ 
	           public void run() { 
	           try{ 
	               Uri uri=AsyncImageUtil.getImage(path,canch); 
	               handler.sendMessage(handler.obtainMessage(10,uri)); 
	             }catch(Exception e){ 
	             e.printStackTrace(); 
	             // On any exception, a message with a null Uri is still posted, so the view falls
	             // back to the placeholder.
	             handler.sendMessage(handler.obtainMessage(10, null)); 
	             } 
	            } 
	            }; 
	          new Thread(runn).start(); 
	}
	public List<HtTVDetail> getDatas(){
		// Returns a new empty list when datas is null.
		return datas==null?new ArrayList<HtTVDetail>():datas;
	}
	public void notifyDataSetChanged(List<HtTVDetail> mList) {
		this.datas=mList;
		super.notifyDataSetChanged();

	}
	/**
	 * Switches edit mode; rows change only after the caller calls notifyDataSetChanged.
	 */
	public void setStatus(boolean flag) {
		this.flag = flag;
	}
	public boolean getStatus() {
		return this.flag;
	}
}
