/*
 * Runs the course detail page inside a supplied view. The constructor binds widgets and listeners.
 * setRequest or a tap on the network-error layout fetches details for rid through
 * ShopCourseDetailsTask, and the private handler receives the result. On data it forwards the
 * price and listen info to the caller's handler, then fills text, teacher list, intro and cart
 * button, and hides the overlay. The add-to-cart click stores the course in the shop_cart table
 * for the logged-in user, then broadcasts an action chosen by isClass.
 */
package com.ht.exam.shop_buy_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.activity.http.ShopCourseDetailsTask;
import com.ht.exam.adapter.TeacherClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.SharedTool;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.GalleryView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;
import com.ht.exam.widget.ShopListenview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简介
 * 
 * 
 */
public class BuyDetailView implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 标题 */
	private TextView title;
	/** 班次类型 */
	private TextView banci;
	/** 热度 */
	private TextView hot;
	/** 课时 */
	private TextView classtime;
	/** 状态 */
	private TextView status;
	/** 现价 */
	private TextView newprice;
	/** 原价 */
	private TextView oldprice;
	/** 老师信息的listView */
	private ListView list;
	/** 添加到购物车 */
	private Button addShopCar;
	/** 课程简介 */
	private TextView jianjie;

	/** 老师列表适配器 */
	private TeacherClassAdapter adapter;
	/** 老师数据 */
	private List<GalleryView> teacher_data;
	/** 详情的接口解析数据 */
	private ShopCourseDetailsView data;
	/** 课程详情信息 */
	private ShopClassView cousedeatail;
	/** 整体布局控价 */
	private RelativeLayout mRel;
	/** 上下文 */
	private Context mContext;
	/** 是否从购物车跳转过来--默认是从首页跳转过来的 */
	private boolean isAddcart = false;
	/** 等待的布局 */
	private LinearLayout dengdai;
	/** 网络无连接 */
	private LinearLayout netNo;
	/** 数据请求无数据 */
	private LinearLayout dataNo;
	/**
	 * Sent as the only request parameter, under key "rid".
	 */
	private String rid;
	/** 0: 普通班次 1:套餐班次 */
	private int isClass;
	/**
	 * Reset to AppConfig.SDCARD_DIR on each request and handed to the teacher adapter when it is
	 * built.
	 */
	private String canch;
	private String course_jianjie;
	/**
	 * The caller's handler; it receives what 221 once details arrive.
	 */
	private Handler mHandler;
	private MainDbHelper mDbHelpers;

	/** 用户ID */
	private String userid;
	/**
	 * Together with userid, this is the key that isAddCart passes to selectIsEx.
	 */
	private int id;
	private View mView;

	/**
	 * Binds nothing; every widget field stays null, so the view methods need the other
	 * constructor.
	 */
	public BuyDetailView() {
	}

	public BuyDetailView(Context context, View view, String rid, int isClass,
			Handler mHandler) {
		this.mContext = context;
		this.mView = view;
		this.rid = rid;
		this.isClass = isClass;
		this.mHandler = mHandler;
		Log.e("rid-------", "rid = " + rid);
		// Runs after the field initializers, so the private handler already exists when init wires
		// things up.
		init();
	}

	/**
	 * 
	 * @return the isAddcart
	 */
	public boolean isAddcart() {
		return isAddcart;
	}

	/**
	 * 
	 * @param isAddcart
	 *            the isAddcart to set
	 */
	public void setAddcart(boolean isAddcart) {
		this.isAddcart = isAddcart;
	}

	private void init() {
		// 获取控件
		title = (TextView) mView.findViewById(R.id.buy_jianjie_name);
		banci = (TextView) mView.findViewById(R.id.buy_jianjie_bancileixing);
		hot = (TextView) mView.findViewById(R.id.buy_jianjie_redu);
		classtime = (TextView) mView.findViewById(R.id.buy_jianjie_keshi);
		status = (TextView) mView.findViewById(R.id.buy_jianjie_zhuangtai);
		newprice = (TextView) mView.findViewById(R.id.buy_jianjie_xianjia);
		oldprice = (TextView) mView.findViewById(R.id.buy_jianjie_yuanjia);
		addShopCar = (Button) mView.findViewById(R.id.buy_jianjie_add_market);
		list = (ListView) mView.findViewById(R.id.buy_jianjie_list);
		jianjie = (TextView) mView.findViewById(R.id.buy_jianjie);
		mRel = (RelativeLayout) mView.findViewById(R.id.buy_jianjie_all);
		// 等待的布局
		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		// 无网络连接的布局
		netNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_netNo);
		// 请求到的数据为空,显示的布局
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		// 数据库操作类
		mDbHelpers = MainDbHelper.getInstance(mContext);
		// 设置监听
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
		addShopCar.setOnClickListener(this);
		// Starts empty; each successful response replaces it with the list from the response.
		teacher_data = new ArrayList<GalleryView>();

	}

	/**
	 * @param flag
	 *            1:设置可见 2.网络错误 3.数据为空 4.setGone
	 */
	private void setLoady(int flag) {
		// Case 1 shows the loading layout, 2 the network-error layout and 3 the empty layout, each
		// inside mRel. Case 4 hides mRel itself and leaves the inner layouts as they were. Any
		// other value changes nothing.
		switch (flag) {
		case 1:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:// 网络错误
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);

			break;
		case 3:// 数据如果为空
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);

			break;

		case 4:
			mRel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加购物车
		case R.id.buy_jianjie_add_market:
			Log.e("加入购物车" + "", "加入购物车" + "  isAddcart = " + isAddcart);
			// Users who are not logged in are sent to LoginActivity and nothing is stored.
			if (UserUtil.isLoginSuccess(mContext)) {
				// Nothing happens when isAddcart is true or before a response has supplied course
				// details. This class only reads isAddcart; it changes only through setAddcart.
				if (isAddcart || cousedeatail == null) {
					// 已加入或无课程信息时不处理
				} else {
					// ActualPrice must be plain integer text, because parseInt throws otherwise.
					int price = Integer.parseInt(cousedeatail.getActualPrice());
					Log.e("加入購物車" + "", "price:" + price);
					// Refreshed here so the isAddCart call below looks up the row just inserted.
					userid = Preference.getUserId(mContext);
					id = cousedeatail.getId();

					mDbHelpers.insterShopCart("shop_cart", cousedeatail.getId(),
							cousedeatail.getTitle(),
							cousedeatail.getTimeLength(),
							cousedeatail.getRenqi(), price,
							cousedeatail.getUrl(), userid, "0",
							cousedeatail.getTypeName(),
							cousedeatail.getIsClass(),
							cousedeatail.getPaylimitdesc());
					Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
					// With the row now stored, this sets the button's enabled state, background
					// and label from the database lookup.
					isAddCart();
					SharedTool.writeBiaoJi(mContext, 1);
					// isClass 0 sends the shop_putong action with result 0, and 1 sends
					// shop_taocan with result 1. Other values send no broadcast.
					switch (isClass) {
					// 普通條件
					case 0:
						sendMessage(0, "com.ht.exam.constant.shop_putong");
						break;

					case 1:
						sendMessage(1, "com.ht.exam.constant.shop_taocan");

						break;

					default:
						break;
					}
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);

			}
			break;
		case R.id.linearLayListLoading_netNo:
			// Tapping the network-error layout retries the request.
			setHttp();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param result
	 * 
	 * */
	private void sendMessage(int result, String receive) {
		// 传递广播
		Intent intent = new Intent();
		// 设置广播名称
		intent.setAction(receive);
		// 传递值
		intent.putExtra("result", result);
		// 发送标示
		mContext.sendBroadcast(intent);
	}

	public void setRequest() {
		// The adapter exists only after a response with course details, so later calls do nothing.
		// After an error or an empty reply, the next call retries.
		if (adapter == null) {
			setHttp();
		}
	}

	// 请求网络数据
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		// When offline, no request is sent; the error layout and a toast are shown instead.
		if (StringUtil.isNetConnected(mContext)) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", rid);
			// Results arrive as handler messages: what 2 shows the network-error layout, 3 the
			// empty layout and 15678 delivers data.
			new ShopCourseDetailsTask(handler).execute(map);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/** 更新数据 */
	private void updateAdapter() {
		// The first call builds the adapter on the current teacher_data; later calls only notify
		// it.
		if (adapter == null) {
			adapter = new TeacherClassAdapter(mContext, teacher_data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/** 基本信息 */
	private void basicInformation() {
		Log.e("newprice", "newprice:" + cousedeatail.getPrice());
		Log.e("oldprice", "oldprice:" + cousedeatail.getActualPrice());
		title.setText(cousedeatail.getTitle());
		banci.setText(cousedeatail.getName());
		hot.setText(cousedeatail.getRenqi());
		classtime.setText(cousedeatail.getTimeLength());
		status.setText(cousedeatail.getStatus());
		// The new-price field shows getActualPrice and the old-price field shows getPrice, struck
		// through below.
		newprice.setText(cousedeatail.getActualPrice());
		oldprice.setText(cousedeatail.getPrice());
		// 为oldprice价格添加中间横线的效果
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/** 讲师信息 */
	private void instructor() {
		updateAdapter();
	}

	/** 课程简介 */
	private void CourseIntroduction() {
		// A null intro leaves whatever text the field already holds.
		if (course_jianjie != null) {
			jianjie.setText(course_jianjie);
		}
	}

	/**
	 * 是否已加入购物车
	 */
	private void isColocted() {
		// Skipped when logged out or when no details have arrived, leaving the button as it is.
		if (UserUtil.isLoginSuccess(mContext) && mDbHelpers != null
				&& cousedeatail != null) {
			// The userid and id set here are the values isAddCart uses; the cart insert sets them again.
			userid = Preference.getUserId(mContext);
			id = cousedeatail.getId();
			Log.e("userid", "userid = " + userid + "  ,id = " + id);

			isAddCart();

		}

	}

	private void isAddCart() {
		// When selectIsEx returns true the button is enabled with the add label; otherwise it is
		// disabled and labeled as added.
		if (mDbHelpers.selectIsEx("shop_cart", id, userid)) {
			addShopCar.setText("加入购物车");
			addShopCar.setEnabled(true);
			addShopCar.setBackgroundResource(R.drawable.yueka_buy_up);
		} else {
			addShopCar.setEnabled(false);
			addShopCar.setBackgroundResource(R.drawable.add);
			addShopCar.setText("已加入");
		}
	}

	/** item的监听 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
		// position indexes teacher_data; the teacher's name and id go to the next activity.
		intent.putExtra("titleName", teacher_data.get(position).getName());
		intent.putExtra("teacherID", teacher_data.get(position).getId());
		mContext.startActivity(intent);

	}

	/**
	 * Built during construction with the no-argument Handler constructor, so it runs on the looper
	 * of the thread that creates this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				setLoady(3);
				break;
			case 2:
				setLoady(2);
				break;

			case 15678:
				// 传递数据
				data = (ShopCourseDetailsView) msg.obj;
				teacher_data = data.getData();
				cousedeatail = data.getCourse();
				course_jianjie = data.getCourse_jianjie();
				ShopListenview course_listen = data.getCourse_listen();
				// The course is also stored in AppConfig.commom_data. A reply without a course
				// shows the empty layout and stops, so the adapter is not built.
				if (cousedeatail != null) {
					AppConfig.commom_data = cousedeatail;
				} else {
					setLoady(3);
					break;
				}
				// Needs integer text; otherwise the exception comes before the caller is notified
				// or the UI is filled.
				int price = Integer.parseInt(cousedeatail.getActualPrice());
				Message msg1 = new Message();
				// 通知预览页面
				msg1.what = 221;
				msg1.arg1 = price;
				msg1.obj = course_listen;
				mHandler.sendMessage(msg1);

				// The overlay is hidden only after text, teachers, intro and cart state are all
				// filled.
				basicInformation();
				instructor();
				CourseIntroduction();
				isColocted();
				setLoady(4);

				break;

			default:
				break;
			}
		};
	};
}
