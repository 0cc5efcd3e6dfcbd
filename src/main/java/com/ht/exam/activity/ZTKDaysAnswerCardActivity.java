/*
 * Shows an answer card for the shared question list in UserInfo.QuestionList: a progress count, a
 * grid of numbered cells colored by answer state, and an elapsed-time clock. The intent extra
 * "ifDone" picks review mode, where the clock is drawn once and submitting is hidden, or live
 * mode, where a Timer posts message 2 to mHandler every second so the clock is drawn and counted
 * up on the main thread. Tapping a cell, the back button, the continue text or the back key
 * returns result code 724 to the caller. Submitting copies the elapsed seconds into
 * UserInfo.tempTime before opening the result screen.
 */
package com.ht.exam.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ZTKDaysAnswerCardActivity extends CommonActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener{
	
	private Button btn_answercard_back;
	private TextView tv_answercard_submit;
	private TextView tv_answercard_goontext;
	private TextView tv_answer_progress;
	private GridView gv_answercard_answer;
	private TextView tv_answer_time;
	private Timer timer;
	private TimerTask mTask;
	private Context mContext;
	/**
	 * Elapsed seconds; -1 means the intent carried no "tempTime", and the handler then falls back
	 * to UserInfo.tempTime on its first message.
	 */
	protected int tempTime;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_ztk_answercard);
		mContext=getApplication();
	}

	@Override
	protected void initView() {
		btn_answercard_back=(Button) findViewById(R.id.btn_answercard_back);
		tv_answercard_submit=(TextView) findViewById(R.id.tv_answercard_submit);
		tv_answercard_goontext=(TextView) findViewById(R.id.tv_answercard_goontext);
		gv_answercard_answer=(GridView) findViewById(R.id.gv_answercard_answer);
		tv_answer_progress=(TextView) findViewById(R.id.tv_answer_progress);
		tv_answer_time=(TextView) findViewById(R.id.tv_answer_time);
	}

	@Override
	protected void initData() {
		// Counts questions whose user answer is non-null; for example 3 answered of 10 shows "进度
		// 3/10".
		int temp=0;
		for(int i=0;i<UserInfo.QuestionList.size();i++){
			if(UserInfo.QuestionList.get(i).getUseranswer()!=null){
				temp++;
			}
		}
		tv_answer_progress.setText("进度 "+temp+"/"+UserInfo.QuestionList.size());
		gv_answercard_answer.setAdapter(new MyAdapter(mContext));
		tempTime=getIntent().getIntExtra("tempTime", -1);
		// In review mode one message draws the time once and no timer is created, so timer stays
		// null.
		if(getIntent().getIntExtra("ifDone", -1)==1){
			tv_answercard_goontext.setText("返回");
			tv_answercard_submit.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(2);
		}else{
			// The timer thread only posts message 2, so the TextView is updated on the handler's
			// thread; the first tick fires at once, then every 1000 ms.
			timer= new Timer();
			mTask= new TimerTask() {
				
				@Override
				public void run() {
					mHandler.sendEmptyMessage(2);;
					
				}
		};
		timer.schedule(mTask, 0, 1000);
		}
	}

	@Override
	protected void initEvent() {
		btn_answercard_back.setOnClickListener(this);
		tv_answercard_submit.setOnClickListener(this);
		tv_answercard_goontext.setOnClickListener(this);
		gv_answercard_answer.setOnItemClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		
	}
	// Message 2 shows the elapsed time as mm:ss and advances it by one second
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:
				if(tempTime==-1){
					tempTime=UserInfo.tempTime;
				}
				// For example tempTime 125 gives min 2 and sec 5, shown as " 用时 02:05"; minutes
				// are not capped, so 6000 seconds shows "100:00".
				int min = tempTime / 60;
				int sec = tempTime % 60;
				if (min < 10) {
					if (sec < 10) {
						tv_answer_time.setText(" 用时 0" + min + ":0" + sec);
					} else {
						tv_answer_time.setText(" 用时 0" + min + ":" + sec);
					}
				} else {
					if (sec < 10) {
						tv_answer_time.setText(" 用时 " + min + ":0" + sec);
					} else {
						tv_answer_time.setText(" 用时 " + min + ":" + sec);
					}
				}
				// Advanced after drawing so the next tick shows one second more; this is the value
				// that submit() later stores.
				tempTime++;
				break;

			default:
				break;
			}
		}
	};
	
	class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
			layoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			
			return UserInfo.QuestionList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return position;
		}

		@Override
		public long getItemId(int position) {
		
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused; null is returned
			// if the inflater is null.
			View view = null;
			
			if (layoutInflater != null) {
				view = layoutInflater
						.inflate(R.layout.grid_item_ztkanswercard, null);
				RelativeLayout rl_grid_ztkanswer=(RelativeLayout) view.findViewById(R.id.rl_grid_ztkanswer);
				TextView tv_num=(TextView) view.findViewById(R.id.tv_grid_ztkanswer_num);
				TextView tv_answer=(TextView) view.findViewById(R.id.tv_grid_ztkanswer_answer);
				tv_num.setText(position+1+"");
				// Unanswered cells are gray; a correct answer is green only in review mode and
				// otherwise uses the same red drawable as a wrong answer.
				if(UserInfo.QuestionList.get(position).getUseranswer()==null){
					rl_grid_ztkanswer.setBackgroundResource(R.drawable.gray_ztk_answercard);
					tv_answer.setText("");
				}else if(UserInfo.QuestionList.get(position).getUseranswer().equals(UserInfo.QuestionList.get(position).getStandardanswer())){
					if(getIntent().getIntExtra("ifDone", -1)==1){
						rl_grid_ztkanswer.setBackgroundResource(R.drawable.green_ztk_answercard);
						tv_answer.setText(UserInfo.QuestionList.get(position).getUseranswer());
					}else{
						rl_grid_ztkanswer.setBackgroundResource(R.drawable.red_ztk_answercard);
						tv_answer.setText(UserInfo.QuestionList.get(position).getUseranswer());
					}
					
				}else{
					rl_grid_ztkanswer.setBackgroundResource(R.drawable.red_ztk_answercard);
					tv_answer.setText(UserInfo.QuestionList.get(position).getUseranswer());
				}
			}

			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The caller receives the tapped index in "current" with result code 724.
		Intent mIntent = new Intent();
		mIntent.putExtra("current", position);
		setResult(724, mIntent);
		finish();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_answercard_back:
			Intent mIntent = new Intent();
			setResult(724, mIntent);
			finish();
			break;

		case R.id.tv_answercard_submit:
			submit();
			break;
			
		case R.id.tv_answercard_goontext:
			Intent mIntent1 = new Intent();
			setResult(724, mIntent1);
			finish();
			break;
		}
		
	}
	private void submit() {
		// "answerNum" comes from the caller and defaults to -1, so a missing value always triggers
		// the confirmation dialog. The positive button dismisses it, and the negative button
		// submits.
		if(getIntent().getIntExtra("answerNum", -1)<UserInfo.QuestionList.size()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("习题未完成，是否交卷");
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builder.setNegativeButton("交卷",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent();
							intent.setClass(mContext,
									ZTKDaysResultActivity.class);
							UserInfo.tempTime=tempTime;
							startActivity(intent);
							// Added after startActivity, so only the result sent back to the
							// caller carries "current" -1, not the result screen's intent.
							intent.putExtra("current", -1);
							setResult(724, intent);
							finish();

						}
					});
			builder.create().show();
		}else{
			// With every question answered, the result screen opens without a dialog and no result
			// is set for the caller.
			Intent intent = new Intent();
			intent.setClass(mContext,
					ZTKDaysResultActivity.class);
			UserInfo.tempTime=tempTime;
			startActivity(intent);
			finish();
		}
		
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new ticks, and removing queued messages keeps the handler
		// from touching views after destroy.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeMessages(2);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled (repeat count 0). It returns 724 with no extras,
		// like the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent mIntent = new Intent();
			setResult(724, mIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
