/*
 * Fills a grid of teachers from a network request sent once, during construction. initView finds
 * the grid and, if the network is up, starts TeacherHearTask with type=getteacher and this
 * handler. Message 1 replaces data and installs a new GalleryAdapter with the cache path, and
 * message 2 shows a failure toast. Without a network only a toast appears and the grid stays
 * empty.
 */
package com.app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.TeacherHearTask;
import com.ht.exam.adapter.GalleryAdapter;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.GalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherHear implements AdapterView.OnItemClickListener {
	private Context context;
	private View view;
	private GridView grid_teacher;
	private List<GalleryView> data;
	private GalleryAdapter adapter;
	private String canch;

	public TeacherHear(Context context, View view, String canch) {
		this.context = context;
		this.view = view;
		this.canch = canch;
		initView();
		initEvent();
	}

	private void initEvent() {

	}

	private void initView() {
		grid_teacher = (GridView) view.findViewById(R.id.grid_teacherofgold);
		//最新热播专家名师
		data = new ArrayList<GalleryView>();
		if(StringUtil.isNetConnected(context)){
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "getteacher");
			new TeacherHearTask(handler).execute(map);
		}else{
			MyToast.show(context, "网络连接失败");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * initView passes it to the task.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				data=(List<GalleryView>) msg.obj;
				adapter=new GalleryAdapter(context, data, canch);
				adapter.setData(data);
				grid_teacher.setAdapter(adapter);
				break;
			case 2:
				Toast.makeText(context, "加载失败", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
}
