/*
 * Backs a list widget with one of two data sources, a list of string-keyed maps or a list of
 * PopObject items, and the constructor used decides which one is set. Counting and item lookup
 * read the map list when it is set and fall back to the PopObject list otherwise.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.PopObject;

import java.util.List;
import java.util.Map;

public class PopWindonAdapter extends BaseAdapter{

	private Context mContext;
	private List<Map<String, Object>> list;
	private List<PopObject> listObject;
	
	public PopWindonAdapter(){
		
	}
	/**
	 * The String argument is never read. Without it, this constructor would erase to the same
	 * signature as the map-list constructor and the class would not compile.
	 */
	public PopWindonAdapter(Context context,List<PopObject> list,String str){
		
		mContext = context;
		this.listObject = list;
		
	}	
	public PopWindonAdapter (Context context,List<Map<String,Object>> list){
		mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		int icount = 0;
		
		// The map list takes priority whenever it is non-null.
		if(list != null){
			icount = list.size();
		}else{
			icount = listObject.size();
		}
		return icount;
	}

	@Override
	public Object getItem(int i) {
		Object obj;
		
		if(list != null){
			obj = list.get(i);
		}else{
			obj = listObject.get(i);
		}
		
		return obj;
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh view is inflated for every row, so the recycled view argument is never reused.
		View v;

	//初始化 布局  
	 v  = LayoutInflater.from(mContext).inflate(R.layout.popwindown_item, null);
	
	 if(v != null){
		 TextView tv = (TextView) v.findViewById(R.id.tv_test);
		 // only the PopObject list fills in the text
		 if(list == null){
			 PopObject po = listObject.get(i);
			 tv.setText(po.getGridviewValues().toString());
		 }
		 
	 }
		
		return v;
	}

}
