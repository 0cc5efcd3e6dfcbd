/*
 * Supplies teacher rows to a list from one of two sources: a list of maps with the keys
 * TeacherName, SubjectName and teacherPhoto, or a list of AwesomeTeacher objects. The map list is
 * used whenever it is non-null and the object list otherwise, and getCount, getItem and getView
 * all make that same choice. Each row shows a name and a subject and loads its photo in the
 * background through DownLoadImageURL.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.AwesomeTeacher;
import com.ht.exam.util.DownLoadImageURL;

import java.util.List;
import java.util.Map;

public class TeacherAdapter extends BaseAdapter {
	private Context mcontext;
	private List<Map<String, Object>> list;
	private List<AwesomeTeacher> listObject;
	
	public TeacherAdapter() {

	}
	
	public TeacherAdapter(Context mcontext, List<Map<String, Object>> list) {
		this.mcontext = mcontext;
		this.list = list;
	}
	
	public TeacherAdapter(Context mcontext, List<AwesomeTeacher> listObject, String icon) {
		this.mcontext = mcontext;
		this.listObject = listObject;
	}
	
	@Override
	public int getCount() {
		int count;
		if (list!= null) {
			count = list.size();
		} else {
			count = listObject.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object ;
		if (list != null) {
			object = list.get(position);
		} else {
			object = listObject.get(position);
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_teacher_item, null);
		if (view != null) {
			TextView teacherName_da = (TextView) view.findViewById(R.id.txt_teachername_da);
			TextView teacherClass = (TextView) view.findViewById(R.id.txt_teacherclass);
			TextView view1 = (TextView) view.findViewById(R.id.txt_teachername_xiao);
			ImageView teacherimage = (ImageView) view.findViewById(R.id.img_teacherimage);
			if ( list!= null) {
				Map map = list.get(position);
				// Map values are turned into text with toString, so each of the three keys needs a
				// value in the map.
				teacherName_da.setText(map.get("TeacherName").toString());
				teacherClass.setText("金牌名师");
				// The subject replaces the fixed label set on the line before, so the subject is
				// what shows.
				teacherClass.setText(map.get("SubjectName").toString());
				String imageurl = map.get("teacherPhoto").toString();
				// A new DownLoadImageURL task loads the photo URL into this row's ImageView.
				new DownLoadImageURL(teacherimage).execute(imageurl);
			} else {
				AwesomeTeacher at = listObject.get(position);
				teacherName_da.setText(at.getTeacherName().toString());
				teacherClass.setText("金牌名师");
				teacherClass.setText(at.getTeacherClass().toString());
				String imageurl = at.getTeacherImage();
				new DownLoadImageURL(teacherimage).execute(imageurl);
			}
		}
		return view;
	}

}
