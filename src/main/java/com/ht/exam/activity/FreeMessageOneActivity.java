/*
 * Shows one message passed in as a serialized MessageDetail: title, time, a tappable link, an
 * HTML-formatted body and a poster image. The link, body and poster are each hidden when null or
 * the literal text "null". The poster is downloaded on a background thread into the SD card
 * directory and handed back to the UI thread through a Handler. Tapping the link opens
 * FreeMessageDetailActivity on that address.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.util.AsyncImageUtil;
import com.umeng.analytics.MobclickAgent;

public class FreeMessageOneActivity extends CommonActivity implements
		DialogInterface.OnKeyListener, View.OnClickListener {

	private TextView mTitleTv;
	private TextView mTimeTv;
	private TextView mUrlTv;
	private TextView mContentTv;
	private String headName;
	private String titleName;
	private String time;
	private String content;
	private String url;
	private String imageUrl;
	/**
	 * SD card directory passed to AsyncImageUtil; it must be set before asycnImageLoad runs.
	 */
	private String canch;
	private FreeMessageOneActivity context;
	private ImageView mImageIv;
	private MessageDetail mMessageDetail;
	private Button mBack;
	private TextView mHeadTitle;
	private TextView mUrlText;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.message_lis_one);
		
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mHeadTitle = (TextView) findViewById(R.id.title);
		mTitleTv = (TextView) findViewById(R.id.message_one_title);
		mTimeTv = (TextView) findViewById(R.id.message_one_time);
		mContentTv = (TextView) findViewById(R.id.message_one_content);
		mUrlTv = (TextView) findViewById(R.id.message_one_url);
		mUrlText=(TextView) findViewById(R.id.message_one_url_left);
		mImageIv = (ImageView) findViewById(R.id.message_one_poster);
	}

	@Override
	protected void initData() {
		context = this;
		Intent intent = getIntent();
		headName = intent.getStringExtra("titleName");
		// If the extra is missing, the fields below stay null, so the link, body and poster are
		// all hidden.
		mMessageDetail = (MessageDetail)intent.getSerializableExtra("list");
        canch = AppConfig.SDCARD_DIR;
		if (mMessageDetail != null) {
			titleName = mMessageDetail.getTitle();
			time = mMessageDetail.getTime();
			content = mMessageDetail.getContent();
			url = mMessageDetail.getUrl();
			imageUrl = mMessageDetail.getImgUrl();
		}
		mHeadTitle.setText(headName);
		mTitleTv.setText(titleName);
		mTimeTv.setText(time);
		// setFlags replaces the paint's flags with the underline flag alone.
		mUrlTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        // The literal string "null" counts as missing, so a url of "null" hides the link label.
        if(url != null && !url.equals("null")){
        	mUrlTv.setText(url);
		}else{
			 mUrlText.setVisibility(View.GONE);;
		}
        if(content != null && !content.equals("null")){
        	// Html.fromHtml folds raw line breaks into spaces, so each CRLF first becomes <br/>.
        	// For example, "a\r\nb" then shows on two lines.
        	String temp = content.replaceAll("\\r\\n", "<br/>");  
			CharSequence styledText = Html.fromHtml(temp);  
			mContentTv.setText(styledText);  
		}else{
			mContentTv.setVisibility(View.GONE);;
		}
        if(imageUrl != null && !imageUrl.equals("null")){
        	asycnImageLoad(mImageIv, imageUrl);
		}else{
			mImageIv.setVisibility(View.GONE);
		}
        
		
	}

	@Override
	protected void initEvent() {
		mBack.setOnClickListener(this);
		mUrlTv.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	private void asycnImageLoad(final ImageView image, final String path) {
		// Created on the calling UI thread, so handleMessage and setImageURI run there rather than
		// on the worker thread.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Uri uri = (Uri) msg.obj;
				// A null Uri hides the image view.
				if (uri != null && path!=null && !uri.equals("") && !path.equals("")) {
					image.setImageURI(uri);
				}else{
					image.setVisibility(View.GONE);
				}
			}
		};
		Runnable runn = new Runnable() {
			@Override
			public void run() {
				Uri uri;
				try {
					// The download blocks on the new thread. If it throws, nothing is posted and
					// the image view keeps its current state.
					uri = AsyncImageUtil.getImage(path, canch);
					// The handler reads only obj; the what value 10 is not checked.
					handler.sendMessage(handler.obtainMessage(10, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread thread = new Thread(runn);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.message_one_url:
			Intent  intent=new Intent(context,FreeMessageDetailActivity.class);
			// Passes the same url shown in the link text, which FreeMessageDetailActivity then
			// loads.
			intent.putExtra("url", url);
			intent.putExtra("titleName", "消息详情");
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the matching end calls in onPause under the same event and page names.
		MobclickAgent.onEventBegin(this, "below_rl_two");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onEventEnd(this, "below_rl_two");
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}

}
