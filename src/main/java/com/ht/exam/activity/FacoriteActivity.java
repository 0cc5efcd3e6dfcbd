/*
 * Shows the user's favourites screen, with a course tab and an article tab that share one list
 * view, and lets the user mark items for deletion. Clicks go through one shared listener that
 * switches tabs, enters or leaves edit mode, and queues network tasks on the shared thread pool.
 * Results come back to the main-thread handler, which fills the article adapter or shows a delete
 * result and reloads the list. The flags mChange, isClass and isArticle hold the current mode and
 * tab, and changeView, the item clicks and the back key all read them.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.adapter.MyArticleAdapter;
import com.ht.exam.adapter.ShopCartListAdapter;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.model.ShopClassListItemDetail;
import com.ht.exam.model.UserActicle;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 描述:我的收藏
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class FacoriteActivity extends Activity {
	private Button mBack;// 返回按钮
	private ImageButton mDelete;// 删除按钮
	private Button mEdit;// 完成编辑
	private ListView mListView;// 收藏课程
	private CheckBox mBox;// 全选按钮
	private ArrayList<ShopClassListItemDetail> mList;
	private ShopCartListAdapter mAdapter;
	private MainDbHelper mDbHelper;
	private Handler mHandler;
	private Button myAricle;// 我的资讯
	private Button myclass;// 我的课程
	private MyArticleAdapter mArticAdapter;
	// True while the list is in edit mode. The delete button sets it, the done button or back key
	// clears it, and while it is set, tapping an article opens nothing.
	private boolean mChange = false;
	// isClass and isArticle are always set as opposite values by the tab buttons, so only one
	// tab's branch runs in changeView and onItemClick.
	private boolean isClass = true;
	private boolean isArticle = false;

	// The select-all box sets or clears the flag on every course item, then redraws the list so
	// the row checkboxes match. A null list is left alone.
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				AllCheckItem(mList);
				mAdapter.notifyDataSetChanged();
			} else {
				dismisItem(mList);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facorite_activity);
		initFindView();
		initListener();
		// The handler has to exist before the article tab is tapped, since it is passed to every
		// network task as the place to send results.
		initHandler();
		initDBHelper();
		init();
		LoginActivity.activities.add(this);
	}

	/**
	 * @param 初始化控件
	 */
	private void initFindView() {
		mBack = (Button) findViewById(R.id.f_back_btn);
		mDelete = (ImageButton) findViewById(R.id.f_delete_btn);
		mEdit = (Button) findViewById(R.id.coll_delete);
		mListView = (ListView) findViewById(R.id.coll_listview);
		mBox = (CheckBox) findViewById(R.id.checkbox_all);
		myclass = (Button) findViewById(R.id.use_class);
		myAricle = (Button) findViewById(R.id.un_acticle);
	}

	/**
	 * @param 初始化监听器
	 */
	private void initListener() {
		mBack.setOnClickListener(listener);
		mDelete.setOnClickListener(listener);
		mEdit.setOnClickListener(listener);
		mListView.setOnItemClickListener(listListener);
		myAricle.setOnClickListener(listener);
		myclass.setOnClickListener(listener);
		mBox.setOnCheckedChangeListener(checkListener);

	}

	/**
	 * @param 初始化布局
	 */
	private void init() {
		myclass.setTextColor(getResources().getColor(R.color.white));
		myclass.setBackgroundResource(R.drawable.left_click);
		mAdapter = new ShopCartListAdapter(FacoriteActivity.this);
		mArticAdapter = new MyArticleAdapter(FacoriteActivity.this);
		// The adapter reports a row position, not an id; the article id at that position is looked
		// up and the delete is confirmed first. For example, position 2 reads the id of the third
		// article.
		mArticAdapter.setOnNewsDelect(new MyArticleAdapter.OnNewsDelect() {
			
			@Override
			public void getCouns(int id) {
				String code_id = String.valueOf(mArticAdapter.getList().get(id).getId());
				dialog(code_id);
			}
		});
	}

	/**
	 * @param 数据库的初始化
	 */
	private void initDBHelper() {
		
	}

	/**
	 * @param 控制页面的变化层
	 */
	private void changeView(boolean isChange) {
		// In the course tab, edit mode hides the delete icon and shows the select-all box, the
		// done button and the row checkboxes. The article tab only swaps the delete icon for row
		// checkboxes. Both tabs redraw their adapter so the change shows at once.
		if (isClass) {
			if (isChange) {
				mDelete.setVisibility(View.GONE);
				mBox.setVisibility(View.VISIBLE);
				mEdit.setVisibility(View.VISIBLE);
				mAdapter.openCheckBox();
			} else {
				mDelete.setVisibility(View.VISIBLE);
				mBox.setVisibility(View.GONE);
				mEdit.setVisibility(View.GONE);
				mAdapter.closeCheckBox();
			}
			mAdapter.notifyDataSetChanged();
		}
		if(isArticle){
			if (isChange) {
				mDelete.setVisibility(View.GONE);
				mArticAdapter.openCheckBox();
			} else {
				mDelete.setVisibility(View.VISIBLE);
				mArticAdapter.closeCheckBox();
			}
			mArticAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @param 改变button的变化
	 *            我的课程 与 我的资讯
	 */
	private void changeBtn(View view) {
		// Only one tab is highlighted at a time: the tapped tab gets the filled background and
		// white text, and the other gets the outline background and normal text colour.
		if (view == myclass) {
			myclass.setBackgroundResource(R.drawable.left_click);
			myAricle.setBackgroundResource(R.drawable.right_click_bg);
			myclass.setTextColor(getResources().getColor(R.color.white));
			myAricle.setTextColor(getResources().getColor(R.color.login_c));
		} else if (view == myAricle) {
			myclass.setBackgroundResource(R.drawable.left_click_bg);
			myAricle.setBackgroundResource(R.drawable.right_click);
			myclass.setTextColor(getResources().getColor(R.color.login_c));
			myAricle.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * @param 公用的鉴听器
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.f_back_btn:
				onBackPressed();
				break;
			case R.id.f_delete_btn:
				mChange = true;
				changeView(mChange);
				break;
			case R.id.use_class:
				changeBtn(v);
				// Switching tabs always shows the tab in normal mode first.
				changeView(false);
				isClass = true;
				isArticle = false;
				initDBHelper();
				break;
			case R.id.un_acticle:
				changeBtn(v);
				changeView(false);
				isClass = false;
				isArticle = true;
				// The fetch runs off the main thread, and its list arrives in the handler as
				// GET_ARCTIC_END, where it is set on the list view.
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().getUserArticle(mHandler,
								UserUtil.uSER_ID));
				break;
			case R.id.coll_delete:
				// Processes the marked course items, then returns to normal mode.
				deleteCheckItem(mList);
				mChange = false;
				changeView(mChange);
				break;
			default:
				break;
			}
		}

	};
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			if (isClass) {
				// In the course tab a tap only reads the item; it stops when the adapter has no
				// list or the item id is 0.
				if (mAdapter.getClassList() == null)
					return;
				ShopClassListItemDetail mDetail = mAdapter.getClassList().get(
						position);
				int id = mDetail.getIdString();
				if (id == 0) {
					return;
				}
			}
			if (isArticle) {
				if (!mChange) {
					int id = mArticAdapter.getList().get(position).getId();
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					// FLAG_ACTIVITY_NEW_TASK is added to the detail screen intent, and the article
					// id is passed to it as a string under "consultid".
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					extras.putString("consultid", String.valueOf(id));
					intent.putExtras(extras);
					intent.setClass(FacoriteActivity.this,
							FirstDetailActivity.class);
					FacoriteActivity.this.startActivity(intent);
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the time tracking for this screen in both analytics libraries; onResume restarts
		// only one of them.
		StatService.onPause(this);
		MobclickAgent.onPause(this);// 统计时长
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
		MobclickAgent.onPageStart("MainScreen");
	}

	private void initHandler() {
		// Created on the UI thread in onCreate, so its messages are handled on the main thread,
		// where the adapters and views can be changed.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case HttpConnect.GET_ARCTIC_END:// 获取用户资讯
					@SuppressWarnings("unchecked")
					ArrayList<MyArticleDetial> list = (ArrayList<MyArticleDetial>) msg.obj;
					// A null result keeps whatever adapter the list view already shows.
					if(list!=null){
						mArticAdapter.setList(list);
						mListView.setAdapter(mArticAdapter);
					}
					break;
				case HttpConnect.CONNECT_END:// 删除资讯
					// After a delete the article list is fetched again, so the removed article
					// drops out of the list, and the server's message text is shown as a toast.
					UserActicle acticle = (UserActicle) msg.obj;
					String result = acticle.getMessage();
					acticle.getCode();
					ThreadPoolWrap.getThreadPool().executeTask(
							HttpConnect.getInstance().getUserArticle(mHandler,
									UserUtil.uSER_ID));
					Toast.makeText(FacoriteActivity.this, result, Toast.LENGTH_SHORT).show();
					break;
				}

			}

		};
	}
	
	// Asks before deleting one article by its id. Confirming sends the delete request, whose reply
	// comes back to the handler as CONNECT_END. Cancelling closes the dialog and hides the article
	// checkboxes.
	protected void dialog(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("删除？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().delUserArticle(mHandler,
								UserUtil.uSER_ID, id));

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mArticAdapter.closeCheckBox();
			}
		});
		builder.create().show();
	}

	/**
	 * @param 公用的方法
	 */
	/**
	 * @param 点击删除时做得事件
	 */
	protected void deleteCheckItem(ArrayList<ShopClassListItemDetail> list) {

	}

	// Clears the mark on every article and redraws the article list; a null list is ignored.
	protected void getItems(ArrayList<MyArticleDetial> list) {
		if (list == null) {
			return;
		} 
		else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag(false);
			}
			mArticAdapter.notifyDataSetChanged();
		}
	}

	// Marks every course item; the caller redraws. A null list is ignored.
	protected void AllCheckItem(ArrayList<ShopClassListItemDetail> list) {
		if (list == null)
			return;
		else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag(true);
			}
		}
	}

	// Unmarks every course item; the caller redraws. A null list is ignored.
	protected void dismisItem(ArrayList<ShopClassListItemDetail> list) {
		if (list == null)
			return;
		else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag(false);
			}
		}

	}

	protected void removeAllItem(ArrayList<ShopClassListItemDetail> list) {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = false;
		// Only the back key's down event is handled here. It leaves edit mode if the list is in
		// it, and otherwise closes the screen. The method returns false in both cases; every other
		// key event goes to the default handling.
		if(event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			//判断用户是否在编辑状态
			if(mChange){
				mChange = false;
				changeView(mChange);
			}
			else{
				onBackPressed();
			}
		}else{
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
}
