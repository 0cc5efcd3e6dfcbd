/*
 * Last step of password recovery: it takes the phone number and SMS code from NewFindPwdActivity2
 * and sends a reset request with the new password. Two TextWatchers reject any typed character
 * that is not an ASCII letter or digit. The submit listener checks that both fields match, that
 * the network is up and the length, then shows a spinner and queues LoginHelper.requestreset on
 * the thread pool. mHandler receives the reply, dismisses the spinner and, when "ret" is "0",
 * saves the phone and the encrypted password and opens the main screen. When a network is present
 * at creation, loadLoginInfo fills the password from preferences and runs the submit listener
 * directly.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.NetworkStatus;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewFindPwdActivity3 extends Activity {
    public static final String NAME_SAVE_USER_INFO = "userInfo";
    public static final String NAME_SAVE_USER_NAME = "UserName";
    public static final String NAME_SAVE_USER_PASSWORD = "UserPassword";
    public static final String NAME_SAVE_USER_ID = "UserId";
    public static final int RETRIEVE_COUNT = 0;
    private int number = 120;
    private EditText userName;
    private EditText newPwd;
    private EditText newPwd2;
    private EditText checkCode;
    private Button disButton, modigyButton, backBtn;
    private Button reSendButton;
    /**
     * Static fields holding the latest submission; resetPwdListener fills all four, and
     * loadLoginInfo overwrites strName and strPassword from preferences.
     */
    public static String strName;
    public static String strPassword;
    public static String strPassword2;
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
    private MonthCardInfo monthCardInfo = new MonthCardInfo();
    private String userid;
    private SharedPreferences userLoginStatus;
    private Toast toast = null;
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_findpassword_3);
        // Extras set by NewFindPwdActivity2; the code is never edited on this screen and is sent
        // as it is with the reset request.
        phonenum = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("verifycode");
        findView();
   
        newPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Only the last character is examined, so each keystroke is checked as it is
                // appended; 48–57 are ASCII digits, 65–90 upper-case and 97–122 lower-case
                // letters. Example: "abc" followed by "!" (33) shows the format toast and is cut
                // back to "abc".
                try {
                    String temp = edt.toString();
                    String tem = temp.substring(temp.length() - 1, temp
                            .length());
                    char[] temC = tem.toCharArray();
                    int mid = (int) temC[0];
                    if ((mid >= 48) && (mid <= 57) || (mid >= 65 && mid <= 90)
                            || (mid >= 97 && mid <= 122)) {
                    } else {
                        Toast.makeText(NewFindPwdActivity3.this, R.string.password_format_error,
                                Toast.LENGTH_SHORT).show();
                        // Editing the Editable here calls afterTextChanged again with the shorter
                        // text, whose last character is then checked the same way.
                        edt.delete(temp.length() - 1, temp.length());
                    }
                } catch (Exception e) {
                    // empty text: nothing to check
                }
            }

        });
        // Applies the same last-character filter to the confirmation field.
        newPwd2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                try {
                    String temp = edt.toString();
                    String tem = temp.substring(temp.length() - 1, temp
                            .length());
                    char[] temC = tem.toCharArray();
                    int mid = (int) temC[0];
                    if ((mid >= 48) && (mid <= 57) || (mid >= 65 && mid <= 90)
                            || (mid >= 97 && mid <= 122)) {
                    } else {
                        Toast.makeText(NewFindPwdActivity3.this, R.string.password_format_error,
                                Toast.LENGTH_SHORT).show();
                        edt.delete(temp.length() - 1, temp.length());
                    }
                } catch (Exception e) {
                    // empty text: nothing to check
                }
            }

        });
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                // userLoginStatus is assigned only by loadLoginInfo or saveUserInfo, so this write
                // and the one in CONNECT_END rely on one of them having run first.
                case MONTHCARD_INFO:
                    SharedPreferences.Editor editor_1=userLoginStatus.edit();
                    editor_1.putString("userCardInfo", monthCardInfo.getRemainDays());
                    editor_1.commit();
            
                    break;
                case HTTP_RESET_SUCCESS:
                    // Dismisses the non-cancelable spinner that validate showed before the request
                    // was queued.
                    pd.dismiss();
                    UserUtil.BUY_CLASSES_ORDER_STRING="5";
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // "ret" equal to "0" is success: the phone number is saved as the user name
                    // together with the new password, and the main screen is opened; otherwise
                    // only the server's "msg" is shown.
                    if (map.get("ret").equals("0")) {
                    	Toast.makeText(NewFindPwdActivity3.this, map.get("msg"), Toast.LENGTH_SHORT).show();
                        ThreadPoolWrap.getThreadPool().executeTask(
                                HttpConnect.getInstance().getUserInfoRunnable(
                                        mHandler, strName));
                        // 保存用户信息
                        saveUserInfo(phonenum, newPwd.getText().toString().trim());
                        Intent intent=new Intent("com.ht.action.mainactivity");
                        startActivity(intent);
                    } else {
                    	Toast.makeText(NewFindPwdActivity3.this, map.get("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 13: {
                	// This reply carries a String in msg.obj, shown as it is.
                	Toast.makeText(NewFindPwdActivity3.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
                	break;
                }
                case HTTP_FAL:
                	// Dismissing here as well lets the user submit again after a failed request.
                	pd.dismiss();
                	Log.e("sdfdsf","dsfdsf");
                    MyToast.show(NewFindPwdActivity3.this, "找回密码失败");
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
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewFindPwdActivity3.this.finish();
            }
        });
        // resetPwdListener is a field so that loadLoginInfo can run the same checks as a tap by
        // calling it directly.
        modigyButton.setOnClickListener(resetPwdListener);
        // getNetworkDialog returns null only when a network is connected; saved credentials are
        // loaded, and possibly submitted, only in that case.
        dialog = getNetworkDialog();
        if (dialog == null) {
            loadLoginInfo();
        }
        // One-shot timer that toggles the soft keyboard after 200 ms and then cancels itself.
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
     * Binds only the fields this screen uses; userName, checkCode and reSendButton stay unassigned
     * in this class. The receiver is created here and registered in onStart.
     */
    protected void findView() {
        newPwd = (EditText) findViewById(R.id.password);
        newPwd2 = (EditText) findViewById(R.id.password2);
        modigyButton = (Button) findViewById(R.id.submit);
        backBtn = (Button) findViewById(R.id.back);
        dialog = new ProgressDialog(this);
        pd = new ProgressDialog(this);
        receiver = new NetReceiver();
    }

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
        // Every key under "userInfo" is cleared and committed first, so only the name and the
        // TripleDES-encrypted password remain after the second commit.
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
     * Checks run in this order: both fields non-empty, fields equal, network up, then validate;
     * the reset request is queued only when all of them pass. Example: "abc123" and "abc124" stop
     * at the mismatch toast.
     */
    View.OnClickListener resetPwdListener = new View.OnClickListener() {
        public void onClick(View v) {
            strName = phonenum;
            strPassword = newPwd.getText().toString().trim();
            strPassword2 = newPwd2.getText().toString().trim();
            strCode = code;

            if(!StringUtil.isEmptyOrNull(strPassword) && !StringUtil.isEmptyOrNull(strPassword2)){
                if(strPassword.equals(strPassword2) == false) {
                	Toast.makeText(NewFindPwdActivity3.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    if (receiver.Flag) {
                        boolean bool = validate(strName ,strPassword ,strCode);
                        if (bool) {
                            ThreadPoolWrap.getThreadPool().executeTask(
                                    LoginHelper.getInstance().requestreset(mHandler,  strName,strPassword,strCode));
                        }
                    } else {
                    	Toast.makeText(NewFindPwdActivity3.this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
            	Toast.makeText(NewFindPwdActivity3.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Returns true only when name, password and code are non-empty and newPwd holds at least 6
     * characters; only then does it show the spinner that the handler later dismisses. Example:
     * "abc12" has length 5, so the format toast shows and false is returned.
     */
    public boolean validate(String username, String password ,String verfiyCode) {
        boolean bool = false;
        if (StringUtil.isEmptyOrNull(username) || StringUtil.isEmptyOrNull(password) || 
        		StringUtil.isEmptyOrNull(verfiyCode) ) {
        	Toast.makeText(this, "手机号/密码/验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if(newPwd.length()<6){
        	Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
        }
        else{
            pd.setMessage("提交中...");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.show();
            bool = true;
        }
        return bool;
    }

    /**
     * The back key goes through exit instead of the default finish.
     */
    public void onBackPressed() {
        exit();
    }

    public void exit() {
        // With loginState 0 a dialog offers to end the whole process through System.exit(0);
        // choosing cancel leaves the screen as it is.
        if (Manager.loginState == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(R.drawable.ht_logo);
            dialog.setTitle(R.string.exit_title).setPositiveButton(
                    R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }).setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        } 
        else {
        	// Otherwise, when the "isClass" extra is true, HomePageActivity is started on top
        	// without finishing this one; in every other case this screen just finishes.
        	if(getIntent().getBooleanExtra("isClass", false)){
        		startActivity(new Intent(this,HomePageActivity.class));
        	}else{
            finish();
        	}

        }
    }

    /**
     * 读取用户数据
     */
    public void loadLoginInfo() {
            // saveUserInfo stores the password TripleDES-encrypted, so it is decrypted before
            // being put into newPwd, where the TextWatcher checks its last character.
            userLoginStatus = this.getSharedPreferences(NAME_SAVE_USER_INFO, MODE_PRIVATE);
            strName = userLoginStatus.getString(NAME_SAVE_USER_NAME,"");
            strPassword = userLoginStatus.getString(NAME_SAVE_USER_PASSWORD,"");
            strPassword = TripleDES.keyDecrypt(strPassword);
            newPwd.setText(strPassword);
          // When both saved values are present, the submit listener runs directly and takes the
          // same checks as a tap.
          if (!StringUtil.isEmptyOrNull(strName) && !StringUtil.isEmptyOrNull(strPassword)) {
          	resetPwdListener.onClick(modigyButton);
              // Locked only when the saved account was sent (its waiting dialog shows).
              modigyButton.setClickable(!pd.isShowing());
          }
      }

    /**
     * 获取 网络不可用对话框
     */
    private Dialog getNetworkDialog() {
        Dialog dialog = null;
        // The error dialog is built only when no network is connected; in every other case null is
        // returned, whatever the network type.
        if (!Utils.isNetConnected(this)) {
            dialog = NetworkStatus.buildNetworkErrorDialog(this);
        } else {
            String networkType = Utils.getNetworkType(this);
            if (!"WIFI".equalsIgnoreCase(networkType)) {
            }
        }
        return dialog;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onStart.
        this.unregisterReceiver(receiver);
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
