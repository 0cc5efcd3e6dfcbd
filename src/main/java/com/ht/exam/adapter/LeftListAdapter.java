/*
 * Feeds ListTitleModel rows to a list view, showing each model's title with the icon from the img
 * array at the same index. Rows are recycled through a ViewHolder kept in the view's tag. On every
 * bind, the row container gets a new click listener that passes the row title to
 * HomePageActivity.leftOnClick, so the adapter must be built with a HomePageActivity as its
 * context.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.domain.ListTitleModel;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<ListTitleModel> mListTitleModels;
	private HomePageActivity mHomePageActivity;
	/**
	 * Drawable resource ids read by row position, parallel to mListTitleModels; it needs at least
	 * as many entries as the list, or getView throws ArrayIndexOutOfBoundsException on the later
	 * rows.
	 */
	private int img[];
	public LeftListAdapter(Context context, List<ListTitleModel> mTitleModels,int[] imgList){
		this.mContext = context;
		this.mListTitleModels = mTitleModels;
		this.mInflater = LayoutInflater.from(mContext);
		// The cast throws ClassCastException for any other Context, so the adapter can only be
		// created from a HomePageActivity.
		this.mHomePageActivity = (HomePageActivity)context;
		this.img=imgList;
	}
	@Override
	public int getCount() {
		return mListTitleModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mListTitleModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListTitleModel mListTitleModel = mListTitleModels.get(position);
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// saved by setTag, so findViewById runs once per view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.left_list_item, parent, false);
			holder = new ViewHolder();
			holder.mLeftRl = (RelativeLayout) convertView.findViewById(R.id.left_rl);
			holder.mImage = (ImageView) convertView.findViewById(R.id.left_image);
			holder.mTitle = (TextView) convertView.findViewById(R.id.left_name);
			holder.mArrow = (ImageView) convertView.findViewById(R.id.arrow_image);
			holder.mLineView = (View)convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows 0, 3 and 7 get their divider shown; this branch leaves every other row's divider
		// untouched.
		if(position==0||position==3||position==7){
			holder.mLineView.setVisibility(View.VISIBLE);
		}
		holder.mTitle.setText(mListTitleModel.getTitle());
		Resources r = mContext.getResources();  
		// img[position] pairs the icon with the title at the same index; Resources.getDrawable
		// throws Resources.NotFoundException if the id is not a resource.
		Drawable btnDrawable = r.getDrawable(img[position]); 
		holder.mImage.setBackgroundDrawable(btnDrawable);
		// The listener is replaced on each bind, so a recycled row reports the title it currently
		// shows rather than the one it was inflated for.
		OnClickListener(holder.mLeftRl,mListTitleModel.getTitle());
		return convertView;
	}
	/**
	 * The title is captured as final so that the anonymous listener hands exactly that string to
	 * leftOnClick.
	 */
	public void OnClickListener(RelativeLayout mRl,final String title){
		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHomePageActivity.leftOnClick(title);
			}
		});
	}
	class ViewHolder {
		private RelativeLayout mLeftRl;
		private ImageView mImage;
		private TextView mTitle;
		private ImageView mArrow;
		private View mLineView;
	}
}
