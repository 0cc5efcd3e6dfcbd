/*
 * Shows a paged list of courses for the chosen category, province and subject, loads it from the
 * network and opens a detail screen on tap. setRequest stores the filters and calls setHttp, which
 * starts a ShopClassTask for the first page; replies come back through handler, which fills data
 * and hands it to the adapter. onScroll asks for the next page through ShopClass_MoreTask when the
 * last row is reached, isNext is true and isLoading is false. page, isNext, isLoading and
 * requestId are shared between the scroll listener and handler. The static Subject, province and
 * Category are shared by every instance.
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
 * 预报名 PretermissionView
 */
public class PretermissionView implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener,View.OnClickListener{
	
	private Context mContext;
	private RelativeLayout mRel,mFootViewRl;
	private View mView;
	private OrdinaryClassAdapter adapter;
	private LinearLayout dengdai;//等待
	private LinearLayout netNo;//网络不给力
	private LinearLayout dataNo;//没有课程
	private ListView list;
	/**
	 * Rows shown by the list; a first-page reply replaces it and next-page replies add to it.
	 */
	private List<ShopClassView> data;
	private List<ShopClassView> newData;//加载更多得到的新数据
	/**
	 * Next page number to ask for. A first-page reply with arg1 == 1 moves it from 1 to 2, and
	 * each next-page reply with arg1 == 1 adds one more.
	 */
	private int page=1;
	private boolean isNext =false;
	/**
	 * Keeps onScroll, which fires many times while the list is at the bottom, from starting a
	 * second next-page request before the first one answers.
	 */
	private boolean isLoading = false;
	/**
	 * Bumped on each filter change so that replies to next-page requests sent under the old
	 * filters are dropped.
	 */
	private int requestId = 0;
	private String CategoryId = "-1";//属于我分类的Id
	private String ProvinceId = "-1";//属于我的省份Id 
	private String SubjectId = "-1";//属于我的科目Id
	
	private String canch;
	private ScreenChangeUtil screenchange;
	
	/**
	 * Static, so the last filters asked for are remembered across all instances and compared in
	 * setRequest.
	 */
	private static String Subject = "-1";
	private static String province = "-1";
	private static String Category = "-1";
	private boolean isBM = true;

	/**
	 * view must hold the list, footer and loading layouts looked up in init, or init fails.
	 */
	public PretermissionView(Context context,View view,String CategoryId) {
		mContext = context;
		mView = view;
		this.CategoryId = CategoryId;//属于我分类的Id.
		
		init();
	}
	
	private void init(){
		mRel = (RelativeLayout) mView.findViewById(R.id.pretermission_re);
		dengdai = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dataNo);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.pretermission_rl);
		list = (ListView) mView.findViewById(R.id.pretermission_list);
		
		data = new ArrayList<ShopClassView>();
		
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		
		netNo.setOnClickListener(this);
	}
	
	/**
	 * Switches the overlay: 1 shows the waiting layout, 2 the network error layout, 3 the no-data
	 * layout, and 4 hides the overlay. Any other value changes nothing.
	 */
	private void setLoady(int state){
		switch (state){
		case 1://dengdai等待 
			Log.e("dengdai", "dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2://网络不给力
			Log.e("netNo", "netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);;
			dataNo.setVisibility(View.GONE);
			break;
		case 3://数据没有更多
			Log.e("dataNo", "dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4://加载完成 
			Log.e("mRel", "mRel");
			mRel.setVisibility(View.GONE);
			break;			
		}
	}
	
	/**
	 * The fields are set before the null check, so a call with a null argument still replaces them
	 * but sends no request.
	 */
	public void setRequest(String SubjectId,String ProvinceId,String CategoryId){
		this.SubjectId = SubjectId;//属于我的科目Id
		this.ProvinceId = ProvinceId;//属于我的省份Id 
		this.CategoryId = CategoryId;//属于我分类的Id
		
		if(SubjectId==null||ProvinceId==null||CategoryId==null){
			return;
		} 
		
		// With unchanged filters a request goes out only if nothing has been shown yet (adapter is
		// null); a repeated call with the same values is otherwise ignored.
		if(SubjectId.equals(Subject)&&ProvinceId.equals(province)&&Category.equals(CategoryId)){
			if(adapter==null){
				setHttp();
			}
		}else{
			Subject = SubjectId;
			province = ProvinceId;
			Category = CategoryId;
			page = 1;
			// Makes pending next-page replies for the old filters fail the moreId check in
			// onScroll.
			requestId++;
			if(data!=null){
				data.clear();
			}
			setHttp();
		}
		
	}
	
	/**
	 * Called from setRequest and from a tap on the network error layout, which retries with the
	 * current filters.
	 */
	private void setHttp(){
		canch=AppConfig.SDCARD_DIR;
		
		if(StringUtil.isNetConnected(mContext)){
			//执行请求
			Map<String, String> map = new HashMap<String, String>();
			map.put("CategoryId", CategoryId);//属于我分类的Id
			map.put("ProvinceId", ProvinceId);//属于我的省份Id
			map.put("SubjectId", SubjectId);//属于我的科目Id
			map.put("page", "1");//当前页面
			map.put("orderSubject", "3");//默认是3.全部分类
			map.put("OrderType", null);//首选默认
			// The reply reaches handler with what set to 1, 2, 3 or 4 and the rows in obj.
			new ShopClassTask(handler).execute(map);
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);//dengdai等待 
		}else {
			setLoady(2);//网络不给力.
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://课程搜索成功
				isNext = true;
				isLoading = false;
				
				if(data!=null){
					data.clear();
				}
				// Rows are taken from the reply; arg1 == 1 means the server reports another page.
				data = (List<ShopClassView>) msg.obj;
				
				Log.e("默认数据数量", "data:"+data.size());
				int arg1 = msg.arg1;
				if(arg1!=1){
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
				}else{
					page += 1;//如果有下一页就取下一页的内容
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				}
				// For example, a reply of 15 rows removes the footer.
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
			// Keeps the rows already shown if there are any, otherwise shows the no-data layout.
			// isLoading is left as it is.
			case 4://后台没有数据
				if(data!=null){
					setLoady(4);//加载完成
				}else{
					setLoady(3);//数据没有更多
				}
				break;
			// Next-page reply: the new rows are added to the end of data, not put in its place.
			case 7://上拉加载得到的新数据
				isNext = true;
				isLoading = false;
				newData = (List<ShopClassView>) msg.obj;
				Log.e("默认数据数量_上拉加载", "newData:"+newData.size());
				if(newData!=null){
					data.addAll(newData);
				}
				int arg1_new = msg.arg1;
				if(arg1_new!=1){
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
				}else{
					page += 1;//如果有下一页就取下一页的内容
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				}
				// This checks the whole list after the new rows are added, not just the new page.
				if (data.size() < 20) {// 不足20条就没有下一页
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				updateAdapter_More(data);//加载更多数据适配器
				setLoady(4);//加载完成
				break;
			}
		}
	};
	
	/* 适配器 */
	private void updateAdapter(List<ShopClassView> data) {
		// Makes the adapter on the first reply and binds it to the list; later replies pass the
		// new list to the existing adapter.
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext,data,canch,0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}
	}
	
	/* 加载更多数据适配器 */
	private void updateAdapter_More(List<ShopClassView> data) {
		// Same steps as updateAdapter, called with the list after next-page rows are added.
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext,data,canch,0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}
	}
	
	
	/**
	 * Opens the package-class screen when isClass is 1, otherwise the ordinary-class screen,
	 * passing the row's id, the adapter's row object and isClass.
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

	/**
	 * Called for every scroll change, including while the list is at rest at the bottom.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// True when the last row is visible, e.g. with 20 rows the last visible index 19 plus 1
		// equals the count of 20, and there is at least one row.
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& data!=null&&data.size()>0) {//找条数大于0的界面工作
			if (!isNext) {
				list.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);//没有更多数据
			} else {//如果有下一页的话
				if(!isLoading){
					if(StringUtil.isNetConnected(mContext)){
						//执行请求
						
						Map<String, String> map = new HashMap<String, String>();
						map.put("CategoryId", CategoryId);//属于我分类的Id
						map.put("ProvinceId", ProvinceId);//属于我的省份Id
						map.put("SubjectId", SubjectId);//属于我的科目Id
						map.put("page", String.valueOf(page));//当前页面
						// Later pages use the same orderSubject "3" as the first load.
						map.put("orderSubject", "3");
						map.put("OrderType", null);//默认
						//page 页码数
						final int moreId = requestId;
						new ShopClass_MoreTask(new Handler() {
							public void handleMessage(Message msg) {
								// A reply is passed on to handler only if the filters have not
								// changed since it was sent.
								if (moreId == requestId) {
									handler.handleMessage(msg);
								}
							}
						}).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
						// This is set only when a request is sent. No more pages are requested until
						// a type 1, 2, 3 or 7 message clears it.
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
	 * Only the network error layout has this listener; tapping it repeats the first-page request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();//设置网络请求
			break;
		}
	}

}
