/*
 * Binds AllCourseView items to filter rows showing each item's name, with the image selected on
 * the row whose index equals sumId. Tapping a row queues a Message with what 223 and the row index
 * in arg1 on the supplied Handler, then calls ZeroLessonActivity.getPublicTypeName with num, the
 * item id and the shown name. The caller moves the highlight by passing a new list and index to
 * notifyDataSetChanged(List, int), while setData only swaps the list.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ZeroLessonActivity mZeroLessonActivity;
	private List<AllCourseView> mAllList;
	private Context context;
	/**
	 * Passed through unchanged as the first argument of getPublicTypeName on every click.
	 */
	private int num;
	private Handler mHander;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Index of the highlighted row, compared with the row position, not with the item id.
	 */
	private int sumId = 0;

	public PublicAdapter(Context context, List<AllCourseView> list,int num,int sumId,Handler mHander) {
		this.context = context;
		this.mAllList = list;
		this.num=num;
		this.sumId=sumId;
		this.mHander=mHander;
		this.mInflater = LayoutInflater.from(context);
		// Any context other than a ZeroLessonActivity makes this cast throw ClassCastException.
		this.mZeroLessonActivity = (ZeroLessonActivity) context;
	}

	public void setData(List<AllCourseView> list) {
		mAllList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mAllList == null ? 0 : mAllList.size();
	}

	@Override
	public AllCourseView getItem(int position) {
		return mAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int location, View convertView, ViewGroup arg2) {
		final AllCourseView mAllCourseView = mAllList.get(location);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout params declared on the layout's root are not
			// applied to the row.
			convertView = mInflater.inflate(R.layout.filter, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.movie_text);
			holder.image=(ImageView) convertView.findViewById(R.id.filter_image);
			holder.rem=(RelativeLayout) convertView.findViewById(R.id.filter_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mAllCourseView.getName());
		final String publicId = mAllCourseView.getId();
		// Both branches set the state because a recycled row may still carry the selection of an
		// earlier position; with sumId 2, only the view bound at position 2 shows selected.
		if (location ==sumId) { 
			holder.image.setSelected(true);
		} else {
			holder.image.setSelected(false); 
		}
		// Rebinding on each call keeps the captured id, name and position in step with the item
		// the recycled row now shows.
		OnClickListener(publicId,holder.mTitle,holder.rem,num,location);
		return convertView;
	}
	 class ViewHolder {
		private TextView mTitle;
		private ImageView image;
		private RelativeLayout rem;
	}
	 public void OnClickListener(final String publicId,final TextView mTitle,RelativeLayout rem,final int num,final int location){
		 rem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message is queued for the Handler before the activity call runs on this
				// click, so its handling comes after onClick, not inside it.
				final Message msg = new Message();
				msg.what = 223;
				msg.arg1 = location;
				mHander.sendMessage(msg);
				// The name is read from the TextView at click time, when it holds the text from
				// the latest bind.
				mZeroLessonActivity.getPublicTypeName(num,publicId,mTitle.getText().toString());
			}
		});
	 }
	 /**
	  * Both the list and the highlighted index are replaced before observers are notified, so the
	  * redraw uses the new values together.
	  */
	 public void notifyDataSetChanged(List<AllCourseView> list1,int sumId) {
			this.mAllList = list1;
			this.sumId=sumId;
			super.notifyDataSetChanged();
		}
}
