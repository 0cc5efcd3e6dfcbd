/*
 * Binds a list of string-keyed maps to grid cells that show a picture, a shortened title, a price
 * and a time length. Each map needs Title, ActualPrice, Price, TimeLength and scaleimg entries,
 * because getView calls toString on each of them. The no-argument constructor leaves the list
 * null, so a list must be supplied before getCount is called.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.AsycnImageLoad;

import java.util.List;
import java.util.Map;

public class MyAdapterCourse extends BaseAdapter{
	private List<Map<String,Object>> listarea=null;
	private Context areaContext=null;
	
	public MyAdapterCourse(List<Map<String,Object>> listarea,Context areaContext){
		this.listarea=listarea;
		this.areaContext=areaContext;
	}

	
	
	public MyAdapterCourse() {
	}



	@Override
	public int getCount() {
		return listarea.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			// Rows carry no holder tag, so the four child lookups below run on every call.
			convertView=LayoutInflater.from(areaContext).inflate(R.layout.gridviewitem, null);	
		}
		ImageView img=(ImageView) convertView.findViewById(R.id.img_coursepromotion);
		TextView content=(TextView) convertView.findViewById(R.id.txt_content);
		TextView money=(TextView) convertView.findViewById(R.id.txt_money);
		TextView course=(TextView) convertView.findViewById(R.id.txt_class);
		
		Map<String,Object> map=listarea.get(position);
		String s_con=map.get("Title").toString();
		
		if (map.size()!=0) {
			// Titles longer than 15 characters are cut to their first 14 plus an ellipsis; a
			// 20-character title shows characters 0 to 13 followed by "...".
			if (s_con.length()>15) {
				content.setText(s_con.substring(0, 14)+"...");
			}else {
				content.setText(map.get("Title").toString());
			}
			// An empty ActualPrice falls back to Price.
			if (map.get("ActualPrice").toString().equals("")) {
				money.setText(map.get("Price").toString());
			}else {
				money.setText(map.get("ActualPrice").toString());
			}
			
			course.setText(map.get("TimeLength").toString());
			AsycnImageLoad s=new AsycnImageLoad();
			// A scaleimg of a single space means no image and shows the placeholder drawable.
			// Otherwise the background is cleared and AsycnImageLoad fills the view, with
			// AppConfig.SDCARD_DIR passed in.
			if (!map.get("scaleimg").toString().equals(" ")) {
				img.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				s.asycnImageLoad(img, map.get("scaleimg").toString(), AppConfig.SDCARD_DIR);
			}else {
				img.setBackgroundResource(R.drawable.zhanweitu);
			}
			
		}
		
		return convertView;
	}

}
