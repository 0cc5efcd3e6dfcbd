/*
 * Lists handout entries (CommonJiangYiBean) with a title and two icons: the entry whose id equals
 * Preference.getJiangyiId shows the view icon, and every other entry shows the download icon.
 * Clicking download posts three messages to the Handler passed in by the owner, which receives the
 * entry's data and both icon views; clicking view rebuilds a local PDF path from the download URL
 * and opens it in an external viewer. The list is held by reference; setData replaces it without a
 * refresh, and notifyDataSetChanged(List) replaces it and refreshes.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.widget.CommonJiangYiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲义listview的适配器
 * 
 *
 */
public class JiangyiViewAdapter extends BaseAdapter {

	private Context mContext;
	private Handler handler;
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor argument, so it may be null; getItem and getView assume a
	 * non-null list.
	 */
	private List<CommonJiangYiBean> datas = new ArrayList<CommonJiangYiBean>();

	public JiangyiViewAdapter(Context context, List<CommonJiangYiBean> data, Handler mHandler) {
		mContext = context;
		datas = data;
		handler = mHandler;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<CommonJiangYiBean> videos) {
		datas = videos;
	}

	@Override
	public int getCount() {

		return datas == null || datas.isEmpty() ? 0 : datas.size();
	}

	@Override
	public CommonJiangYiBean getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, 
			ViewGroup parent) {
		CommonJiangYiBean videoViewDetail = datas.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jiangyi_item, parent, 
					false);
			holder = new ViewHolder();
			holder.mVideoNameTv = (TextView) convertView
					.findViewById(R.id.jiangyi_name);
			holder.mJiangyiDownLoadIv = (ImageView) convertView
					.findViewById(R.id.jiangyi_download_image);
			holder.mJiangyiLookIv = (ImageView) convertView
					.findViewById(R.id.jiangyi_look_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final copies let the click listeners capture this row's item and holder; listeners are
		// re-set on every bind, so a recycled row never keeps the previous item's handlers.
		final CommonJiangYiBean videoViewDetail1 = videoViewDetail;
		final ViewHolder holder1 = holder;
		holder.mVideoNameTv.setText(videoViewDetail.getTitle());
		
		// Preference.getJiangyiId is read on each bind and must not return null, since equals is
		// called on its result.
		if(Preference.getJiangyiId(mContext).equals(videoViewDetail.getId())){
			holder.mJiangyiLookIv.setVisibility(View.VISIBLE);
			holder.mJiangyiDownLoadIv.setVisibility(View.INVISIBLE);
		}else{
			holder.mJiangyiDownLoadIv.setVisibility(View.VISIBLE);
			holder.mJiangyiLookIv.setVisibility(View.INVISIBLE);
		}
		holder.mJiangyiDownLoadIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Does nothing when this entry already matches the stored id.
				if(!Preference.getJiangyiId(mContext).equals(videoViewDetail1.getId())){
					
					String rid = videoViewDetail1.getId();
					String title = videoViewDetail1.getTitle();
					String download = videoViewDetail1.getDownloadUrl();
					// Message 12 carries {id, title, downloadUrl} in that order, and the receiving
					// handler must index the array the same way.
					String[] object = {rid, title, download};
					
					Message msg = new Message(); 
					msg.what = 12;
					msg.obj = object;
					handler.sendMessage(msg);
					
					// Messages 14 and 13 pass this row's view and download ImageViews so the owner
					// can change them; all three are queued on one handler and arrive in send
					// order.
					Message msg1 = new Message();
					msg1.what = 14;
					msg1.obj = holder1.mJiangyiLookIv;
					handler.sendMessage(msg1);
					
					Message msg2 = new Message();
					msg2.what = 13;
					msg2.obj = holder1.mJiangyiDownLoadIv;
					handler.sendMessage(msg2);
					
				}
			}
		});
		holder.mJiangyiLookIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				     String downStr = videoViewDetail1.getDownloadUrl();
				     // Extracts the file name: a URL ending in /jiangyi/abc.pdf gives abc. A URL
				     // without /jiangyi/ makes index 1 throw ArrayIndexOutOfBoundsException.
				     String[] downStr1 = downStr.split("/jiangyi/");
				     String[] downStr2 = downStr1[1].split(".pdf");
				     
				     // The expected local file is the external storage root, then
				     // AppConfig.DOWNLOAD_PATH, then the extracted name plus .pdf.
				     String sdFile = Environment.getExternalStorageDirectory()
							.getAbsolutePath() 
							+ File.separator + AppConfig.DOWNLOAD_PATH + "/" 
							+ downStr2[0] + ".pdf";
				     // Takes the name again from the built path, after /download/; a built path
				     // without /download/ makes index 1 throw. For a path ending /download/abc.pdf
				     // both names are abc and the viewer opens.
				     String[] sdFile1 = sdFile.split("/download/");
				     String[] sdFile2 = sdFile1[1].split(".pdf");
				     if(downStr2[0].equals(sdFile2[0])){
				    	 Intent intent = getPdfFileIntent(sdFile);
				    	 // startActivity throws when no installed app handles application/pdf; the
				    	 // catch shows a toast asking the user to install a PDF reader.
				    	 try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							MyToast.show(mContext, "请下载PDF阅读工具");
						}
				     }
			}
		});

		return convertView;
	}
	
	class ViewHolder {
		private TextView mVideoNameTv;
		private ImageView mJiangyiDownLoadIv;
		private ImageView mJiangyiLookIv;
	}
	
	/**
	 * Builds a VIEW intent with a file Uri and type application/pdf; FLAG_ACTIVITY_NEW_TASK allows
	 * starting it from a Context that is not an Activity.
	 */
	public Intent getPdfFileIntent(String path) {

		Intent i = new Intent("android.intent.action.VIEW");

		i.addCategory("android.intent.category.DEFAULT");

		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(path));

		i.setDataAndType(uri, "application/pdf");

		return i;
	}

	/**
	 * Replaces the list and refreshes attached views in one step, unlike setData.
	 */
	public void notifyDataSetChanged(List<CommonJiangYiBean> videos) {
		datas = videos;
		super.notifyDataSetChanged();
	}

}
