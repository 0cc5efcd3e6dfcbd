/*
 * Lets the user pick a teacher from a list grouped by first letter and returns the choice to the
 * calling screen. onCreate shows the loading overlay and sends a do=list request through
 * CoursePromotionScreenTask. Message 557 brings a map whose teacher entry ScreenTeacherMap
 * regroups, and ListGridViewAdapter shows the groups. ItnentTeacherValues ends the screen with
 * result code 1345 and the chosen name in teacherName. The 全部 header sends that literal.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.CoursePromotionScreenTask;
import com.ht.exam.adapter.ListGridViewAdapter;
import com.ht.exam.model.ScreenObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherSX extends BaseValuesActivity{
	
	private LinearLayout dengdai, netNo, dataNo;
	private RelativeLayout mRel;
	private Button back;
	private  List<ScreenObject>  listteacher;
	public HashMap<String, List<ScreenObject>> TeacherSmap= new HashMap<String,List<ScreenObject>>();
	private Map<String,List<ScreenObject>> mListObject;
	private ListView lvgv;
	private TextView tv_teacherall;
	private TeacherSX ts;
	/**
	 * Receives the letter groups. ScreenTeacherMap appends to this list and returns it, so the
	 * list must start empty for its group indexes to hold.
	 */
	private List<ScreenObject> list_NewTeacher = new ArrayList<ScreenObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_listgrid);
		initView();
		// The loading overlay covers the list until message 557 or -1 arrives.
		setLoady(1);
		initNetWork();
		initAction();
	}


	// 首字母数据匹配
	private List<ScreenObject> ScreenTeacherMap(List<ScreenObject> mListScreenObject_teacher) {

		// Groups teachers by getWord, upper-cased. For each letter A to Z in turn it scans the
		// whole input, so groups come out in alphabetical order and members keep their input
		// order. A word that is not a single letter A to Z matches nothing and is dropped. For
		// example, words b, A, b give group A [A], then group B [b, b].
		int postion = 0;
		String[] NumZ = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
				"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
				"U", "V", "W", "X", "Y", "Z" };
		
		// Starts as 1, which equals no letter, so the first match always opens a new group. After
		// that it holds the letter of the newest group.
		String keyTemp = "1";

		for (int i = 0; i < NumZ.length; i++) {
			String zm_key = NumZ[i].toString();
		
			for (int j = 0; j < mListScreenObject_teacher.size(); j++) {
				String te_Key = mListScreenObject_teacher.get(j).getWord().toUpperCase();

				if (zm_key.equals(te_Key)) {// 首字母相同
					
					if(keyTemp.equals(te_Key)){
						// 重复数据
						ScreenObject scr_obj = list_NewTeacher.get(postion-1);
						List<ScreenObject> scr_list = scr_obj.getScr();
						scr_list.add(mListScreenObject_teacher.get(j));
						
					}else{
						// 首字母不同 
						List<ScreenObject> scr_list = new ArrayList<ScreenObject>();
						ScreenObject scr_obj = new ScreenObject();
						scr_obj.setWord(te_Key);
						scr_list.add(mListScreenObject_teacher.get(j));
						scr_obj.setScr(scr_list);
						keyTemp = te_Key;
						postion++;
					
						list_NewTeacher.add(scr_obj);
						
					}
				}
			}
		}
		return list_NewTeacher;
	}

	// 初始化
	private void initView() {
		mRel = (RelativeLayout) findViewById(R.id.shop_list_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		lvgv= (ListView) findViewById(R.id.lvgv_content);
		back = (Button) findViewById(R.id.btn_back_ta);
		tv_teacherall = (TextView) findViewById(R.id.tv_teacherall);
		ts = new TeacherSX();

	}
	
	// 初始化
	private void initNetWork() {

		// 数据请求
		Map<String, String> mapKS = new HashMap<String, String>();
		mapKS.put("do", "list");
		new CoursePromotionScreenTask(handler, this).execute(mapKS);

	}

	// 响应
	private void initAction() {
	

		// 关闭按钮
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_teacherall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItnentTeacherValues("全部");
			}
		});

	}

	// 消息处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(TeacherSX.this, "网络连接异常", 2000).show();
				// A failed request hides the overlay rather than showing the no-network view.
				setLoady(4);
				break;

			case 557:
				if (msg.obj != null) {
					mListObject = (Map<String, List<ScreenObject>>) msg.obj;
					listteacher = mListObject.get("teacher");
					list_NewTeacher = ScreenTeacherMap(listteacher);

					if (list_NewTeacher != null) {
						ListGridViewAdapter lgva = new  ListGridViewAdapter(TeacherSX.this,list_NewTeacher,TeacherSX.this);
						lvgv.setAdapter(lgva);
						setLoady(4);
					}
				}
				break;

			}
		}
	};

	/**
	 * Hands the chosen name back to the caller with result code 1345 and closes this screen.
	 */
	public void ItnentTeacherValues(String teacherName) {
		Intent intent = new Intent();
		intent.putExtra("teacherName", teacherName);
		setResult(1345, intent);
		finish();
	}

	// 加载动画
	private void setLoady(int loadState) {
		switch (loadState) {
		case 1:
			Log.e("dengdai", "dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			Log.e("netNo", "netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			Log.e("dataNo", "dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			Log.e("mRel", "mRel");
			mRel.setVisibility(View.GONE);
			break;
		}
	}
	
}
