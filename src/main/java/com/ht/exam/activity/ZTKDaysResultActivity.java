/*
 * Shows the result of a short practice round held in UserInfo.QuestionList. initData counts right,
 * wrong and unanswered questions, fills the count labels and animates two round progress bars from
 * a background thread. From here the user can share the score, fetch an analysis for each
 * question, or request a new paper. Both network paths send one asynchronous request per question
 * and open the next screen only after enough responses arrive. The static ProgressDialog pd is
 * shown by showProgress before each path and dismissed by the callback that completes it or fails
 * first, while backNum changes how the back key behaves.
 */
package com.ht.exam.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ht.exam.R;
import com.ht.exam.bean.ExamInfo;
import com.ht.exam.bean.Question;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.AES;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.OkHTTPUtils;
import com.ht.exam.util.Utils;
import com.ht.exam.ztk.view.RoundProgressBar;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTKDaysResultActivity extends CommonActivity implements View.OnClickListener{
	
	private Button btn_result_back;
	private Button btn_result_analyze;
	private Button btn_result_again;
	private RoundProgressBar roundProgressBar1,roundProgressBar2;
	private RelativeLayout rl_result_rightnum;
	private RelativeLayout rl_result_noanswertnum;
	private RelativeLayout rl_result_wrongnum;
	private TextView tv_result_rightnum,tv_result_noanswernum,tv_result_wrongrnum;
	/**
	 * pd is static and is only created in initData, and every callback and showProgress reads it,
	 * so no click handler may run before initData has built it.
	 */
	public static ProgressDialog pd = null;
	/**
	 * The counts are floats, so the percentage and scaling arithmetic in the animation divides
	 * without integer truncation.
	 */
	private float progress = 00, wrongNum = 0, rightNum = 0, noAnswerNum = 0;
	private Handler mHandler = new Handler();
	private ImageView img_ztk_share;
	private String titileUrl = "http://www.exam-app.example/mobile/";
	private String imageurl = "http://www.exam-app.example/images/logo.png";
	
	private String titilecontent;
	/**
	 * Stays 0 until the user has shared; returnBack uses it to decide between offering a share and
	 * closing at once.
	 */
	private int backNum = 0;
	private Gson gson = new Gson();
	protected int minNum;
	protected int maxNum;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_ztk_result);
	}
	
	@Override
	protected void initView() {
		btn_result_back = (Button)findViewById(R.id.btn_result_back);
		btn_result_analyze = (Button)findViewById(R.id.btn_result_analyze);
		btn_result_again = (Button)findViewById(R.id.btn_result_again);
		roundProgressBar1 = (RoundProgressBar)findViewById(R.id.roundProgressBar1);
		roundProgressBar2 = (RoundProgressBar)findViewById(R.id.roundProgressBar2);
		rl_result_rightnum = (RelativeLayout) findViewById(R.id.rl_result_rightnum);
		rl_result_noanswertnum = (RelativeLayout) findViewById(R.id.rl_result_noanswertnum);
	    rl_result_wrongnum = (RelativeLayout) findViewById(R.id.rl_result_wrongnum);
	    tv_result_rightnum = (TextView) findViewById(R.id.tv_result_rightnum);
	    tv_result_noanswernum = (TextView) findViewById(R.id.tv_result_noanswernum);
	    tv_result_wrongrnum = (TextView) findViewById(R.id.tv_result_wrongrnum);
	    img_ztk_share = (ImageView) findViewById(R.id.img_ztk_share);

	}

	@Override
	protected void initData() {
		pd = new ProgressDialog(this);
		ArrayList<Question> q = UserInfo.QuestionList;
		for(int i=0;i<q.size();i++){
			// An empty or null user answer counts as unanswered; otherwise an exact string match
			// with the standard answer counts as right. For example, answers "A", "" and "B"
			// against standards "A", "C" and "C" give 1 right, 1 unanswered and 1 wrong.
			if("".equals(q.get(i).getUseranswer())||
					q.get(i).getUseranswer()==null){
				noAnswerNum++;
			}else{
				if(q.get(i).getUseranswer().equals(q.get(i).getStandardanswer())){
					rightNum++;
				}else{
					wrongNum++;
				}				
			}
		}
		// The score divides by a fixed 7 rather than by the list size, so 5 right gives (int)(500
		// / 7) = 71.
		titilecontent = "@示例教育 每日一练得分"+(int)(rightNum*100/7)+"分，感觉自己棒棒哒！有咩有人要和我拼一下？乐享品质，高校学习，尽在示例教育APP！";
		
		// After a 100 ms pause, progress grows by one every 25 ms until it reaches the larger
		// group's percentage of the list.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// The larger group drives the loop and the other bar is scaled against it. With 5
				// right and 2 wrong or unanswered out of 7, progress runs from 0 to 71 (5/7*100 =
				// 71.43), and bar1 ends at 2*71/5 = 28.4.
				if (rightNum > wrongNum + noAnswerNum) {
					while (progress <= rightNum / q.size() * 100) {
						// When every question was answered correctly, bar1 is held at 0 and only
						// bar2 moves.
						if (wrongNum + noAnswerNum == 0) {
							roundProgressBar2.setProgress(progress);
							roundProgressBar1.setProgress(0);
						} else {
							roundProgressBar2.setProgress(progress);
							roundProgressBar1
									.setProgress((wrongNum + noAnswerNum)
											* progress / rightNum);
						}

						progress++;
						try {
							Thread.sleep(25);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// A tie also lands in this branch. With 3 right and 4 others out of 7,
					// progress runs to 57 and bar2 ends at 3*57/4 = 42.75.
					while (progress <= (wrongNum + noAnswerNum) / q.size()
							* 100) {
						// With no right answers, bar2 is held at 0 and only bar1 moves.
						if (rightNum == 0) {
							roundProgressBar1.setProgress(progress);
							roundProgressBar2.setProgress(0);
						} else {
							roundProgressBar1.setProgress(progress);
							roundProgressBar2.setProgress(rightNum * progress
									/ (wrongNum + noAnswerNum));
						}
						progress++;
						try {
							Thread.sleep(25);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
		// The unanswered row is hidden when every question has an answer.
		if(noAnswerNum==0){
			rl_result_noanswertnum.setVisibility(View.GONE);
		}else{
			rl_result_noanswertnum.setVisibility(View.VISIBLE);
		}
		// Html.fromHtml colours only the number inside each label.
		Spanned tempRight = Html.fromHtml("正确 <font color=#A5CD5B>"+(int)rightNum+"</font> 题");
		Spanned tempWrong = Html.fromHtml("错误 <font color=#F16774>"+(int)wrongNum+"</font> 题");
		Spanned tempNoAnwser = Html.fromHtml("未答 <font color=#d7d7d7>"+(int)noAnswerNum+"</font> 题");
		tv_result_rightnum.setText(tempRight);
		tv_result_wrongrnum.setText(tempWrong);
		tv_result_noanswernum.setText(tempNoAnwser);
	}

	@Override
	protected void initEvent() {
		btn_result_back.setOnClickListener(this);
		btn_result_analyze.setOnClickListener(this);
		btn_result_again.setOnClickListener(this);
		img_ztk_share.setOnClickListener(this);
	}
	
	@Override
	protected void initNetLoading() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_result_back:
			returnBack();
			break;
		case R.id.img_ztk_share:
			showShare();
			// After a share, a later back press closes the screen without the share prompt.
			backNum = 1;
			break;
		case R.id.btn_result_analyze:
			// The spinner is shown before the network work starts, so every exit path below must
			// dismiss it.
			showProgress("正在加载试题解析");
			getAnswerData();
			break;
		case R.id.btn_result_again:
			showProgress("正在组卷");
			gotoExam();
			break;
		default:
			break;
		}

	}
	
	private void gotoExam() {
		// Repeated fast taps are ignored. When offline, the spinner that onClick already showed is
		// dismissed and a message is shown.
		if (!Utils.isFastDoubleClick()) {
			boolean isNetWork = Utils.isNetConnected(this);
			if (isNetWork) {
				createPaper();
			} else {
				pd.dismiss();
				MyToast.showDialog(this, "网络异常");
			}
		}
	}
	
	private void createPaper() {
		// Waits one second on the main-thread handler, then posts pagesize (the question count
		// from ExamInfo) and UserInfo.lastKpID as kpid.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				OkHTTPUtils.Param[] params = { new OkHTTPUtils.Param(
						"pagesize", ExamInfo.getInstance(ZTKDaysResultActivity.this)
								.getQuestionNumber()+""), new OkHTTPUtils.Param("kpid",
						UserInfo.lastKpID+""),
				};
				OkHTTPUtils.getInstance().postAsyn(
						"http://api.exam-app.example/nsapi/question/point", params,
						mAgainCallback);
			}

		}, 1000);
	}
	
	/**
	 * Handles the new-paper response, stores its paperid and then requests the content of each
	 * listed question.
	 */
	protected OkHTTPUtils.ResultCallback<String> mAgainCallback = new OkHTTPUtils.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
                e.printStackTrace();
                pd.dismiss();
                MyToast.showDialog(ZTKDaysResultActivity.this, "网络连接失败");
        }

        @Override
        public void onResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Expects an object with a "data" object that holds "paperid" and a "questions"
                // JSON array; a missing key throws JSONException from getJSONObject or getString.
                JSONObject data = jsonObject.getJSONObject("data");
                
                UserInfo.paperid = data.getString("paperid");
                String questions = data.getString("questions");
                List<Question> questionList = gson.fromJson(questions, new TypeToken<List<Question>>() {}.getType());
                // Questions is cleared before any content request goes out, so only this paper's
                // contents count toward the threshold in mAgainQCallback.
                UserInfo.Questions.clear();
                for(int i=0;i<questionList.size();i++){
                	// Each runnable captures its own final question, and each content request is
                	// posted to the handler with no delay.
                	final Question q = questionList.get(i);
                	mHandler.postDelayed(new Runnable() {
						public void run() {
		                        OkHTTPUtils.Param[] params = { new OkHTTPUtils.Param(
		                                        "questionid", q.getQuestionid()+"") };
		                        OkHTTPUtils.getInstance().postAsyn("http://api.exam-app.example/nsapi/question/content", params, mAgainQCallback);
							}
                	},0);
                }
                
        }

	};
	
	/**
	 * Decrypts each content response with AES.dec and appends it to UserInfo.Questions in arrival
	 * order.
	 */
	private OkHTTPUtils.ResultCallback<String> mAgainQCallback = new OkHTTPUtils.ResultCallback<String>() {
		@Override
	    public void onError(Request request, Exception e) {
	            e.printStackTrace();
	            // Only a failure that finds the dialog still showing dismisses it and shows the
	            // message; any later failure only logs.
	            if (pd.isShowing()) {
	            	pd.dismiss();
	            	MyToast.showDialog(ZTKDaysResultActivity.this, "网络连接失败");
	            }
	    }
		
		@Override
	    public void onResponse(String response) throws JSONException {
	            JSONObject jsonObject = new JSONObject(response);
	            String data = jsonObject.getString("data").toString();
	            data = AES.dec(data);
	            UserInfo.Questions.add(data);
	            // Once seven contents have arrived, the exercise screen opens and this activity
	            // finishes.
	            if(UserInfo.Questions.size()>=7){
	            	pd.dismiss();
	        		if (UserInfo.Questions.size() > 0) {
	        			Intent intent = new Intent();
	        			intent.setClass(getApplicationContext(),
	        					ZTKDaysExersizeActivity.class);
	        			startActivity(intent);
	        			ZTKDaysResultActivity.this.finish();
	        		} else {
	        			MyToast.showDialog(getApplicationContext(), "网络连接失败");
	        		}
	            }
	    }
	};

	private void showShare() {
		// Builds the share with a fixed title, link, logo image and the score text from initData;
		// single sign-on through installed clients is disabled for authorization.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
        
        oks.setTitle("示例教育");
        oks.setTitleUrl(titileUrl);
        oks.setText(titilecontent);
        oks.setImageUrl(imageurl);
        oks.setUrl(titileUrl);
        
        oks.show(this);

	}	
	
	
	
	private void getAnswerData() {
		// Filled with one empty string per question, so each response can be set at its own
		// question's index whatever order the responses arrive in.
		UserInfo.QuestionsAna = new ArrayList<String>();;
    	for(int i=0;i<UserInfo.QuestionList.size();i++){
    		UserInfo.QuestionsAna.add("");
    	}
    	// A one-element array serves as a mutable counter shared by all the inner callbacks,
    	// because they can only capture final locals.
    	final int isFinish[] = {0};
    	for(int i=0;i<UserInfo.QuestionList.size();i++){
    		final int temp = i;
    		final OkHTTPUtils.ResultCallback<String> mCallback = new OkHTTPUtils.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        if (pd.isShowing()) {
                        	pd.dismiss();
                        	MyToast.showDialog(ZTKDaysResultActivity.this, "网络连接失败");
                        }
                }

                @Override
                public void onResponse(String response) throws JSONException {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.getString("data").toString();
                        data = AES.dec(data);
                        Log.e("数据", isFinish[0]+"``````"+data);
                        UserInfo.QuestionsAna.set(temp, data);
                        // the seventh response has arrived
                        if(isFinish[0]==6){
                        	pd.dismiss();
                        	if (UserInfo.QuestionsAna.size() > 0) {
                    			Intent intent = new Intent();
                    			intent.setClass(getApplicationContext(),
                    					AnswerResolveActivity.class);
                    			startActivity(intent);
                    		} else {
                    			MyToast.showDialog(getApplicationContext(), "网络连接失败");
                    		}
                        }
                        isFinish[0]++;
                }

			};
			final Question q = UserInfo.QuestionList.get(i);
			// Sends one analysis request per question, using the paperid stored by the most recent
			// paper creation.
			mHandler.postDelayed(new Runnable() {
				public void run() {
						OkHTTPUtils.Param[] params = { new OkHTTPUtils.Param(
		                                "questionid", q.getQuestionid()+""), new OkHTTPUtils.Param(
				                                "paperid", UserInfo.paperid+"") };
						Log.e("paperid", UserInfo.paperid+"-----"+q.getQuestionid());
		                OkHTTPUtils.getInstance().postAsyn("http://api.exam-app.example/nsapi/question/analyze", params, mCallback);
					}
			},0);

    	}
	}
	
	
	
	/**
	 * Reuses the single dialog for both network paths; it is cancelable, so the back key can
	 * dismiss the spinner.
	 */
	public void showProgress(String msg) {
		pd.setMessage(msg);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; repeat events from a held key fall through to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			returnBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	private void returnBack() {
		
		// The first exit attempt without a share offers one. Choosing share sets backNum so the
		// next back press closes directly, while cancel closes the screen now.
		if(backNum==0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("分享战绩，继续加油~");
			builder.setTitle("");
			builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showShare();
					backNum = 1;
				}

			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZTKDaysResultActivity.this.finish();
				}
			});
			builder.create().show();
		}else{
			this.finish();
		}
	
	}
	
}
