/*
 * Adapts a list of teachers to grid cells, backed either by a list of maps or by a list of
 * ScreenObject entries depending on the constructor. getCount and getItem use the map list when it
 * is non-null and otherwise the object list. getView inflates a new cell on every call, and fills
 * in the name, field and avatar only when the object list is in use.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.util.DownLoadImageURL;

import java.util.List;
import java.util.Map;

public class ListGridViewTAdapter extends BaseAdapter{
	private List<Map<String, Object>> list;
	private List<ScreenObject> listObject;
	private Context mcontext;

	public ListGridViewTAdapter(Context mcontext,List<Map<String, Object>> list){
		this.mcontext = mcontext;
		this.list = list;
	}
	
	/**
	 * Leaves list null, which switches getCount, getItem and getView to listObject.
	 */
	public ListGridViewTAdapter(Context mcontext,List<ScreenObject> listObject,String icon){
		this.mcontext = mcontext;
		this.listObject = listObject;
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : listObject.size();
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : listObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell and, in object mode, starts a
		// new avatar download.
		View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_listgri_itemt, null);
		if(view != null){
			TextView tv_tName = (TextView) view.findViewById(R.id.tv_tname);//老师名
			TextView tv_linyu = (TextView) view.findViewById(R.id.tv_linyu);//领域名
			ImageView img_touxiang = (ImageView) view.findViewById(R.id.img_touxiang);
			// Cells for the map list are returned exactly as inflated, with no text or image set.
			if(list == null){
				ScreenObject scrObj = listObject.get(position);
				tv_tName.setText(scrObj.gettName());
				tv_linyu.setText(scrObj.getsName());
				String imgUrl = scrObj.getpUrl();
				new DownLoadImageURL(img_touxiang).execute(imgUrl);
			}
		}
		
		return view;
	}

}
