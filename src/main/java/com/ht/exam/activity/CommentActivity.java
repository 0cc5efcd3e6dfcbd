/*
 * Shows a paged list of comments for the item whose id arrives in the launching intent, and lets a
 * logged-in user post a new one. onCreate wires the views and a main-thread Handler, then
 * request() queues a first-page fetch on the shared thread pool; every network result comes back
 * to that handler as a Message, which fills or extends the adapter. Scrolling to the bottom while
 * isNext is set increments page and runs getCommentList, whose encrypted URL is built from page
 * and conid. The scroll listener, the handler and the worker runnable all share isNext and page,
 * so the handler decides whether another page may be loaded.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.adapter.CommentAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.json.GetCommentParser;
import com.ht.exam.model.GetCommentDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CommentActivity extends Activity implements MyListView.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private MyListView mListView;
	private CommentAdapter mAdapter;
	private ImageButton back;
	private Context context;
	private Handler mHandler;
	private SharedPreferences preferences;
	private RelativeLayout mFootView;
	/**
	 * Message code posted by getCommentList for a next-page result, so the handler appends it
	 * instead of replacing the list as it does for CONNECT_END.
	 */
	private static final int COMMENT_LIST_END = 1112;
	
	private EditText mEditText;
	private ImageButton mSend;
	// 下一页刷新标志
	private boolean isNext = false;

	/**
	 * Reset to 1 by request and incremented by the scroll listener before each next-page fetch;
	 * getCommentUrl reads it on the worker thread.
	 */
	private int page = 1;
	/**
	 * Taken from the intent extra "id"; if it is absent this is null and string concatenation puts
	 * "null" into the query.
	 */
	private String conid;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the handler must exist and conid must be read before request() hands both
		// to the background task.
		setContentView(R.layout.layout_comment);
		context = this;
		init();
		initHandler();
		initFindView();
		initListener();
		getIntents();
		request();
	}

	private void getIntents(){
		conid = getIntent().getStringExtra("id");
		// The adapter is created here and only used from the handler, so it exists before any
		// result can arrive.
		mAdapter = new CommentAdapter(this);
	}
	
	private void init() {
		// The footer is inflated without a parent; the handler adds it only when a full page of 20
		// arrives.
		mFootView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.load, null);
		preferences  = getSharedPreferences("userInfo", MODE_PRIVATE);
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1, and the CONNECT_END branch replaces the whole list.
		request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_top_avatar:
			CommentActivity.this.onBackPressed();
			break;
		case R.id.imageButton1:
			// Not logged in: open the login screen and show a toast; the text stays in the box.
			if(!UserUtil.isLoginSuccess(this)){
				Intent intent = new Intent();
				goToLogin(intent);
				Toast.makeText(this, "请登录后在发表评论", Toast.LENGTH_SHORT).show();
			}else{
				Log.e("onclick", "onclick");
				if (mEditText.getText().toString().equals("")) {
					Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				} else {
					Log.i("------------","--" + UserInfo.UserReName);
					// Short-circuits, so a null user id skips the name check; with no id or a
					// single-space name, UserUtil.USER_STRING is sent as the display name instead.
					if(Preference.getUserId(context) == null || Preference.getUserName(context).equals(" ")){
					ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().sendComment(this.mHandler,Preference.getUserId(context),conid,mEditText.getText().toString(), UserUtil.USER_STRING));
					}else{
						ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().sendComment(this.mHandler,Preference.getUserId(context),conid,mEditText.getText().toString(), Preference.getUserName(context)));
					}
				}
			}
			break;
		}
	}

	
	private void request(){
		// Resetting page here makes the next scroll fetch page 2 again after a refresh or a new
		// post.
		page = 1;
		ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().getCommentList(mHandler,conid));
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	void initFindView() {
		mListView = (MyListView) findViewById(R.id.outher_listview);
		mEditText = (EditText) findViewById(R.id.editText1);
		mSend = (ImageButton) findViewById(R.id.imageButton1);
		back = (ImageButton) findViewById(R.id.chat_top_avatar);
		getImageText(mEditText);
		// The hint is cleared on focus and not restored on blur; only getImageText, called again
		// after a send, puts it back.
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEditText.setHint(null);
					mEditText
							.setBackgroundResource(R.drawable.login_info_bg_red);
				} else {
					mEditText.setBackgroundResource(R.drawable.login_info_bg);
				}
			}
		});
	}

	void initListener() {
		mListView.setOnItemClickListener(this);
		back.setOnClickListener(this);
		mListView.setonRefreshListener(this);
		mSend.setOnClickListener(this);
		// Paging trigger: only when scrolling stops and the last row, footer included, is visible,
		// since getLastVisiblePosition()+1 equals getCount() only then.
		mListView.setScrolListener(new MyListView.OnScrillState() {
			
			@Override
			public void onScroll(AbsListView view, int scrollState) {
				if(scrollState == SCROLL_STATE_IDLE){
					if(view.getLastVisiblePosition() +1 == view.getCount()){
						if(!isNext){
							// No further page is known, so the loading footer is dropped.
							mListView.removeFooterView(mFootView);
						}else{
							// Cleared before queuing so repeated idle events cannot request the
							// same page twice; the COMMENT_LIST_END branch sets it again from the
							// server's flag.
							isNext = false;
							page++;
							ThreadPoolWrap.getThreadPool().executeTask(getCommentList());
						}
					}
				}
			}
		});
	}

	void initHandler(){
		// Created on the main thread, so handleMessage runs on the UI thread and may touch views
		// posted from worker threads.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case HttpConnect.CONNECT_ERROR:
					mListView.onRefreshComplete();
					// On failure the spinner stops and the footer is removed; isNext is left as it
					// was, so after a failed next page paging stays off until a refresh.
					mListView.removeFooterView(mFootView);
					break;
					
				case HttpConnect.CONNECT_END:
					mListView.onRefreshComplete();
					@SuppressWarnings("unchecked")
					ArrayList<GetCommentDetial> list = (ArrayList<GetCommentDetial>) msg.obj;
					// A null list means no comments; the toast asks the user to post first, and
					// any previous list stays displayed.
					if(list == null){
						Toast.makeText(CommentActivity.this, "还没有评论 赶快抢沙发吧", Toast.LENGTH_SHORT).show();
					}else{
						// Exactly 20 items is taken as a full page: the footer is removed before
						// being added so repeated refreshes never attach it twice, and paging is
						// enabled.
						if(list.size() == 20){
							mListView.removeFooterView(mFootView);
							mListView.addFooterView(mFootView);
							isNext = true;
						}
						Log.e("comment", String.valueOf(list.size()));
						mAdapter.setmList(list);
						// The adapter is set again on every first-page load so the list shows the
						// replaced data.
						mListView.setAdapter(mAdapter);
					}
					break;
					
				case HttpConnect.SEND_COMMENT_END:
					// After a successful post: clear the box, restore the icon hint, hide the
					// keyboard and reload from page 1 so the new comment appears.
					mEditText.setText(null);
					getImageText(mEditText);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
					  if (imm.isActive()) { 
					   // Toggles the keyboard left open after sending.
					   imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS); 
					   mEditText.setBackgroundResource(R.drawable.login_info_bg);
					  }
					request();
					break;
					
				case HttpConnect.SEND_COMMENT_ERROR:
					// The failure text arrives as the message object and is shown to the user as
					// is.
					String message = (String) msg.obj;
					Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
					Log.i("---", message);
					break;
				case COMMENT_LIST_END:
					@SuppressWarnings("unchecked")
					ArrayList<GetCommentDetial> lists = (ArrayList<GetCommentDetial>) msg.obj;
					// A null next page stops paging and drops the footer.
					if(lists == null){
						mListView.removeFooterView(mFootView);
						isNext = false;
					}else{
						// Example: 20 items with arg1 1 leaves paging on; 15 items turns it off
						// and drops the footer whatever the server flag says.
						isNext = (msg.arg1 == 1);
						if(lists.size() < 20){
							mListView.removeFooterView(mFootView);
							isNext = false;
						}
						// Next pages are appended to the adapter's existing list rather than
						// replacing it.
						mAdapter.addList(lists);
					}
					break;
				}
			}
		};
	}
	
	private void getImageText(EditText editText) {
		// The icon is sized to a square of its intrinsic height, so a height of 32 gives 32 by 32.
		Drawable drawable = getResources().getDrawable(R.drawable.comment_icon);
		drawable.setBounds(0, 0, drawable.getIntrinsicHeight(),
				drawable.getIntrinsicHeight());
		// The two leading spaces put the marker at index 2; the span covers indices 2 to 9, the
		// seven characters of "[smile]", which are drawn as the icon.
		SpannableString spannable = new SpannableString("  " + "[smile]"
				+ " 请输入评论内容");
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(span, 2, 2 + "[smile]".length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		editText.setHint(spannable);
	}
	
	private void goToLogin(Intent intent) {
		// Sets the shared login state to 2 before launching; NEW_TASK lets the login screen start
		// as its own task.
		Manager.loginState = 2;
		intent.setClass(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	
	public Runnable getCommentList() {
		
		// Runs on a pool thread: downloads, parses, and only posts Messages, never touching views.
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpDownload h = new HttpDownload(getCommentUrl());
					GetCommentParser parser =new GetCommentParser();
					ArrayList<GetCommentDetial> list = parser.perser(h.getContent());
					// The server's next flag is posted with the page and applied on the UI
					// thread; the handler may still clear it.
					Log.e("comment", String.valueOf(parser.getNext() == 1));
					Message message = Message.obtain();
					message.what = COMMENT_LIST_END;
					// The server's "more pages" flag travels in arg1 as 1 or 0.
					message.arg1 = (parser.getNext() == 1) ? 1 : 0;
					message.obj = list;
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				}
			}
		};
		return r;
	}
	
	
	private String getCommentUrl(){
		// The plain query "consultid=…&page=…" is URL-encoded as UTF-8, then passed through
		// TripleDES.keyEncrypt and appended after "p=".
		String url = "http://api.example/API/ccmobile/get_comment_list.php?p=";
		// Example: conid "42" and page 3 give "consultid=42&page=3", encoded to
		// "consultid%3D42%26page%3D3" before encryption.
		String suffix = "consultid="+conid+"&page="+page;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(suffix,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 encoding fails the method returns null instead of a URL.
			url = null;
			e.printStackTrace();
		}
		return url;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the input focus first; super still handles the key, so the activity closes
		// as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.i("back", "back");
			mEditText.clearFocus();
			mEditText.setSelected(false);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollStatu) {
		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}
}
