/*
 * Shows a paged list of course videos under a filter (exam category, subject column, sort order,
 * area, teacher) and opens a chosen row in a player or a web page. onCreate binds the views, shows
 * the waiting overlay, sends one request for the filter options and one for page 1 of the list,
 * then wires the listeners. Replies come back through handler: message 557 stores the option map
 * the filter popup needs, and message 551 installs or appends list rows. The filter fields and
 * pageNum are shared by the popup, the area and teacher pickers and paging, and each reload after
 * the first reads them through LoadGongKaoListValid.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.CivilServantsTask;
import com.ht.exam.activity.http.CoursePromotionScreenTask;
import com.ht.exam.adapter.GongKaoSXAdapter;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农信社解读大讲堂
 */
public class GreditunionSXActivity extends BaseValuesActivity implements
		XListView.IXListViewListener {

	private Button back;
	/**
	 * city_name and areaid come from picker result 111; areaid is sent as the area filter and
	 * falls back to "1000" while null.
	 */
	private String city_name, areaid;
	private String city_id;
	private Context context;
	// 初始化新建图片
	private ImageView img_diqu;
	// 初始化新建text
	private XListView xlist;
	private TextView shop_list_search, shop_list_title, shop_list_keyword_tv,
			txt_gk_area;
	/**
	 * Rows from all pages loaded so far; setting it to null makes the next 551 message install a
	 * fresh first page instead of appending.
	 */
	private List<ForumExamination> mForumExamination;
	private RelativeLayout mRel, shop_list_class_heatback, rl_list_gk;
	// 第几页
	private int page;
	/**
	 * Page number sent with the next request; reset to 1 on any filter change and raised by one in
	 * onLoadMore.
	 */
	private int pageNum = 1;
	private List<ForumExamination> NewmForumExamination;
	private String teacher;
	/**
	 * Chosen filter ids (categoryid, typeid, order) and their labels (all, className, hot); ids
	 * stay null until picked and are defaulted when a request is built.
	 */
	private String categoryid, typeid, order, className, all, hot;
	private LinearLayout dengdai, netNo, dataNo;
	/**
	 * Replaced in onCreate by the "IFor" intent extra, which may be null; only the value "nxs"
	 * changes behavior, by hiding the subject row in the popup.
	 */
	private String IForItnent = "1";

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * Rebuilt on every showPopupWindow call; list row clicks do nothing until it has been created
	 * once.
	 */
	private PopupWindow popupWindow;
	private GongKaoSXAdapter gksx, gksx_co, gksx_co2;
	private List<ScreenObject> sc_ca;
	private List<ScreenObject> sc_co;
	private List<ScreenObject> sc_co2;
	/**
	 * Option lists keyed "category", "column" and "order", filled by message 557; while null the
	 * popup cannot open.
	 */
	private Map<String, List<ScreenObject>> mListObject;
	/**
	 * Grid positions of the current picks, kept across popup rebuilds so each grid highlights the
	 * previous choice again.
	 */
	private int kaoshiNum = 0, kumuNum = 0, paixuNum = 0;// 定义不同选项的全局变量 用于接收点击事件的值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_gongkaosx);
		this.IForItnent = getIntent().getStringExtra("IFor");
		// Views must be bound before setLoady and the listeners use them, so initView runs first.
		initView();
		setLoady(1);
		initNetWork();
		initAction();
	}

	/**
	 * 加载
	 * 
	 * @param loadState
	 */
	private void setLoady(int loadState) {
		// Overlay states: 1 waiting, 2 no network, 3 no data, 4 hides the whole overlay; any other
		// value changes nothing.
		switch (loadState) {
		case 1:
			// 等待
			Log.e("dengdai", "dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			// 无网络
			Log.e("netNo", "netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			// 无数据
			Log.e("dataNo", "dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			Log.e("mRel", "mRel");
			// Only the container is hidden; the child states stay as they were until the next call
			// with 1 to 3.
			mRel.setVisibility(View.GONE);
			break;
		}

	}

	/*
	 * 选择城市的返回页面
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code set by the picker screen, not the request code; the pickers
		// are launched with matching request codes 111 and 1345.
		switch (resultCode) {
		case 111:
			// Area result: data must carry "area" and "id" extras; the new areaid is used and the
			// list restarts from page 1.
			Bundle bundle = data.getExtras();
			city_name = bundle.getString("area");
			areaid = bundle.getString("id");
			txt_gk_area.setText(city_name);
			Log.e("全部省市", city_name);
			// Clearing the rows makes the next 551 reply replace the list rather than append to
			// it.
			mForumExamination = null;
			img_diqu.setBackgroundResource(R.drawable.areanewclick);
			pageNum = 1;
			LoadGongKaoListValid();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			setLoady(1);
			break;
		case 1345:
			// Teacher result: the name becomes the teacher filter, and any name other than 全部
			// switches the teacher button to its active background.
			teacher = data.getExtras().getString("teacherName");
			if (!teacher.equals("全部")) {
				shop_list_search
						.setBackgroundResource(R.drawable.teacherscrnew);
			}
			if (teacher != null) {
				mForumExamination = null;
				pageNum = 1;
				LoadGongKaoListValid();
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			setLoady(1);
			break;

		default:
			// A canceled or unknown result just hides the loading overlay.
			setLoady(4);
			break;
		}

	}

	/*
	 * 动作
	 */
	private void initAction() {
		shop_list_title.setText("农信社解读大讲堂");

		img_diqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 转到选择城市页面
				Intent intent = new Intent(GreditunionSXActivity.this,
						AreaLocationActivity.class);
				GreditunionSXActivity.this.startActivityForResult(intent, 111);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag stops handler from opening the filter popup for a list reply
				// that arrives after leaving.
				IFshow = false;
				finish();
			}
		});

		shop_list_keyword_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);
			}
		});
		// list的点击事件
		xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int post,
					long arg3) {
				// 列表带有下拉头部，位置需减一
				int position = post - 1;
				// While the popup is showing, a row click closes it and fills unset labels with
				// the defaults instead of opening the row.
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						if (all == null) {
							all = "农信社";
						}
						if (className == null) {
							className = "行测";
						}
						if (hot == null) {
							hot = "最热";
						}
						shop_list_keyword_tv.setText(all + "-" + className + "-"
								+ hot + "(点击查看)");
						popupWindow.dismiss();
					} else {

						if (mForumExamination != null) {
							mForumExamination.size();
							String urlString = mForumExamination.get(position).getUrl();
							// Utils.saveUidVid splits the row URL; index 0 is the uid and index 1
							// the video id.
							String[] ids = Utils.saveUidVid(urlString);
							String uid = ids[0];
							String vid = ids[1];
							// When both ids are the literals "CCEROR" and "-11111", gensee URLs
							// open in RecordedClassWebActivity and others show a 暂无课件 dialog.
							if (uid == "CCEROR"
									&& vid == "-11111"
									&& urlString.contains("gensee")) {
								Intent in = new Intent(
										GreditunionSXActivity.this,
										RecordedClassWebActivity.class);
								in.putExtra("fileUrl", urlString);
								startActivity(in);
							} else if (uid == "CCEROR"
									&& vid == "-11111") {
								MyToast.showDialog(GreditunionSXActivity.this,
										"暂无课件");
							} else {
								String vname = mForumExamination.get(position)
										.getTitile();
								// Any other id pair plays in MediaPlayActivity, passing uid,
								// videoId and the row title as videoName.
								Intent intent = new Intent(
										GreditunionSXActivity.this,
										MediaPlayActivity.class);
								intent.putExtra("uid", uid);
								intent.putExtra("videoId", vid);
								intent.putExtra("videoName", vname);
								startActivity(intent);
							}

						}
					}
				}
			}
		});
		shop_list_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GreditunionSXActivity.this,
						TeacherSX.class);
				GreditunionSXActivity.this.startActivityForResult(intent, 1345);
			}
		});
		// The keyword text and this layout both open the popup below shop_list_class_heatback.
		rl_list_gk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);
			}
		});
		txt_gk_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(GreditunionSXActivity.this,
						AreaLocationActivity.class);
				GreditunionSXActivity.this.startActivityForResult(intent, 111);
				// The area icon switches to its clicked background as soon as the picker opens.
				img_diqu.setBackgroundResource(R.drawable.areanewclick);
			}
		});

	}

	/*
	 * 数据
	 */
	private void initNetWork() {
		Map<String, String> mapKS = new HashMap<String, String>();
		mapKS.put("do", "list");
		// The option request and the first list request go out back to back; the popup cannot open
		// until the 557 reply has stored mListObject.
		new CoursePromotionScreenTask(handler, this).execute(mapKS);
		// gaokaolist puts the defaults only into its request map and leaves the fields null,
		// unlike LoadGongKaoListValid.
		gaokaolist();
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		back = (Button) findViewById(R.id.back);
		shop_list_keyword_tv = (TextView) findViewById(R.id.shop_list_keyword_tv);
		xlist = (XListView) findViewById(R.id.gk_list_class_lv);
		shop_list_search = (TextView) findViewById(R.id.shop_list_search);
		img_diqu = (ImageView) findViewById(R.id.img_shop_new_area);
		shop_list_class_heatback = (RelativeLayout) findViewById(R.id.shop_list_class_heatback);
		rl_list_gk = (RelativeLayout) findViewById(R.id.rl_list_gk);
		txt_gk_area = (TextView) findViewById(R.id.txt_gk_area);
		mRel = (RelativeLayout) findViewById(R.id.shop_list_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		xlist.setXListViewListener(this);
		// Pull-to-refresh stays off; only the load-more footer is active.
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(true);
		shop_list_title = (TextView) findViewById(R.id.shop_list_title);
	}

	private void showPopupWindow(View view) {
		// Without the option map from message 557 there is nothing to show, so the call returns.
		if (mListObject == null) {
			return;
		}
		// An open popup is dismissed before a new one is built, so at most one is visible.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_popgongkaosx2, null);

		// Focusable popup as wide as the screen, with its height wrapping the content.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 点击外部不关闭popupWindow
		popupWindow.setOutsideTouchable(false);
		// 不拦截popupWindow外部的触摸
		Utils.setPopupWindowTouchModal(popupWindow, false);
		// Shown before its grids are filled; adapters and listeners are attached afterwards on the
		// same content view.
		popupWindow.showAsDropDown(view);

		LinearLayout lin_gk_kumu = (LinearLayout) contentView
				.findViewById(R.id.lin_gk_kumu);

		// 设置标题文本
		TextView txt_kemu = (TextView) contentView.findViewById(R.id.txt_kemu);
		TextView txt_paixu = (TextView) contentView
				.findViewById(R.id.txt_paixu);
		TextView txt_paixu2 = (TextView) contentView
				.findViewById(R.id.txt_paixu2);

		txt_kemu.setText("考试");
		txt_paixu.setText("科目类别");
		txt_paixu2.setText("排序");

		// 初始化
		GridView gv_kemuleibie = (GridView) contentView
				.findViewById(R.id.gv_kemuleibie);
		GridView gv_paixu = (GridView) contentView.findViewById(R.id.gv_paixu);
		GridView gv_paixu2 = (GridView) contentView
				.findViewById(R.id.gv_paixu2);
		TextView tv_wanchen = (TextView) contentView
				.findViewById(R.id.txt_zhaokechen);

		// 考试类别的gridview
		sc_ca = mListObject.get("category");
		gksx = new GongKaoSXAdapter(GreditunionSXActivity.this, sc_ca);
		gv_kemuleibie.setAdapter(gksx);

		// 科目类别的gridview
		sc_co = mListObject.get("column");
		gksx_co = new GongKaoSXAdapter(GreditunionSXActivity.this, sc_co);
		gv_paixu.setAdapter(gksx_co);

		// 排序的gridview
		sc_co2 = mListObject.get("order");
		gksx_co2 = new GongKaoSXAdapter(GreditunionSXActivity.this, sc_co2);
		gv_paixu2.setAdapter(gksx_co2);

		// Restores the earlier picks; on the first open all three positions are 0.
		gksx.setSeclection(kaoshiNum);
		gksx_co.setSeclection(kumuNum);
		gksx_co2.setSeclection(paixuNum);
		// 考试类别事件监听器
		gv_kemuleibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int post,
					long arg3) {
				// A pick only updates the label and the pending id; the list reloads only when the
				// done text is tapped.
				all = sc_ca.get(post).getName();
				shop_list_keyword_tv.setText(all + "-" + className + "-" + hot
						+ "(点击查看)");
				kaoshiNum = post;
				gksx.setSeclection(post);
				gksx.notifyDataSetChanged();
				categoryid = sc_ca.get(post).getId();
				kaoshiNum = post;

			}

		});

		gv_paixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int post,
					long id) {
				className = sc_co.get(post).getName();
				shop_list_keyword_tv.setText(all + "-" + className + "-" + hot
						+ "(点击查看)");
				kumuNum = post;
				gksx_co.setSeclection(post);
				gksx_co.notifyDataSetChanged();
				typeid = sc_co.get(post).getId();
				kumuNum = post;

			}

		});

		gv_paixu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int post,
					long id) {
				hot = sc_co2.get(post).getName();
				shop_list_keyword_tv.setText(all + "-" + className + "-" + hot
						+ "(点击查看)");
				gksx_co2.setSeclection(post);
				gksx_co2.notifyDataSetChanged();
				// order takes the id of the chosen sort cell, and paixuNum records its position
				// for the next rebuild.
				order = sc_co2.get(post).getId();
				paixuNum = post;

			}

		});

		// 选择完成的点击事件
		tv_wanchen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unset labels fall back to defaults, so with no picks the label reads
				// 农信社-行测-最热(点击查看); the ids are defaulted separately in LoadGongKaoListValid.
				if (all == null) {
					all = "农信社";
				}
				if (className == null) {
					className = "行测";
				}
				if (hot == null) {
					hot = "最热";
				}
				shop_list_keyword_tv.setText(all + "-" + className + "-" + hot
						+ "(点击查看)");
				popupWindow.dismiss();
				// Restarts at page 1 and clears the rows so the reply replaces the list; the
				// waiting overlay shows until it arrives.
				pageNum = 1;
				LoadGongKaoListValid();
				mForumExamination = null;
				setLoady(1);
			}
		});
		// With IFor "nxs" the subject grid is hidden, so typeid keeps its current value, "1000" by
		// default.
		if (IForItnent != null && IForItnent.equals("nxs")) {
			lin_gk_kumu.setVisibility(View.GONE);
		}
	}

	/**
	 * 默认加载科目类型
	 */
	private void LoadGongKaoListValid() {
		// Writes the defaults into the fields themselves (category other, area 1000, type 1000,
		// teacher 全部, order 1), so later requests reuse them.
		if (categoryid == null) {
			categoryid = "other";
		}
		if (areaid == null) {
			areaid = "1000";
		}
		if (typeid == null) {
			typeid = "1000";
		}
		if (teacher == null) {
			teacher = "全部";
		}
		if (order == null) {
			order = "1";
		}
		if (pageNum == 1) {
			pageNum = 1;
		}
		// Sends the current fields; pageNum is whatever paging or the last filter reset left.
		LoadGaokaoList(categoryid, areaid, typeid, teacher, order, pageNum);

	}

	/****************************** 刷新网络访问 *************************************/

	private void gaokaolist() {
		Map<String, String> map = new HashMap<String, String>();
		if (categoryid == null) {
			map.put("categoryid", "other");
		} else {
			map.put("categoryid", categoryid);
		}
		if (areaid == null) {
			map.put("areaid", "1000");
		} else {
			map.put("areaid", areaid);
		}
		if (typeid == null) {
			map.put("typeid", "1000");
		} else {
			map.put("typeid", typeid);
		}
		if (teacher == null) {
			map.put("teacher", "全部");
		} else {
			map.put("teacher", teacher);
		}
		if (order == null) {
			map.put("order", "1");
		} else {
			map.put("order", order);
		}
		if (pageNum == 1) {
			map.put("page", "1");
		} else {
			map.put("page", pageNum + "");
		}
		new CivilServantsTask(handler, this).execute(map);
	}

	/**
	 * Puts the arguments into the map as given; LoadGongKaoListValid is the caller that fills the
	 * defaults first.
	 */
	public void LoadGaokaoList(String categoryid, String areaid, String typeid,
			String teacher, String order, int pageNum) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryid", categoryid);
		map.put("areaid", areaid);
		map.put("typeid", typeid);
		map.put("teacher", teacher);
		map.put("order", order);
		map.put("page", pageNum + "");
		new CivilServantsTask(handler, this).execute(map);
	}

	/****************************** 刷新与加载更多 *************************************/
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Example: if the last reply's first row had pageNext "3", page is 3 and pageNum goes from
		// 2 to 3; it rises by one and is not set to page. A pageNext of "0" makes the next pull
		// turn the footer off instead.
		if (page == 0) {
			xlist.setPullLoadEnable(false);
		} else {
			pageNum++;
			LoadGongKaoListValid();
		}

	}

	public void onLoad() {
		// HH is the 24-hour field, so 14:05 shows as 14:05.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		// Ends both the refresh and load-more animations and stamps the header with the current
		// time.
		xlist.stopRefresh();
		xlist.stopLoadMore();
		xlist.setRefreshTime(date);
	}

	/*
	 * 用于接收返回值
	 */
	private boolean IFshow = true;
	/**
	 * Created during construction, so it uses that thread's looper; list and option replies arrive
	 * here as message codes.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 551: // 列表数据加载

				if (msg.obj != null) {

					// First page: the reply becomes the row list with a new adapter; the reply
					// must have at least one row, since page is read from row 0.
					if (mForumExamination == null) {
						mForumExamination = (List<ForumExamination>) msg.obj;
						ForumAdapter fa = new ForumAdapter(
								GreditunionSXActivity.this, mForumExamination,
								"");
						page = Integer.parseInt(mForumExamination.get(0)
								.getPageNext().toString());
						xlist.setAdapter(fa);
						xlist.setPullLoadEnable(true);
						setLoady(4);
					} else {

						// Later pages are appended to the same list object the adapter already
						// holds; the adapter is reached through XListView's header wrapper to
						// refresh it.
						NewmForumExamination = (List<ForumExamination>) msg.obj;
						mForumExamination.addAll(NewmForumExamination);
						ForumAdapter fa = new ForumAdapter(
								GreditunionSXActivity.this, mForumExamination,
								"");
						page = Integer.parseInt(NewmForumExamination.get(0)
								.getPageNext().toString());
						((BaseAdapter) ((HeaderViewListAdapter) xlist.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

						setLoady(4);
					}
					// After the first list reply the popup opens once; IFshow is cleared even if
					// showPopupWindow returns early because the options have not arrived.
					if (IFshow) {
						if (shop_list_class_heatback != null) {
							showPopupWindow(shop_list_class_heatback);
							IFshow = false;
						}
					}

					onLoad();

				} else {

					// A null list payload is shown as the no-network state.
					setLoady(2);

				}

				break;

			case -1:
				// Message -1 shows the 暂无相关课程 toast and hides the overlay, leaving any rows
				// already shown.
				Toast.makeText(GreditunionSXActivity.this, "暂无相关课程", 2000)
						.show();

				setLoady(4);
				break;
			case 557:
				if (msg.obj != null) {
					// A null payload keeps the previous option map.
					mListObject = (Map<String, List<ScreenObject>>) msg.obj;
				}
				onLoad();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onPause() {
		// Umeng session and page tracking under the page name MainScreen, paired with the calls in
		// onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

}
