/*
 * Lets the user pick either a province-level location or a target exam from one spinner and sends
 * the choice to the server. initAdapter builds both lists, sets the title from the "name" intent
 * extra and wires the buttons. onResume then attaches one adapter by comparing the title text, so
 * that extra decides which list is shown. Each selection is kept in selectPos, and the OK button
 * turns it into a server code and runs a request on the shared thread pool, passing handler so
 * that messages 1000 and 1001 show a failure or success toast and close the screen.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.ThreadPoolWrap;

public class SpinnerActivity extends Activity implements AdapterView.OnItemSelectedListener {
	private Spinner spinner;
	private ArrayAdapter<String> location;
	private ArrayAdapter<String> targest;
	String[] locationArr = null;
	String[] targestArr = null;
	private Button button, okBtn;
	private TextView titleTextView;
	/**
	 * -1 means nothing has been selected yet; in that case the OK button only shows an error
	 * toast.
	 */
	private int selectPos = -1;
	private String resultString;
	private String useridString = null;
	private Handler handler;
	/**
	 * Base request address given to every modify request, together with the user id, the computed
	 * code and either 2 or 4.
	 */
	private String modifyString = "http://api.example/api/ccmobilev2/Public/myCourses/update_Information.php?p=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spinner);
		spinner = (Spinner) findViewById(R.id.sp);
		button = (Button) findViewById(R.id.back);
		okBtn = (Button) findViewById(R.id.button1);
		titleTextView=(TextView)findViewById(R.id.title_name);
		// Empty string when no user id was stored; it is sent in the request as is.
		useridString = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("UserId", "");
		initAdapter();

		// Assigned after initAdapter wires the buttons; the OK listener reads the field only when
		// tapped, by which time onCreate has finished and handler is set.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.e("SpinnerActivity", "msg" + msg.what);
				
				// Both codes close the screen after their toast, so the user returns to the
				// previous screen whether the update failed or succeeded.
				switch (msg.what) {
				case 1000:
					Toast.makeText(SpinnerActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 1001:
					Toast.makeText(SpinnerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				default:
					break;
				}
				
			}
		};
	}

	private void initAdapter() {
		// The title becomes "编辑" plus the extra, e.g. extra "所在地" gives "编辑所在地", which onResume
		// and the OK button compare against; any other name leaves the spinner without an adapter.
		if(getIntent()!=null&&getIntent().getStringExtra("name")!=null){
			titleTextView.setText("编辑"+getIntent().getStringExtra("name"));
		}else{
			Log.e("TAG", "TITLE"+getIntent().getStringExtra("name"));
		}
		// Order matters: the position in this array is what gets converted into the code sent to
		// the server, so inserting or reordering entries changes the codes.
		locationArr = new String[] { "北京市", "上海市", "天津市", "重庆市", "河北省", "山西省", "内蒙古",
				"辽宁省", "吉林省", "黑龙江", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
				"河南省", "湖北省", "湖南省", "广东省", "广西省", "海南省", "四川省", "贵州省", "云南省",
				"西藏", "陕西省", "甘肃省", "青海省", "宁夏", "新疆", "国家" };
		// 22 entries, positions 0 to 21; the OK button maps each range of positions to a code, so
		// this order must match those ranges.
		targestArr = new String[] { "公务员", "社会工作者", "公安招警", "法院检察院", "政法干警", "选调生",
				"事业单位", "军转干", "大学生村官", "乡镇公务员", "司法", "考研", "会计", "路转税",
				"教师", "党政公选", "农村信用社", "银行招聘", "三支一扶", "军队文职", "公安边防", "其他" };
		targest = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, targestArr);
		location = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item);
		targest = new ArrayAdapter<String>(this,R.layout.simple_spinner_item);
		// 将可选内容与ArrayAdapter连接起来
		for (int i = 0; i < locationArr.length; i++) {
			location.add(locationArr[i]);
		}
		for (int i = 0; i < targestArr.length; i++) {
			targest.add(targestArr[i]);
		}

		// 设置下拉列表的风格
		location.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置下拉列表的风格
		targest.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the title matches neither edit mode, a valid selection falls through every
				// branch and OK does nothing.
				if (selectPos < 0) {
					Toast.makeText(SpinnerActivity.this, "发生未知错误",
							Toast.LENGTH_SHORT).show();
				} else if (selectPos >= 0&&titleTextView.getText().equals("编辑所在地")) {
					// 请求数据
					if(selectPos==31){
						// "国家"按100上报
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, "100",	2));
					}else{
						// Every other location is sent as position plus one, e.g. 上海市 at position
						// 1 becomes "2"; location requests pass 2 as the last argument, exam
						// requests pass 4.
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+1),	2));

					}
				} else if (selectPos >= 0&&titleTextView.getText().equals("编辑目标考试")) {
					// 请求数据，列表位置换算为服务端的考试编号
					if(selectPos==0){
						// Exam positions map to codes with gaps: 0 gives 1, 1–9 add 2 (3–11),
						// 10–15 add 5 (15–20), 16 adds 6 (22), 17–18 add 8 (25–26), 19–21 add 9
						// (28–30); for example 教师 at position 14 is sent as "19".
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+1),	4));
					}else if(selectPos>0&&selectPos<=9){
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+2),	4));
					}else if(selectPos>9&&selectPos<=15){
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+5),	4));
					}else if(selectPos==16){
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+6),	4));
					}else if(selectPos==17||selectPos==18){
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+8),	4));
					}else if(selectPos>18&&selectPos<=21){
						ThreadPoolWrap.getThreadPool().executeTask(
								new HttpDownload().modifyInfo(handler,modifyString,
										useridString, String.valueOf(selectPos+9),	4));
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the adapter and listener are attached again each time the
		// screen returns to the foreground.
		super.onResume();
		// 如果是所在地说明进入的是所在地编辑
		if(titleTextView.getText().equals("编辑所在地")){
			spinner.setAdapter(location);
			location.notifyDataSetChanged();

		}else if(titleTextView.getText().equals("编辑目标考试")){
			spinner.setAdapter(targest);
			targest.notifyDataSetChanged();
		}
		// Set after the adapter so that selections in the chosen list update selectPos and
		// resultString.
		spinner.setOnItemSelectedListener(this);
		
	}

	// 重载OnItemSelectedListener中的两个方法onItemSelected和onNothingSelected
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position refers to the attached adapter, so it indexes locationArr or targestArr
		// depending on the title.
		selectPos = position;
		resultString = spinner.getItemAtPosition(position).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
