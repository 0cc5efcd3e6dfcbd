/*
 * Second step of password recovery: it shows the phone number the SMS code was sent to and runs a
 * resend countdown, then hands the typed code to the next step. A java.util.Timer posts a
 * RETRIEVE_COUNT message every second to mHandler, which calls updateTime on the main thread to
 * count down and re-enable the resend button. Resending is allowed only while receiver.Flag
 * reports a network; it restarts the countdown and queues a verification request on the thread
 * pool. Submitting checks only that the code is non-empty, then starts NewFindPwdActivity3 with
 * the phone and the code. The NetReceiver is registered in onStart and unregistered in onDestroy.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewFindPwdActivity2 extends Activity {
    public static final String NAME_SAVE_USER_INFO = "userInfo";
    public static final String NAME_SAVE_USER_NAME = "UserName";
    public static final String NAME_SAVE_USER_PASSWORD = "UserPassword";
    public static final String NAME_SAVE_USER_ID = "UserId";
    public static final int RETRIEVE_COUNT = 0;
    /**
     * Seconds left on the resend countdown, shown as the button text; updateTime decrements it on
     * each tick and puts it back to 59 when it reaches 0.
     */
    private int number = 59;
    private EditText userName;
    private EditText newPwd;
    private EditText checkCode;
    private Button disButton, modigyButton, backBtn;
    public Button reSendButton;
    /**
     * These statics are shared by every instance; in this class only strName is read, as the user
     * passed to getUserInfoRunnable.
     */
    public static String strName;
    public static String strPassword;
    public static String strCode;
    private Dialog dialog = null;
    private NetReceiver receiver;
    private Timer timerCount;
    private TimerTask task;
    private Handler mHandler;
    private ProgressDialog pd = null;
    public final int HTTP_RESET_SUCCESS = 11;
    public final int HTTP_FAL = LoginHelper.HTTP_FAL;
    private final static int MONTHCARD_INFO = 1;
    private final int CONNECT_END = 1021;
    private boolean Flag_dis = false;
    private String phonenum;
    private TextView text;
    private MonthCardInfo monthCardInfo = new MonthCardInfo();
    private String userid;
    private SharedPreferences userLoginStatus;
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_findpassword_2);
        // The "phone" extra from the previous step is reused unchanged for the resend request and
        // is forwarded to NewFindPwdActivity3.
        phonenum = getIntent().getStringExtra("phone");
        text = (TextView) findViewById(R.id.text234);
        text.setText("验证码短信已发送至"+phonenum);
        findView();
        timerCount=new Timer();
        // Task() must run before schedule so that task holds a new TimerTask; the task reads
        // mHandler only when it fires, and the first tick comes after a 1000 ms delay.
        Task();
        timerCount.schedule(task, 1000, 1000);
        Toast.makeText(this,"验证码发送成功",Toast.LENGTH_SHORT).show();
        // A Handler created with no arguments in onCreate is bound to the main thread, so timer
        // ticks and replies from the thread pool touch views here and not on their own threads.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                case RETRIEVE_COUNT:
                    updateTime();
                    break;
                case 1:
                    // userLoginStatus is assigned only in saveUserInfo, so this case and
                    // CONNECT_END write preferences only once that method has run.
                    SharedPreferences.Editor editor_1=userLoginStatus.edit();
                    editor_1.putString("userCardInfo", monthCardInfo.getRemainDays());
                    editor_1.commit();
                    break;
                case HTTP_RESET_SUCCESS:
                    pd.dismiss();
                    UserUtil.BUY_CLASSES_ORDER_STRING="5";
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // A "ret" of "0" means success; any other value only shows the server's "msg".
                    if (map.get("ret").equals("0")) {
                    	Toast.makeText(NewFindPwdActivity2.this, map.get("msg"), Toast.LENGTH_SHORT).show();
                        // On success the user info is fetched on the thread pool with this handler
                        // as the callback, the new credentials are saved, and the main screen is
                        // opened through its intent action.
                        ThreadPoolWrap.getThreadPool().executeTask(
                                HttpConnect.getInstance().getUserInfoRunnable(
                                        mHandler, strName));
                        // 保存用户信息
                        saveUserInfo(userName.getText().toString().trim(), newPwd
                                .getText().toString().trim());
                        Intent intent=new Intent("com.ht.action.mainactivity");
                        startActivity(intent);
                    } else {
                    	Toast.makeText(NewFindPwdActivity2.this, map.get("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 13: {
                	Toast.makeText(NewFindPwdActivity2.this, "发送验证码", Toast.LENGTH_SHORT).show();
                	break;
                }
                case HTTP_FAL:
                	Log.e("sdfdsf","dsfdsf");
                    MyToast.show(NewFindPwdActivity2.this, "找回密码失败");
                    break;
                case CONNECT_END:
                    if ((Boolean) msg.obj) {
                        // 获取用户基本信息
                        userid = UserInfo.userIdString;
                        SharedPreferences.Editor editor = userLoginStatus.edit();
                        editor.putString("UserFace", UserInfo.userFace);
                        editor.putString("LevelName", UserInfo.leveName);
                        editor.putString("UserPoint", UserInfo.userPoint);
                        editor.putString("UserRename", UserInfo.UserReName);
                        editor.putString("UserId", UserInfo.userIdString);
                        editor.commit();
                    }
                    break;
                }
            }
        };
        // Shows the starting value, 59, before the first tick arrives.
        reSendButton.setText(number + "");
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewFindPwdActivity2.this.finish();
            }
        });
        // 重新发送点击事件
        reSendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // receiver.Flag is the connectivity state kept by the NetReceiver registered in
				 // onStart; with no network only a toast is shown and the countdown is not
				 // restarted.
				 if (receiver.Flag) {
					 // A fresh Timer and TimerTask are needed because updateTime cancels the old
					 // ones, and java.util.Timer cannot schedule on a cancelled timer or reuse a
					 // cancelled task.
					 timerCount=new Timer();
		             Task();
		             timerCount.schedule(task, 1000,1000);
                     reSendButton.setClickable(false);
                     ThreadPoolWrap.getThreadPool().executeTask(
                             LoginHelper.getInstance().requestVerfiy2(mHandler,
                            		 phonenum,"forget"));
                     
				 }else {
					 Toast.makeText(NewFindPwdActivity2.this,
                             R.string.notice_network_error_ref, Toast.LENGTH_SHORT)
                             .show();
				 }
			}
		});
        // 提交点击事件
        modigyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              
                	// Only non-emptiness is checked here; the code is verified nowhere in this
                	// class and travels as the "verifycode" extra, together with "phone", to
                	// NewFindPwdActivity3.
                	if(!StringUtil.isEmptyOrNull(checkCode.getText().toString())){
                		Intent intent=new Intent(NewFindPwdActivity2.this,NewFindPwdActivity3.class);
            			intent.putExtra("phone", phonenum);
            			intent.putExtra("verifycode", checkCode.getText().toString());
            			startActivity(intent);
                	}else{
                		Toast.makeText(NewFindPwdActivity2.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                	}
            

            }
        });
        // One-shot timer: after 200 ms it toggles the soft keyboard and then cancels itself so
        // that its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {  
                InputMethodManager inputManager = (InputMethodManager) 
                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
                timer.cancel();
            }  
        }, 200);
    }

    /**
     * Binds the views and creates the progress dialogs and the NetReceiver; onCreate calls it
     * before setting the listeners, because they use these fields.
     */
    protected void findView() {
        userName = (EditText) findViewById(R.id.username);
        newPwd = (EditText) findViewById(R.id.password);
        checkCode = (EditText) findViewById(R.id.email);
        disButton = (Button) findViewById(R.id.display);
        reSendButton = (Button) findViewById(R.id.check);
        modigyButton = (Button) findViewById(R.id.submit);
        backBtn = (Button) findViewById(R.id.back);
        dialog = new ProgressDialog(this);
        pd = new ProgressDialog(this);
        receiver = new NetReceiver();
    }

    /**
     * Registers the receiver for connectivity changes so that receiver.Flag follows the network;
     * it is unregistered in onDestroy.
     */
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(receiver, filter);
    }
    /**
     * 保存用户信息
     */
    private void saveUserInfo(String name ,String pass) {
        userLoginStatus = this.getSharedPreferences(NAME_SAVE_USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor editor = userLoginStatus.edit();
        editor.clear();
        editor.commit();
        editor.putString(NAME_SAVE_USER_NAME,name);
        String passWord =TripleDES.keyEncrypt(pass);
        editor.putString(NAME_SAVE_USER_PASSWORD,passWord);
        editor.commit();
    }
    /**
     * 60s 倒计时
     */
    private void updateTime() {
        // Trace: starting from 59, ticks show 58, 57 … 1; the tick that reaches 0 makes the button
        // clickable, relabels it, cancels the timer and task, sets timerCount to null and restores
        // 59 for the next resend.
        number--;
        if(number==0){
            reSendButton.setClickable(true);
            reSendButton.setText("验证");
            reSendButton.setBackgroundResource(R.drawable.login_up);
            timerCount.cancel();
            task.cancel();
            timerCount=null;
            number=59;
        }else {
        	reSendButton.setBackgroundResource(R.drawable.code_down);
            reSendButton.setClickable(false);
            reSendButton.setText(number + "");
        }
    }
    /**
     * Builds a new TimerTask into the shared task field; each run only posts RETRIEVE_COUNT, so
     * the countdown itself runs on the handler's thread.
     */
    private void Task() {
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = RETRIEVE_COUNT;
                mHandler.sendMessage(message);
            }
        };
    }

    /**
     * timerCount is null once the countdown has reached 0, hence the check; removing queued
     * RETRIEVE_COUNT messages keeps updateTime from running after destruction.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
        if (timerCount != null) {
            timerCount.cancel();
        }
        mHandler.removeMessages(RETRIEVE_COUNT);
    };

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking, paired with the onPageStart call in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainScreen");
    }
}
