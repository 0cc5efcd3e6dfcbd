/*
 * Lists article items with a title, a relative publish time and an optional check box used to pick
 * items while editing. setList or notifyDataSetChanged(List) supplies the list, and setFlag
 * switches the edit mode. getView copies flag into editbBoolean on each row, so flag decides
 * whether the boxes show. Each tap stores the box state in the item's own flag and reports the row
 * position to the OnNewsDelect listener. Alternate rows get two background colours.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyArticleAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyArticleDetial> mList;

	private Boolean editbBoolean = false;
	private OnNewsDelect mDelect;
	private boolean flag =false;
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public MyArticleAdapter(Context context) {
		super();
		mContext = context;
	}
	public void setList(ArrayList<MyArticleDetial> list) {
		mList = list;
	}
	
	public List<MyArticleDetial> getDatas(){
		// Returns a new empty list when none is set, so callers can iterate without a null check;
		// items added to that empty list are not kept.
		return mList==null?new ArrayList<MyArticleDetial>():mList;
	}
	public ArrayList<MyArticleDetial> getList(){
		// Unlike getDatas, returns null when no list is set.
		return mList==null?null:mList;
	}
	/**
	 * getView overwrites editbBoolean from flag on the next bind, so setFlag is what shows or
	 * hides the boxes.
	 */
	public void openCheckBox() {
		editbBoolean = true;

	}
	
	public void notifyDataSetChanged(List<MyArticleDetial> mList) {
		// The cast needs an ArrayList or a subclass of it; any other List type throws
		// ClassCastException.
		this.mList=(ArrayList<MyArticleDetial>) mList;
		super.notifyDataSetChanged();

	}

	public void closeCheckBox() {
		editbBoolean = false;
	}

	@Override
	public int getCount() {

		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getCount is 0 when there is no list, so the list view does not reach this branch.
		if (mList == null) {
			return null;
		}
		final ViewHolder holder;
		// A recycled view with no holder tag is handled like a new one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.arctic_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(flag){
			editbBoolean = true;
		}else {
			editbBoolean = false;
		}
		// The box is reset from the item on each bind, because a recycled view keeps the previous
		// row's checked state.
		if(mList.get(position).isFlag()){
			holder.getmBox().setChecked(true);
		}else {
			holder.getmBox().setChecked(false);
		}
		if (editbBoolean) {
			holder.getmBox().setVisibility(View.VISIBLE);
			
			// The listener captures this row's position and holder. The box has already toggled
			// when onClick runs, so isChecked gives the new state. The listener is called before
			// the item's flag is updated, so inside getCouns the item still holds its old flag.
			holder.getmBox().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mDelect != null) {
						mDelect.getCouns(position);
					}
					mList.get(position)
					.setFlag(holder.getmBox().isChecked());
				}
			});
		} else {
			holder.getmBox().setVisibility(View.GONE);
		}
		holder.getmTitle().setText(mList.get(position).getTitle().toString());
		// getPubdate is read as seconds since the epoch and multiplied by 1000 for Date; for
		// example, 1500000000 becomes 1500000000000 milliseconds.
		Long pudDateLong=new Long(mList.get(position).getPubdate());
		Date dt=new Date(pudDateLong.longValue()*1000);
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		holder.getmTime().setText(Utils.getLastPublishTime(dt));
	
			// Odd positions use bg_list1 and even ones use bg_list2, so rows 0, 2 and 4 share one
			// colour.
			if (position % 2 != 0 )
			{
			    holder.getLinearLayout().setBackgroundColor(mContext.getResources().getColor(R.color.bg_list1));
			}
			else {
				holder.getLinearLayout().setBackgroundColor(mContext.getResources().getColor(R.color.bg_list2));
				
			} 

		return convertView;
	}

	class ViewHolder {
		private TextView mTitle, mTime;
		private CheckBox mBox;
		private RelativeLayout linearLayout;
		
		public RelativeLayout getLinearLayout() {
			return linearLayout;
		}

		public void setLinearLayout(RelativeLayout linearLayout) {
			this.linearLayout = linearLayout;
		}

		public ViewHolder(View view) {
			mTitle = (TextView) view.findViewById(R.id.title);
			mTime = (TextView) view.findViewById(R.id.teacher);
			linearLayout = (RelativeLayout) view.findViewById(R.id.re1);
			mBox = (CheckBox) view.findViewById(R.id.zixun_play);
		}

		public TextView getmTitle() {
			return mTitle;
		}

		public void setmTitle(TextView mTitle) {
			this.mTitle = mTitle;
		}

		public TextView getmTime() {
			return mTime;
		}

		public void setmTime(TextView mTime) {
			this.mTime = mTime;
		}

		public CheckBox getmBox() {
			return mBox;
		}

		public void setmBox(CheckBox mBox) {
			this.mBox = mBox;
		}

		
	}

	public void setOnNewsDelect(OnNewsDelect mOnClickListener) {
		this.mDelect = mOnClickListener;
	}

	/**
	 * Called when a check box is tapped in edit mode, with the row position of that box.
	 */
	public interface OnNewsDelect {
		void getCouns(int position);
	}

}
