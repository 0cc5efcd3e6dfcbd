/*
 * Shows a course list sorted by price for the chosen category, province and subject, with paging
 * and a detail screen on tap. setRequest resets page, stores the filters and sort order, and calls
 * setHttp, which starts a ShopClassTask; handler takes the replies, fills data and updates the
 * adapter. onScroll asks for the next page through ShopClass_MoreTask when the last row is
 * visible, more pages exist and no request is pending. page, isNext, isLoading and requestId link
 * the scroll listener to handler. The static Subject, province, Category and price hold the last
 * filters for all instances.
 */
package com.ht.exam.shop_class_view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.ShopBuyPlayActivity;
import com.ht.exam.activity.http.ShopClassTask;
import com.ht.exam.activity.http.ShopClass_MoreTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.ScreenChangeUtil;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价钱  PriceView
 */
public class PriceView implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,View.OnClickListener{
	
	private Context mContext;
	private View mView;
	private RelativeLayout mRel,mFootViewRl;
	private OrdinaryClassAdapter adapter;
	private LinearLayout dengdai;//等待
	private LinearLayout netNo;//网络不给力
	private LinearLayout dataNo;//没有课程
	private ListView list;
	private List<ShopClassView> data;
	private List<ShopClassView> newData;//加载更多得到的新数据
	/**
	 * Page number sent in both the first request and the next-page requests. It is reset to 1 by
	 * setRequest and whenever no further page is reported.
	 */
	private int page=1;
	private boolean isNext =false;
	private boolean isLoading = false;
	/**
	 * Bumped on each filter or order change; next-page replies carrying an older value are
	 * dropped.
	 */
	private int requestId = 0;
	/**
	 * Sent as OrderType together with orderSubject "0".
	 */
	private String OrderType;//课程价格的升降序
	private String CategoryId;//分类ID
	private String ProvinceId;//省份ID
	private String SubjectName;//科目名称
	
	private String canch;
	private ScreenChangeUtil screenchange;
	
	/**
	 * Static, so the last filters are shared across instances and compared in setRequest.
	 */
	private static String Subject = "";
	private static String province = "";
	private static String Category = "";
	private static String price = "";
	private boolean isBM = true;
	
	/**
	 * view must hold the list, footer and loading layouts looked up in init.
	 */
	public PriceView(Context context,View view,String CategoryId) {
		mContext = context;
		mView = view;
		this.CategoryId = CategoryId;
		init();
	}
	
	private void init(){
		mRel = (RelativeLayout) mView.findViewById(R.id.shopclass_price_re);
		dengdai = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dataNo);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.shopclass_price_rl);
		list = (ListView) mView.findViewById(R.id.shopclass_price_list);
		
		data = new ArrayList<ShopClassView>();
		
		netNo.setOnClickListener(this);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
	}
	
	/**
	 * page goes back to 1 before the comparison, so even a call with unchanged values makes the
	 * next request start from page 1.
	 */
	public void setRequest(String SubjectName,String ProvinceId,String OrderType,String CategoryId){
		page =1;
		Log.e("setRequest----", "OrderType:"+OrderType);
		this.SubjectName = SubjectName;
		this.ProvinceId = ProvinceId;//属于我的省份Id 
		this.OrderType = OrderType;//课程价格的升降序
		this.CategoryId = CategoryId;//属于我分类的Id
		
		// With unchanged filters and order, a request goes out only if nothing has been shown yet
		// (adapter is null).
		if(SubjectName.equals(Subject)&&province.equals(ProvinceId)&&Category.equals(CategoryId)&&price.equals(OrderType)){
			if(adapter==null){
				setHttp();
			}
		}else{
			Subject = SubjectName;
			province = ProvinceId;
			Category = CategoryId;
			price = OrderType;
			// Makes replies to next-page requests sent under the old values fail the moreId check.
			requestId++;
			Log.e("dsadsaaaaaaaaaaaaaaa----", "price:"+price);
			if(data!=null){
				data.clear();
			}
			setHttp();
		}
		
	}
	
	/**
	 * 1 shows the waiting layout, 2 the network error layout, 3 the no-data layout, and 4 hides
	 * the overlay. Any other value changes nothing.
	 */
	private void setLoady(int state){
		switch (state){
		case 1:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);;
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
	
	/**
	 * The first load sends the page field, orderSubject "0" (价格) and OrderType, like the scroll
	 * load.
	 */
	private void setHttp(){
		Log.e("sdsdfsfsdfdsfsdf---page", "sfsdfsdfd");
		canch=AppConfig.SDCARD_DIR;
		
		if(StringUtil.isNetConnected(mContext)){
			Log.e("price", OrderType);
			//执行请求
			Map<String, String> map = new HashMap<String, String>();
			map.put("CategoryId", CategoryId);//属于我分类的Id
			map.put("ProvinceId", ProvinceId);//属于我的省份Id
			map.put("SubjectId", SubjectName);//科目
			map.put("page", String.valueOf(page));//当前页面
			map.put("orderSubject", "0");
			map.put("OrderType", OrderType);
			new ShopClassTask(handler).execute(map);
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);//dengdai等待
		}else {
			setLoady(2);//网络不给力
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	/**
	 * Receives what 1 to 4 from ShopClassTask and 7 from ShopClass_MoreTask, with the rows in obj
	 * and arg1 == 1 meaning another page exists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://课程搜索成功
				isNext = true;
				isLoading = false;
				
				if(data!=null){
					data.clear();
				}
				data = (List<ShopClassView>) msg.obj;
				
				int arg1 = msg.arg1;
				if(arg1!=1){
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
					// With no further page the counter goes back to 1, so the next page number is
					// sent only while arg1 keeps saying 1.
					page = 1;
				}else{
					page += 1;//如果有下一页就取下一页的内容
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				}
				// For example, 12 rows removes the footer.
				if (data.size() < 20) {// 不足20条就没有下一页
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				updateAdapter(data);
				setLoady(4);//加载完成
				break;
			case 2://网络链接失败
				isLoading = false;
				setLoady(2);//网络不给力
				break;
			case 3://请求服务器失败
				isLoading = false;
				setLoady(3);//数据没有更多
				break;
			// Keeps rows already shown if any, otherwise shows the no-data layout; isLoading is
			// not cleared here.
			case 4://后台没有数据
				if(data!=null){
					setLoady(4);//加载完成
				}else{
					setLoady(3);//数据没有更多
				}
				break;
			// Next-page reply: the new rows are added to the end of data.
			case 7://上拉加载得到的新数据
				Log.e("fdddgfdg-page", "page:"+page);
				isNext = true;
				isLoading = false;
				newData = (List<ShopClassView>) msg.obj;
				if(newData!=null){
					data.addAll(newData);
				}
				int arg1_new = msg.arg1;
				if(arg1_new!=1){
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
					page = 1;
				}else{
					page += 1;//如果有下一页就取下一页的内容
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				}
				// The check is on the accumulated list, e.g. 20 earlier rows plus 5 new ones gives
				// 25.
				if (data.size() < 20) {// 不足20条就没有下一页
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				updateAdapter_More(data);
				setLoady(4);//加载完成
				break;
			}
		}
	};
	
	/* 适配器 */
	private void updateAdapter(List<ShopClassView> data) {
		Log.e("data = ", " jiaqian = "+data.get(0).getPrice()+"  isBM = "+isBM);
		// The first reply makes and binds the adapter; later replies give it the new list.
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext,data ,canch,0);
			list.setAdapter(adapter);
		} 
		else{
			adapter.notifyDataSetChanged_new(data);
		}
	}
	
	/* 加载更多数据适配器 */
	private void updateAdapter_More(List<ShopClassView> data) {
		Log.e("data = ", " jiaqian = "+data.get(0).getPrice()+"  isBM = "+isBM);
		// Same steps as updateAdapter, with the list after next-page rows are added.
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext,data ,canch,0);
			list.setAdapter(adapter);
		} 
		else{
			adapter.notifyDataSetChanged_new(data);
		}
	}
	
	/**
	 * isClass 1 opens the package-class screen and any other value the ordinary-class screen; the
	 * row's id, the adapter's row object and isClass go along as extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		int isclass = data.get(position).getIsClass();//判断是否是套餐班，1：套餐班
		
		Intent intent = new Intent();
		if(isclass==1){
			intent.setClass(mContext, ShopBuyPlayActivity.class);//套餐班的课程详情
		}else {
			intent.setClass(mContext, ShopBuyOrdinaryPlayActivity.class);//普通班的课程详情
		}
		intent.putExtra("rid", data.get(position).getId());//课程的id
		intent.putExtra("list", (Serializable)adapter.getDatas().get(position));//ShopClassView对象
		intent.putExtra("isClass", data.get(position).getIsClass());
		mContext.startActivity(intent);
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// True when the last row is visible, e.g. last index 19 plus 1 equals a count of 20, and
		// the list is not empty.
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& data!=null&&data.size()>0) {//找条数大于0的界面工作
			if (!isNext) {//isNext:false 没有下一页
				list.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
				// With no further page the counter goes back to 1 each time the bottom is reached.
				page = 1;
			} else {//如果有下一页的话
				if(!isLoading){
					if(StringUtil.isNetConnected(mContext)){
						//执行请求
						Log.e("上拉page", "page"+page);
						Map<String, String> map = new HashMap<String, String>();
						map.put("CategoryId", CategoryId);//属于我分类的Id
						map.put("ProvinceId", ProvinceId);//属于我的省份Id
						map.put("SubjectId", SubjectName);//科目
						map.put("page", String.valueOf(page));//当前页面
						map.put("orderSubject", "0");
						map.put("OrderType", OrderType);
						//page 页码数
						final int moreId = requestId;
						new ShopClass_MoreTask(new Handler() {
							public void handleMessage(Message msg) {
								if (moreId == requestId) {
									handler.handleMessage(msg);
								}
							}
						}).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
						// This is set only once a next-page request is sent.
						// Further pages wait for a reply message to clear it.
						isLoading = true;//true:异步正在加载
					}else {
						MyToast.show(mContext, "页面加载失败");
						mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
					}
				}
			}
		}else {
			// Away from the bottom the loading footer is hidden.
			mFootViewRl.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * Tapping the network error layout repeats the first request with the current filters, order
	 * and page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:/*网络不给力*/
			setHttp();//设置网络请求
			break;
		}
	}

}
