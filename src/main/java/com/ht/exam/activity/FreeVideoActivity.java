/*
 * Lists free videos. A single request to ShopClassTask for page 1 with vPrice "0" returns a what-1
 * reply that fills a ListView through OrdinaryClassAdapter. Tapping a row opens
 * CommonDetailPlayActivity with that course's fields, and the teacher label opens
 * TeacherHearActivity. A loading overlay covers the list until the reply arrives. When the screen
 * is launched with the "push" extra set to "PUSH", leaving it first starts HomePageActivity.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shop.TeacherHearActivity;
import com.ht.exam.R;
import com.ht.exam.activity.http.ShopClassTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.Maps;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeVideoActivity extends CommonActivity implements
		AdapterView.OnItemClickListener, DialogInterface.OnKeyListener {

	private FreeVideoActivity context;
	private TextView mHeadTitle;
	/**
	 * SD card directory handed to the adapter along with the rows.
	 */
	private String canch;
	private ListView mList;
	/**
	 * Null until the what-1 reply arrives; onItemClick indexes it by row position.
	 */
	protected List<ShopClassView> data;
	protected OrdinaryClassAdapter adapter;
	private TextView tv_teacher;

	// 等待框
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;

	private List<Maps> maps = new ArrayList<Maps>();
	private List<HtTVDetail> allDataList = new ArrayList<HtTVDetail>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.gongkao);
	}

	@Override
	protected void initView() {
		mHeadTitle = (TextView) findViewById(R.id.title);
		mList = (ListView) findViewById(R.id.list_free_video);
		tv_teacher = (TextView) findViewById(R.id.tv_teacher);
		mRel = (RelativeLayout) findViewById(R.id.gongkao_list_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

		// Set before any data exists; rows appear only once mHandler sets the adapter.
		mList.setOnItemClickListener(this);

	}

	@Override
	protected void initData() {
		context = this;
		mHeadTitle.setText("免费视频");
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			// Only the first page is requested; this class fetches no later page.
			map.put("page", "1");
			map.put("vPrice","0");
			new ShopClassTask(mHandler).execute(map);
			// The overlay stays until the what-1 reply calls setLoady(4). When offline, only a
			// toast is shown and the overlay is never made visible.
			setLoady(1);
		} else {
			MyToast.show(context, "页面加载失败");
		}

	}

	/**
	 * Covers the unchecked cast of msg.obj to List<ShopClassView> in handleMessage.
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				data = (List<ShopClassView>) msg.obj;
				Log.e("默认数据数量", "data:" + data.size());
				// Each what-1 reply builds a fresh adapter over the received list.
				adapter = new OrdinaryClassAdapter(context, data, canch, 0);
				mList.setAdapter(adapter);
				setLoady(4);
				break;
			}
		};
	};

	@Override
	protected void initEvent() {
		tv_teacher.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// UserInfo.remainDays is a static value, read at the moment of the tap.
				Intent toHearOfTeacher = new Intent(context,
						TeacherHearActivity.class);
				// 将会员剩余天数传过去
				toHearOfTeacher.putExtra("monthRemain", UserInfo.remainDays);
				startActivity(toHearOfTeacher);
			}
		});
	}

	@Override
	protected void initNetLoading() {

	}

	public void back(View view) {
		// When the screen was opened from a push, HomePageActivity is started before finishing, so
		// closing leads to the home page.
		if ("PUSH".equals(getIntent().getStringExtra("push"))) {
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
		}
		context.finish();
	}

	// 设置等待框状态
	private void setLoady(int state) {
		// State 1 shows the spinner, 2 the network-error panel and 3 the empty panel, while 4
		// hides the whole overlay. Only 1 and 4 are used in this class.
		switch (state) {
		case 1:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			mRel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Applies the same push check as back(View), so Back on a dialog using this listener
			// leaves the screen the same way.
			if ("PUSH".equals(getIntent().getStringExtra("push"))) {
				Intent intent = new Intent(this, HomePageActivity.class);
				startActivity(intent);
			}
			context.finish();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(context, CommonDetailPlayActivity.class);
		// arg2 is the tapped row's position, which matches data because the adapter was built from
		// that same list.
		intent.putExtra("rid", data.get(arg2).getId());
		intent.putExtra("isClass", data.get(arg2).getIsClass());
		// isBuy is fixed at 1 for every row.
		intent.putExtra("isBuy", 1);
		intent.putExtra("price", data.get(arg2).getActualPrice());
		intent.putExtra("isMonth", data.get(arg2).getMonthCourse());
		context.startActivity(intent);

	}

}
