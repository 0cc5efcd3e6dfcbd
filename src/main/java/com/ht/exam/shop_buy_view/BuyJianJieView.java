/*
 * Fills the course introduction tab of the purchase screen: basic course fields, the prices, a
 * teacher list, the intro text and an add-to-cart button. setRequest starts ShopCourseDetailsTask,
 * and the private handler receives its result with what 2, 3 or 15678. On 15678 the course is
 * stored in AppConfig.commom_data and the price and listen data go to the owner's handler as what
 * 221. The views are then filled and the status overlay is hidden. The cart button writes the
 * loaded course into the shop_cart table, refreshes its own state from that table and broadcasts
 * an action chosen by isClass; tapping the no-network panel retries the request.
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
 * 购买课程：简介
 *
 */
public class BuyJianJieView implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 上下文 */
	private Context mContext;
	/** 总视图 */
	private View mView;
	
	/**
	 * Teacher list, filled from teacher_data through TeacherClassAdapter.
	 */
	private ListView list;
	/**
	 * Course intro text, set only when the loaded intro is non-null.
	 */
	private TextView jianjie;
	/**标题*/
	private TextView title;
	/**班次类型*/
	private TextView banci;
	/**热度*/
	private TextView hot;
	/**课时*/
	private TextView classtime;
	/**状态*/
	private TextView status;
	/**现价*/
	private TextView newprice;
	/**原价*/
	private TextView oldprice;
	/**数据*/
	private List<GalleryView> teacher_data;
	/**加入购物车*/
	private Button addShopCar;
	/**
	 * Created on the first successful load, so setRequest treats null as "not loaded yet".
	 */
	private TeacherClassAdapter adapter;
	/**所有内容*/
	private RelativeLayout mRel;
	/** 等待视图 加载中，下载不成功界面 */
	private LinearLayout dengdai;
	/** 网络不存在，网络已断开界面 */
	private LinearLayout netNo;
	/** 数据没有 */
	private LinearLayout dataNo;
	
	/** 视频，音频，文档所在的文件夹路径 */
	private String canch;
	
	/** 视频id */
	private String rid;
	/** 是否加入购物车 */
	private boolean isAddcart = false;
	/**
	 * Last ShopCourseDetailsView received with what 15678.
	 */
	private ShopCourseDetailsView data;
	/** 基本信息*/
	private ShopClassView cousedeatail;
	/** 课程简介 */
	private String course_jianjie;
	
	/**
	 * onClick inserts into the cart only while this is false; in this class only setAddcart
	 * changes it.
	 */
	public boolean isAddcart() {
		return isAddcart;
	}

	/**
	 * Lets the owner block further cart inserts; with true, the cart button only logs.
	 */
	public void setAddcart(boolean isAddcart) {
		this.isAddcart = isAddcart;
	}
	/** 购物车表 */
	private MainDbHelper mDbHelpers;
	/**
	 * Together with id, the key isAddCart looks up in shop_cart; isColocted and the cart branch of
	 * onClick set both before calling it.
	 */
	private String userid;
	private int id;
	/**
	 * Owner's handler; it receives what 221 with the parsed price after each successful load.
	 */
	private Handler mHandler;
	/**是否是套餐 0：不是  1：是*/
	private int isClass;
	
	/**
	 * Only binds views and listeners; no request is sent until setRequest is called.
	 */
	public BuyJianJieView(Context context,View view,String rid,int isClass,Handler handler)
	{
		mContext = context;
		mView = view;
		this.rid = rid;
		this.isClass = isClass;
		this.mHandler = handler;
		Log.e("rid-------", "rid = "+ rid);
		init();
		
		
	}
	private void init()
	{
		title = (TextView)mView.findViewById(R.id.buy_jianjie_name);
		banci = (TextView)mView.findViewById(R.id.buy_jianjie_bancileixing);
		hot = (TextView)mView.findViewById(R.id.buy_jianjie_redu);
		classtime = (TextView)mView.findViewById(R.id.buy_jianjie_keshi);
		status = (TextView)mView.findViewById(R.id.buy_jianjie_zhuangtai);
		newprice = (TextView)mView.findViewById(R.id.buy_jianjie_xianjia);
		oldprice = (TextView)mView.findViewById(R.id.buy_jianjie_yuanjia);
		addShopCar = (Button)mView.findViewById(R.id.buy_jianjie_add_market);
		list = (ListView)mView.findViewById(R.id.buy_jianjie_list);
		jianjie = (TextView)mView.findViewById(R.id.buy_jianjie);
		
		mRel = (RelativeLayout)mView.findViewById(R.id.buy_jianjie_all);
		
		/** 等待视图 等待界面 */
		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		/** 等待视图 未链接界面 */
		netNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_netNo);
		/** 数据没有 */
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		// MainDbHelper is obtained through getInstance rather than constructed per tab.
		mDbHelpers = MainDbHelper.getInstance(mContext);
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
		addShopCar.setOnClickListener(this);
		
		// Starts empty so the list has a backing list before any data arrives; a successful load
		// replaces it.
		teacher_data = new ArrayList<GalleryView>();
	} 
	/**
	 * 
	 * 私有方法：显示等待视图，未链接，数据丢失界面
	 * 
	 * @param state
	 *            1：等待界面，2：未链接界面，3：数据丢失界面 ，4：隐藏所有子界面
	 */
	private void setLoady(int state) {

		// mRel wraps the three status panels. States 1 to 3 show it with exactly one panel
		// visible, 4 hides the whole overlay to reveal the loaded content, and any other value
		// changes nothing.
		switch (state) {
		case 1:// 等待界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:// 未链接界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:// 数据丢失界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:// 隐藏所有子界面
				// 总view
			mRel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// Handles the cart button and the retry tap on the no-network panel.
		switch (v.getId()) {
		/* 加入购物车 */
		case R.id.buy_jianjie_add_market:
			Log.e("加入购物车", "加入购物车  isAddcart = "+isAddcart);
			// A user who is not logged in is sent to LoginActivity and nothing is inserted.
			if (UserUtil.isLoginSuccess(mContext)) {
				// cousedeatail is null until a load succeeds, so a tap before then does nothing.
				if (!isAddcart && cousedeatail != null) {
					// The cart stores getActualPrice(), the same value shown in the current-price
					// field. Text that is not an integer throws NumberFormatException.
					userid = Preference.getUserId(mContext);
					id = cousedeatail.getId();
					int price = Integer.parseInt(cousedeatail.getActualPrice());
					Log.e("加入購物車", "price:" + price);
					mDbHelpers.insterShopCart("shop_cart", cousedeatail.getId(),
							cousedeatail.getTitle(), cousedeatail.getTimeLength(),
							cousedeatail.getRenqi(), price, cousedeatail.getUrl(),
							userid, "0", cousedeatail.getTypeName(), cousedeatail.getIsClass(),cousedeatail.getPaylimitdesc());
					Toast.makeText(mContext, "加入购物车成功",
							Toast.LENGTH_SHORT).show();
					// Refreshes the button from the database using id and userid, which
					// are set above before the insert.
					isAddCart();
					// Writes marker value 1 through SharedTool after each successful insert.
					SharedTool.writeBiaoJi(mContext, 1);
					
					// isClass 0 broadcasts with result 0 and isClass 1 with result 1, each with
					// its own action; any other value sends no broadcast.
					switch (isClass) {
					case 0://普通
						sendMessage(0, "com.ht.exam.constant.shop_putong");
						break;
					case 1://套餐
						sendMessage(1, "com.ht.exam.constant.shop_taocan");
						break;
					}
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

			break;
		/* 网络连接失败 */
		case R.id.linearLayListLoading_netNo:

			// Retries the same request; setHttp shows the loading panel again, or the no-network
			// panel if still offline.
			setHttp();

			break;

		}
	}
	
	/**
	 * 发送广播
	 * @param result 类型：0普通 1套餐
	 * @param receive  广播的action
	 */
	private void sendMessage(int result,String receive)
	{
		// The receiver tells plain courses from bundles by the action, and also by the int extra
		// "result".
		Intent intent = new Intent();
		intent.setAction(receive);
		intent.putExtra("result", result);
		mContext.sendBroadcast(intent);
	}
	// 设置初始化请求
	public void setRequest() {
		// Calls before a successful load retry the request, and calls after it do nothing because
		// the adapter then exists.
		if (adapter == null) {

			setHttp();
		}
	}
	/**
	 * 购物车：开始向服务器端获取数据
	 */
	private void setHttp() {
		// canch must be set before updateAdapter, which passes it to TeacherClassAdapter.
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", rid);
			new ShopCourseDetailsTask(handler).execute(map);
			// The task runs asynchronously, so the loading panel is shown right after it starts
			// and stays until the handler picks a state.
			setLoady(1);
		} else {
			// While offline, the no-network panel is shown and its click handler calls setHttp
			// again.
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}
	/**
	 * Receives the task's results; the no-argument Handler binds to the Looper of the thread that
	 * constructs this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 2:// 网络连接失败

				setLoady(2);
				break;
			case 3:// 数据丢失

				setLoady(3);

				break;
			case 15678:
				// msg.obj is expected to be a ShopCourseDetailsView for what 15678.
				data = (ShopCourseDetailsView)msg.obj;
				teacher_data = data.getData();
				cousedeatail = data.getCourse();
				course_jianjie = data.getCourse_jianjie();
				ShopListenview listenview = data.getCourse_listen();
				
				// Without a course, the data-missing panel is shown and no view is filled; with
				// one, the course becomes visible to other screens through the static
				// AppConfig.commom_data.
				if (cousedeatail != null) {
					AppConfig.commom_data = cousedeatail;
				} else {
					setLoady(3);
					break;
				}

				// Same parse as the cart insert; text such as "99" gives arg1 = 99.
				int price = Integer.parseInt(cousedeatail.getActualPrice());

				// Passes the parsed getActualPrice() as arg1 and the listen data as obj, with what 221,
				// to the owner's handler before this tab fills its own views.
				Message msg1 = new Message();
				msg1.what = 221;
				msg1.arg1 = price;
				msg1.obj = listenview;

				mHandler.sendMessage(msg1);
					
				/**赋值*/
				basicInformation();
				
				/**师资力量*/
				instructor();
				
				/**課程簡介*/
				CourseIntroduction();
				
				/**加载购物车状态*/
				isColocted();
				
				/**加载完毕 显示数据界面 隐藏其他界面*/
				setLoady(4);

				// Fill order matters only at the end: isColocted needs cousedeatail set, and
				// setLoady(4) reveals the content after every field is filled.
				break;
			}

		};
	};
	/**
	 * 适配器更新
	 * */
	private void updateAdapter() {
		// The first load creates the adapter over the current teacher_data and canch; later loads
		// only ask it to redraw.
		if (adapter == null) {
			adapter = new TeacherClassAdapter(mContext,
					teacher_data, canch);
			list.setAdapter(adapter);
		} else {

			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 基本信息
	 */
	private void basicInformation()
	{
			// The log labels do not match the fields: "newprice" prints getPrice and "oldprice"
			// prints getActualPrice.
			Log.e("newprice", "newprice:"+ cousedeatail.getPrice());
			Log.e("oldprice", "oldprice:"+ cousedeatail.getActualPrice());
			title.setText(cousedeatail.getTitle());
			banci.setText(cousedeatail.getName());
			hot.setText(cousedeatail.getRenqi());
			classtime.setText(cousedeatail.getTimeLength());
			status.setText(cousedeatail.getStatus());
			// The current-price field shows getActualPrice() and the struck-through field shows
			// getPrice().
			newprice.setText(cousedeatail.getActualPrice());
			oldprice.setText(cousedeatail.getPrice());
			// Makes the original price appear struck through beside the current price.
			oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	/**
	 * 教师阵容
	 * **/
	private void instructor() {
		updateAdapter();
	}
	/**
	 * 课程简介
	 */
	private void CourseIntroduction()
	{
		// A null intro leaves the text view with whatever it already shows.
		if (course_jianjie != null) {
			jianjie.setText(course_jianjie);
		}
	}
	/**
	 * 是否加入购物车
	 * */
	private void isColocted() {
		// Runs only when logged in. It caches userid and id for isAddCart(); the cart insert in
		// onClick sets them again.
		if (UserUtil.isLoginSuccess(mContext) && mDbHelpers != null
				&& cousedeatail != null) {
			userid = Preference.getUserId(mContext);
			id = cousedeatail.getId();
			Log.e("userid", "userid = " + userid + "  ,id = " + id);
			isAddCart();
		}
	}
	/**
	 * 
	 * 判断是否已添加购物车
	 */
	private void isAddCart() {
		// When selectIsEx returns true for (id, userid) the button is enabled with the
		// yueka_buy_up background and reads "加入购物车"; when it returns false the button is disabled
		// with the add background and reads "已加入".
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
	/**
	 * 
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes teacher_data directly; the teacher's name and id go to
		// NewPersonalDetaiPlayActivity as titleName and teacherID.
		Intent intent = new Intent();
		intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName",teacher_data.get(position).getName());
		intent.putExtra("teacherID", teacher_data.get(position).getId());
		mContext.startActivity(intent);
	}

}
