/*
 * Shows the user's classes with a title, a lesson count, a learning line and a picture fetched
 * through AsyncImageLoader. Each bind also writes that row's user name into the shared static
 * Config.userName, so after a pass it holds the value of the last row bound. The picture is drawn
 * at once when loadDrawable returns a bitmap. Otherwise it is drawn when the callback fires, but
 * only if the image view still carries that row's URL.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.MyClass;
import com.ht.exam.util.AsyncImageLoader;
import com.ht.exam.util.Config;

import java.util.List;

public class MyClassAdapter extends BaseAdapter{
	int mGalleryItemBackground;

	private List<MyClass> myClassList;
  
	private Context mContext;
	public MyClassAdapter(Context context, List<MyClass> myClassList){
		this.myClassList = myClassList;	
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return myClassList == null? 0: myClassList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position, not the MyClass item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(myClassList == null){
			return null;
		}
		final ViewHolder holder;
		// Views without a tag are inflated again, so each holder stays paired with its own layout.
		if(convertView == null || convertView.getTag()==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myclass_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.class_title);
			holder.mLayout = (LinearLayout)convertView.findViewById(R.id.item_bg);
			holder.duration = (TextView)convertView.findViewById(R.id.class_time_length);
			holder.learning = (TextView)convertView.findViewById(R.id.class_learning);
			holder.image = (ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		final MyClass myClass = myClassList.get(position);
		holder.title.setText(myClass.getClassTitle());
		// The lesson count is followed by a fixed suffix string.
		holder.duration.setText(myClass.getTimeLength()+"课时");
		// The learning value is appended to the class_learning string resource.
		holder.learning.setText(mContext.getString(R.string.class_learning)+myClass.getLearning());
		Config.userName = myClass.getUserName();
		final String imgUrl = myClass.getClassImg();
		// The callback compares this tag with imgUrl by reference and drops the bitmap if they
		// differ, so a recycled view that now shows another row is not overwritten.
		holder.image.setTag(imgUrl);
		Bitmap bitmap = AsyncImageLoader.loadDrawable(imgUrl,new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				if(holder.image.getTag() == imgUrl){
					holder.image.setImageBitmap(imageDrawable);
				}
			}
		});
		// A non-null return is drawn at once. On null the view keeps whatever bitmap it had until
		// imageLoaded runs.
		if(bitmap!=null){
			holder.image.setImageBitmap(bitmap);
		}
		
		String classId = myClass.getClassId() + "";
		return convertView;
	}	
	
	

	private class ViewHolder{
		public TextView title;//课程名称
		public TextView teacher;//老师
		public TextView duration;//时长
		public TextView learning;
		public TextView lastLearn;//最后听课
		public ImageButton inClassBtn;
		public ImageView image;//课程图像
		public  LinearLayout  mLayout;
	}

}
