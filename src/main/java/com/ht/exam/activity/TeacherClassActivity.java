/*
 * Shows a teacher's classes in a grid, loading them page by page for the rid passed in the intent.
 * setHttp sends page 1 through TeacherClassTask. Its reply arrives on handler, which replaces
 * data, refreshes the adapter and hides the overlay. Scrolling to the last cell sends the next
 * page through TeacherClass_MoreTask, and that reply is appended to data. The page, isNext and
 * isLoading fields are shared by handler and onScroll and gate that paging. Tapping a cell opens
 * the teacher's detail screen.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.TeacherClassTask;
import com.ht.exam.activity.http.TeacherClass_MoreTask;
import com.ht.exam.adapter.GalleryAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.GalleryView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherClassActivity extends CommonActivity implements	View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private LinearLayout dengdai, netNo, dataNo;
	private RelativeLayout mRel;
	private Context context = this;
	private GridView list;
	private GalleryAdapter adapter;
	private Button back;
	private TextView title;
	private RelativeLayout mFootViewRl;
	/**
	 * Next page number for onScroll to request. It starts at 1 and goes up only when a reply
	 * carries arg1 == 1, so after the first page arrives it is 2.
	 */
	private int page = 1;
	private String titleName, subjectTitle;
	private String rid;
	private List<GalleryView> data, data1;
	/**
	 * False until the first page arrives, so onScroll cannot ask for more pages before then.
	 */
	private boolean isNext = false;
	private boolean isLoading = false;
	/**
	 * Directory taken from AppConfig.SDCARD_DIR in setHttp and given to the adapter when it is
	 * first built.
	 */
	private String canch;
	private ProgressDialog pd = null;

	/**
	 * Message codes: 1 carries the first page and replaces data, 2 shows the no-network view, 3
	 * shows the no-data view, and 4 carries a later page that is appended to data. arg1 == 1
	 * advances page and keeps isNext true. Any other arg1 stops further paging. 5 and 6 (a later
	 * page failed) let the next scroll try again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isNext = true;
				isLoading = false;
				// The first page replaces data outright rather than adding to it, so loading page
				// 1 again starts the list from scratch.
				data = (List<GalleryView>) msg.obj;
				int pageTemp = msg.arg1;
				if (pageTemp != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}
				if (data == null) {
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					if (data.size() < 10) {
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					updateAdapter();
					// The overlay is hidden only when a list arrived. With a null list it stays in
					// the loading state that setHttp set.
					setLoady(4);
				}
				break;
			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			case 4:
				isNext = true;
				isLoading = false;
				data1 = (List<GalleryView>) msg.obj;
				// data already holds the earlier pages, so the new page goes on the end and grid
				// positions of earlier cells do not move.
				data.addAll(data1);
				int pageTemp2 = msg.arg1;
				if (pageTemp2 != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}
				if (data == null) {
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					// data is now the whole list, so this counts all pages together. For example,
					// pages of 10 and 4 give 14, which does not hide the footer here.
					if (data.size() < 10) {
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					updateAdapter();
					setLoady(4);
				}
				break;
			case 5:
			case 6:
				// 加载更多失败：下次滚到底再试
				isLoading = false;
				mFootViewRl.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.teacherclass);
	}

	@Override
	protected void initView() {
		mRel = (RelativeLayout) findViewById(R.id.teacherclass_re);
		list = (GridView) findViewById(R.id.teacherclass_list);
		back = (Button) findViewById(R.id.heat_back);
		title = (TextView) findViewById(R.id.heat_title);
		mFootViewRl = (RelativeLayout) findViewById(R.id.teacherclass_rl);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		data = new ArrayList<GalleryView>();
		data1 = new ArrayList<GalleryView>();
		pd = new ProgressDialog(context);

		titleName = getIntent().getStringExtra("name");
		subjectTitle = getIntent().getStringExtra("subjecttitle");
		rid = getIntent().getStringExtra("rid");
		Log.e("titleName", "titleName = " + titleName);
		title.setText(titleName);

	}

	@Override
	protected void initData() {
		back.setOnClickListener(this);
		list.setOnScrollListener(this);
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
		setHttp();

	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void initNetLoading() {
	}

	/**
	 * Switches the overlay mRel between loading (1), no network (2) and no data (3). 4 hides the
	 * whole overlay, and any other value changes nothing.
	 */
	private void setLoady(int loadState) {
		switch (loadState) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heat_back:
			finish();
			break;
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;
		}

	}

	/**
	 * Always asks for page 1, not the page field. It is called from initData and again when the
	 * no-network view is tapped. The footer stays hidden while the first page loads.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", rid);
			map.put("page", "1");

			new TeacherClassTask(handler).execute(map);
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(context, "网络连接失败");
		}
	}

	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	private void updateAdapter() {
		// Builds the adapter on the first reply. Later replies hand data over again, because
		// message 1 may have swapped in a new list object.
		if (adapter == null) {
			adapter = new GalleryAdapter(context, data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The grid position is used as an index into data, so data must be in the same order as
		// the cells shown.
		String teacherID = data.get(position).getId();

		Intent intent = new Intent();
		intent.setClass(context, NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName", data.get(position).getName());
		intent.putExtra("teacherID", teacherID);
		intent.putExtra("subjectTitle", subjectTitle);
		startActivity(intent);
	}

	// 滚动条监听事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True when the last cell is on screen. For example, with 10 cells and positions 6 to 9
		// visible, 9 + 1 == 10. An empty data list never triggers paging.
		if ((view.getLastVisiblePosition() + 1) == view.getCount()
				&& data != null && data.size() > 0) {

			// No further request is made before the first page arrives, or after a reply whose
			// arg1 was not 1.
			if (!isNext) {
				mFootViewRl.setVisibility(View.INVISIBLE);
				return;
			}
			if (!isLoading) {
				if (StringUtil.isNetConnected(context)) {

					Log.e("page", "page = " + page);
					Map<String, String> map = new HashMap<String, String>();
					map.put("rid", rid);
					// page was already advanced by the previous reply, so this asks for the page
					// after the last one received.
					map.put("page", String.valueOf(page));
					new TeacherClass_MoreTask(handler).execute(map);

					mFootViewRl.setVisibility(View.VISIBLE);
					// Set only when a request is sent; message 1 or 4 clears it.
					isLoading = true;
				} else {
					MyToast.show(context, "页面加载失败");
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			mFootViewRl.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onPause() { // 友盟统计时长
		super.onPause();
		MobclickAgent.onPause(this);
		// Closes the page timing that onResume opens under the same page name.
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		// umeng
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");

	}

}
