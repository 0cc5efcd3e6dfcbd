/*
 * Lists FirstTitleItem entries, choosing a row layout from each item's title id and showing the
 * item's title name. Ids 1 and 2 both use the tag layout and every other id uses the search-select
 * layout, so both layouts need a drag_list_item_text TextView.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.FirstTitleItem;

import java.util.List;

public class SearchSelectAdapter extends BaseAdapter{
	
	private Context context;
	private List<FirstTitleItem> firstTitleItems;
	public SearchSelectAdapter(Context context,List<FirstTitleItem>firstTitleItems2){
		this.context = context;
		this.firstTitleItems = firstTitleItems2;
	}
	public List<FirstTitleItem> getFirstTitleItems() {
		return firstTitleItems;
	}
	public void setFirstTitleItems(List<FirstTitleItem> firstTitleItems) {
		this.firstTitleItems = firstTitleItems;
	}
	@Override
	public int getCount() {
		// The list must be set and non-null before the widget asks for the count.
		return firstTitleItems.size();
	}

	@Override
	public FirstTitleItem getItem(int position) {
		return firstTitleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Each call inflates a new view, so convertView is never reused; ids 1 and 2 load the same
		// layout.
		if(getItem(position).getTitleId()==1){
			view = LayoutInflater.from(context).inflate(
					R.layout.first_title_drag_list_item_tag, null);
		}else if(getItem(position).getTitleId()==2){
			view = LayoutInflater.from(context).inflate(
					R.layout.first_title_drag_list_item_tag, null);
		}else{
			view = LayoutInflater.from(context).inflate(
					R.layout.search_select_item, null);
		}

		// The text view is looked up by the same id whichever layout was inflated.
		TextView firstTitleTextView = (TextView) view
				.findViewById(R.id.drag_list_item_text);
		firstTitleTextView.setText(getItem(position).getTitleName());
		
		return view;
	}

}
