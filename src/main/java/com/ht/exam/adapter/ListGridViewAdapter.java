/*
 * Renders a teacher picker grouped by initial letter. Each row shows the upper-cased letter and
 * that letter's teachers, alternating between two columns. Every teacher cell loads its avatar in
 * the background. Tapping a cell returns the teacher's name to the TeacherSX activity with result
 * code 1345 and finishes it. Rows come only from the list constructors; with the map constructor,
 * getCount is zero.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.TeacherSX;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.util.DownLoadImageURL;

import java.util.HashMap;
import java.util.List;

/*
 * ListGridView的适配器
 */
public class ListGridViewAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ScreenObject> list;
	private List<ScreenObject> scr;
	/**
	 * Read only by getItem, and only when list is null.
	 */
	private HashMap<String, List<ScreenObject>> listObject;
	/**
	 * Set only by the three-argument constructor and used by every teacher cell's click handler.
	 */
	private TeacherSX ts;

	public ListGridViewAdapter(Context mcontext,List<ScreenObject> list) {
		this.mcontext = mcontext;
		this.list = list;
	}

	public ListGridViewAdapter(Context mcontext,HashMap<String, List<ScreenObject>> listObject) {
		this.mcontext = mcontext;
		this.listObject= listObject;
	}
	
	
	public ListGridViewAdapter(Context mcontext,List<ScreenObject> list,TeacherSX ts){
		this.mcontext = mcontext;
		this.list = list;
		this.ts = ts;
	}

	@Override
	public int getCount() {
		// Only list is shown, since getView reads only list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With getCount zero whenever list is null, the listObject branch is not reached from the
		// list view itself.
		return list != null ? list.get(position): listObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_user, null);
			viewholder = new ViewHolder();
			viewholder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			viewholder.item_one = (LinearLayout) convertView
					.findViewById(R.id.item_one);
			viewholder.item_two = (LinearLayout) convertView
					.findViewById(R.id.item_two);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		//首字母
		ScreenObject scr_teacher = list.get(position);//获取字母名称
		viewholder.alpha.setText(scr_teacher.getWord().toUpperCase());

		//教师
		scr = scr_teacher.getScr();

		// A recycled row still holds the previous letter's teacher cells, so both columns are
		// cleared before new ones are added.
		if (viewholder.item_one.getChildCount() > 0) {
			viewholder.item_one.removeAllViews();
		}

		if (viewholder.item_two.getChildCount() > 0) {
			viewholder.item_two.removeAllViews();
		}

		for (int i = 0; i < scr.size(); i++) {//size大小为每个首字母拥有的老师的个数
			String imageurl;
			String teacherName;
			
			
			// Even indices fill item_one and odd indices fill item_two; for example, five teachers
			// put indices 0, 2 and 4 on the left and 1 and 3 on the right.
			if(i % 2 == 0){
				View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_listgri_itemt, null);
				TextView tv_tname = (TextView) view.findViewById(R.id.tv_tname);
				TextView tv_linyu = (TextView) view.findViewById(R.id.tv_linyu);
				ImageView img_touxiang = (ImageView) view.findViewById(R.id.img_touxiang);
				tv_tname.setText(scr.get(i).gettName());
				tv_linyu.setText(scr.get(i).getsName());
				imageurl = scr.get(i).getpUrl();
				teacherName = scr.get(i).gettName();
				// Each cell is freshly inflated, so an avatar download always targets an ImageView
				// that belongs to its own teacher.
				new DownLoadImageURL(img_touxiang).execute(imageurl);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each listener captures the teacherName assigned in its own loop pass, so
						// a tap returns the name of the cell that was tapped.
						Intent intent = new Intent();
						intent.putExtra("teacherName", teacherName);
						ts.setResult(1345, intent);
						ts.finish();
					}
				});
				viewholder.item_one.addView(view);
				
			}else{
				View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_listgri_itemt, null);
				TextView tv_tname = (TextView) view.findViewById(R.id.tv_tname);
				TextView tv_linyu = (TextView) view.findViewById(R.id.tv_linyu);
				ImageView img_touxiang = (ImageView) view.findViewById(R.id.img_touxiang);
				tv_tname.setText(scr.get(i).gettName());
				tv_linyu.setText(scr.get(i).getsName());
				imageurl = scr.get(i).getpUrl();
				new DownLoadImageURL(img_touxiang).execute(imageurl);
				teacherName = scr.get(i).gettName();
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("teacherName", teacherName);
						ts.setResult(1345, intent);
						ts.finish();
					}
				});
				viewholder.item_two.addView(view);
			}
			
		}

		return convertView;

	}

	static class ViewHolder {
		TextView alpha;
		LinearLayout item_one, item_two;
	}

}
