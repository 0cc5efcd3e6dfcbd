/*
 * Lists article rows by inflating a new home_list_content_item for each position, ignoring any
 * recycled view. Each row's title TextView shows the item's area and title joined by " | ".
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.ArticleDataClass;

import java.util.List;

public class HomeListContentAdapter<T> extends BaseAdapter {

	private List<T> mList;
	private String mType;
	private FragmentActivity mContext;
	public HomeListContentAdapter(FragmentActivity context,List<T> popularInformationClass,String type) {
		this.mContext = context;
		this.mList=popularInformationClass;
		this.mType=type;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	//获得视图 
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view=View.inflate(mContext, R.layout.home_list_content_item, null);
		TextView tv=(TextView) view.findViewById(R.id.tv_home_content_title);
		// Only the end of mType is checked, so a type such as "HOME_POPULAR_INFORMATION" matches.
		// A type ending in neither suffix leaves the layout's own text in place. Both branches
		// cast to ArticleDataClass, so items must be of that class.
		if (mType.endsWith("POPULAR_INFORMATION")) {
			tv.setText(((ArticleDataClass) mList.get(arg0)).getArea()+" | "+((ArticleDataClass) mList.get(arg0)).getTitle());
		}else if (mType.endsWith("TOPSECRET_DATA")) {
			tv.setText(((ArticleDataClass) mList.get(arg0)).getArea()+" | "+((ArticleDataClass) mList.get(arg0)).getTitle());
		}
		
		return view;
	}

}
