/*
 * List adapter that runs in one of two modes: a list of maps or a list of CSInfomation objects,
 * chosen by which constructor was used. getCount and getItem use the map list whenever it is
 * non-null and the object list otherwise. getView inflates activity_civilinformation anew for each
 * row.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.CSInfomation;

import java.util.List;
import java.util.Map;

public class CSInfomationAdapter extends BaseAdapter {
	private Context mcontext;
	private List<Map<String, Object>> list;
	private List<CSInfomation> listObject;
	
	public CSInfomationAdapter() {
	}

	public CSInfomationAdapter(Context mcontext,
			List<Map<String, Object>> list) {
		super();
		this.mcontext = mcontext;
		this.list = list;
	}
	
	/**
	 * The icon argument only selects this overload; object mode applies because the map list stays
	 * null.
	 */
	public CSInfomationAdapter(Context mcontext,
			List<CSInfomation> list, String icon){
		super();
		this.mcontext = mcontext;
		this.listObject = list;
	}
	
	@Override
	public int getCount() {
		int mCount;
		if( list != null )
			mCount = list.size();
		else 
			mCount = listObject.size();
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		Object mObject;
		if( list != null )
			mObject = list.get(position);
		else 
			mObject = listObject.get(position);
		return mObject;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_civilinformation, null);
		if(view!=null){
			TextView tvArea = (TextView) view.findViewById(R.id.txt_area); 
    		TextView tvTime = (TextView) view.findViewById(R.id.txt_time_df); 
    		TextView tvSelect = (TextView) view.findViewById(R.id.txt_bishi); 
    		if( list != null ){
    			Map<String, Object> map = list.get(position);  		
    		}else{
    			// In object mode the three text views take the row's area, baoming and bishi
    			// values, each through toString.
    			CSInfomation mCsInfo = listObject.get(position);
    			tvArea.setText(mCsInfo.getArea().toString());
    			tvTime.setText(mCsInfo.getBaoming().toString());
    			tvSelect.setText(mCsInfo.getBishi().toString());
    		}
			
		}
		return view;
	}
}
