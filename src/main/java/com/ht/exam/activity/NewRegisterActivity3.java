/*
 * Runs the last step of a phone sign-up: it takes the phone number and verification code passed in
 * by the previous screen, asks for a password twice and queues a register request on a shared
 * thread pool. Replies come back as messages to one Handler, which dismisses the progress dialog
 * and shows errors. On success it saves the phone number and encrypted password to the "userInfo"
 * preferences and starts a profile fetch. When that fetch reports back, the profile fields are
 * copied into the same preferences and the main screen is opened through an implicit intent
 * action. A connectivity receiver registered in onStart supplies the online flag that the submit
 * button checks before sending.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.User;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewRegisterActivity3 extends Activity {
    private Button backBtn = null;
    private Button submitBtn = null;
    private Button mReSend = null;
    private EditText username = null;
    private EditText password = null;
    private EditText password2 = null;
    private EditText verifycode = null;
    private User user = null;
    private Handler handler;
    /**
     * Message codes matched by the handler's switch alongside LoginHelper.HTTP_FAL and
     * HttpConnect.CONNECT_ERROR; Java rejects duplicate case labels at compile time, so any new
     * code here has to differ from those values.
     */
    private final int MONTHCARD_INFO = 0;
    private final int REGISTER_SUCCESS = 1;
    private final int RETURN_DATA_ISNULL = 2;
    private final int CONNECT_ERROR = 3;
    public final int HTTP_REGIST_SUCCESS = 12;
    public final int HTTP_VERFIY_SUCCESS = 13;
    private final int CONNECT_END = 1021;
    public static final int RETRIEVE_COUNT = 0;
    private Timer timerCount;
    private TimerTask task;
    private boolean Flag_dis = false;
    private String verifcode;

    private String phonenum;
    /**
     * Chooses the text in the RETURN_DATA_ISNULL case: -6 shows the duplicate-account message, any
     * other value the generic register error.
     */
    private int returnCode;
    /**
     * One Toast is kept across handler messages, so a later error replaces the text of the
     * existing toast instead of stacking a new one.
     */
    private Toast toast = null;
    private String tag = "NewRegisterActivity2";
    private Handler mHandler;
    private Context mContext;
    /**
     * Created by validate just before a request is queued; the handler's reply cases dismiss it.
     */
    private ProgressDialog pd = null;
    private NetReceiver receiver;
    /**
     * Assigned in saveUserInfo; the CONNECT_END and MONTHCARD_INFO cases write through it.
     */
    private SharedPreferences userLoginStatus;
    private String userid;
    private int number = 59;
    private MonthCardInfo monthCardInfo = new MonthCardInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_register_3);
        // Adds this screen to LoginActivity's shared activities list.
        LoginActivity.activities.add(this);
        mContext = this;
        backBtn = (Button) findViewById(R.id.back);
        submitBtn = (Button) findViewById(R.id.submit);
        password = (EditText) findViewById(R.id.password);
        password2 = (EditText) findViewById(R.id.password2);
        receiver = new NetReceiver();
        new String(TripleDES.hex2byte(""));
        // Both extras come from the starting Intent; phonenum is the account name sent with the
        // register request and saved afterwards, and verifcode is sent unchanged with the request.
        phonenum = getIntent().getStringExtra("phone");
        verifcode = getIntent().getStringExtra("verifycode");


        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Only letters and digits are allowed; drop the last typed character otherwise
                try {
                    String temp = edt.toString();
                    // Only the final character is checked. For "ab#" the tail is '#' (35), outside
                    // 48–57, 65–90 and 97–122, so a toast shows and the delete leaves "ab"; that
                    // delete fires this watcher again, and 'b' (98) passes. On an empty field
                    // substring(-1, 0) throws and the empty catch ignores it, so clearing the
                    // field is allowed.
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] tempchar = tem.toCharArray();
                    int mid = tempchar[0];
                    if ((mid >= 48 && mid <= 57)
                            || (mid >= 65 && mid <= 90)
                            || (mid >= 97 && mid <= 122)) {
                    } else {
                        Toast.makeText(NewRegisterActivity3.this, R.string.password_format_error, Toast.LENGTH_SHORT).show();
                        edt.delete(temp.length() - 1, temp.length());
                        return;
                    }
                } catch (Exception e) {
                }
            }
        });

        // Same last-character check as the first field, so a rejected character is removed from
        // the confirmation field too.
        password2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Only letters and digits are allowed; drop the last typed character otherwise
                try {
                    String temp = edt.toString();
                    String tem = temp.substring(temp.length() - 1, temp.length());
                    char[] tempchar = tem.toCharArray();
                    int mid = tempchar[0];
                    if ((mid >= 48 && mid <= 57)
                            || (mid >= 65 && mid <= 90)
                            || (mid >= 97 && mid <= 122)) {
                    } else {
                        Toast.makeText(NewRegisterActivity3.this, R.string.password_format_error, Toast.LENGTH_SHORT).show();
                        edt.delete(temp.length() - 1, temp.length());
                        return;
                    }
                } catch (Exception e) {
                }
            }

        });
        // Created on the main thread in onCreate, so its cases run one at a time on the UI thread
        // and may touch views; results from pool tasks reach the screen only as messages here.
        handler = new Handler() {
            public void handleMessage(Message message) {

                switch (message.what) {
                    case MONTHCARD_INFO:
                        // Stores the remaining days from monthCardInfo through userLoginStatus,
                        // which saveUserInfo has to have set first.
                        SharedPreferences.Editor editor = userLoginStatus.edit();
                        editor.putString("userCardInfo", monthCardInfo.getRemainDays());
                        editor.commit();
                        break;

                    case RETURN_DATA_ISNULL:
                        pd.dismiss();

                        if (returnCode == -6) {
                            // The toast is created on first use and then retargeted with setText,
                            // so the shown text matches this branch even when an earlier message
                            // created the toast.
                            if (toast == null) {
                                toast = Toast.makeText(NewRegisterActivity3.this,
                                        R.string.notice_register_email_repeat_error,
                                        Toast.LENGTH_SHORT);
                            }
                            toast.setText(R.string.notice_register_email_repeat_error);
                            toast.show();

                        } else {
                            if (toast == null) {
                                toast = Toast.makeText(NewRegisterActivity3.this,
                                        R.string.notice_register_error,
                                        Toast.LENGTH_SHORT);
                            }
                            toast.setText(R.string.notice_register_error);
                            toast.show();
                        }
                        // Re-enabling the button lets the user submit again after a failure.
                        submitBtn.setClickable(true);
                        break;
                    case LoginHelper.HTTP_FAL:
                    case CONNECT_ERROR:
                        pd.dismiss();

                        if (toast == null) {
                            // Connectivity decides the wording: connected means the server could
                            // not be reached, otherwise the device itself is offline. makeToast
                            // also stores the new toast in the field so later messages reuse it.
                            if (Utils.isNetConnected(NewRegisterActivity3.this)) {
                                makeToast(getString(R.string.notice_connect_server_error));
                            } else {
                                makeToast(getString(R.string.notice_network_error));
                            }
                        } else {
                            if (Utils.isNetConnected(NewRegisterActivity3.this)) {
                                toast.setText(R.string.notice_connect_server_error);
                                toast.show();
                            } else {
                                toast.setText(R.string.notice_network_error);
                                toast.show();
                            }
                        }
                        submitBtn.setClickable(true);
                        break;
                    case HTTP_REGIST_SUCCESS:
                        pd.dismiss();
                        // The reply is a map whose "ret" value of "0" means the account was
                        // created; any other value shows the map's "msg" text instead.
                        Map map = (Map) message.obj;
                        if (map.get("ret").equals("0")) {
                            Toast.makeText(NewRegisterActivity3.this, "注册成功", Toast.LENGTH_SHORT).show();


                            // The profile fetch is queued before saveUserInfo runs, but this
                            // handler finishes the current message before taking the next, so
                            // userLoginStatus is already set when any reply the fetch posts to
                            // handler is processed.
                            ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().getUserInfoRunnable(handler, phonenum));

                            // Saves the trimmed password that registerListener stored in
                            // LoginActivity.strPassword.
                            saveUserInfo(phonenum, LoginActivity.strPassword.trim());

                        } else {
                            Toast.makeText(NewRegisterActivity3.this, (String) map.get("msg"), Toast.LENGTH_SHORT).show();
                            Log.e("sdsadad", "dsfsd");
                        }

                        break;
                    case HTTP_VERFIY_SUCCESS:
                        System.out.println("验证码 过来");
                        // The message object is the text to show as-is.
                        String s = (String) message.obj;
                        Toast.makeText(NewRegisterActivity3.this, s, Toast.LENGTH_SHORT).show();

                        break;

                    case CONNECT_END:

                        // The Boolean payload tells whether the profile fetch succeeded; the main
                        // screen is started either way, but profile fields are copied into
                        // preferences only on success.
                        boolean connect_result = (Boolean) message.obj;
                        if (connect_result) {
                            userid = UserInfo.userIdString;
                            SharedPreferences.Editor editor1 = userLoginStatus.edit();
                            editor1.putString("UserName", UserInfo.UserName);
                            editor1.putString("UserFace", UserInfo.userFace);
                            editor1.putString("LevelName", UserInfo.leveName);
                            editor1.putString("UserPoint", UserInfo.userPoint);
                            editor1.putString("UserRename", UserInfo.UserReName);
                            editor1.putString("UserId", UserInfo.userIdString);
                            editor1.commit();
                            UserUtil.BUY_CLASSES_ORDER_STRING = "5";
                        }
                        Intent intent = new Intent("com.ht.action.mainactivity");
                        startActivity(intent);

                        break;
                    case HttpConnect.CONNECT_ERROR:
                        // The account is registered and saved; only the profile fetch failed.
                        startActivity(new Intent("com.ht.action.mainactivity"));
                        break;
                    default:
                        break;
                }
            };
        };

        submitBtn.setOnClickListener(registerListener);
        // 返回
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // One-shot: after a 200 ms delay the task toggles the soft keyboard once, then cancels the
        // Timer so its thread stops.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver's Flag is what registerListener reads to decide whether a request may be
        // sent; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
    }

    View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Trimmed passwords are kept in LoginActivity's static fields, where the success case
            // later reads strPassword to save it.
            LoginActivity.strPassword = password.getText().toString().trim();
            LoginActivity.strPassword2 = password2.getText().toString().trim();

            if (StringUtil.isEmptyOrNull(password2.getText().toString().trim()) ||
                    StringUtil.isEmptyOrNull(password.getText().toString().trim())) {
                Toast.makeText(NewRegisterActivity3.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Order of checks: both fields non-empty, then equal, then the network flag, then
            // validate's length rule; only after all pass is the request queued, with an empty
            // first argument, the phone number, the verification code and the password text.
            if (password.getText().toString().trim().equals(password2.getText().toString().trim())) {
                if (receiver.Flag) {
                    // validate shows the progress dialog whenever it returns true, so a dialog is
                    // up whenever a request goes out.
                    boolean flag = validate(LoginActivity.strName, LoginActivity.strPassword);
                    if (flag) {
                        ThreadPoolWrap.getThreadPool().executeTask(LoginHelper.getInstance()
                                .requestRegister(handler, "", phonenum, verifcode, password.getText().toString()));
                    }
                } else {
                    Toast.makeText(NewRegisterActivity3.this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NewRegisterActivity3.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Replaces the shared toast field with a new toast and shows it, so the handler's later
     * setText calls reuse this one.
     */
    private void makeToast(String toastMsg) {
        toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Example: "abc12" has length 5 and is rejected, while "abc123" passes. On success it creates,
     * shows and keeps a non-cancelable spinner dialog in pd, which the handler dismisses when a
     * reply arrives.
     */
    public boolean validate(String username, String password) {
        if (StringUtil.isEmptyOrNull(password)) {
            Toast.makeText(NewRegisterActivity3.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (password.length() < 6) {
            Toast.makeText(NewRegisterActivity3.this, R.string.password_format_error, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            pd = new ProgressDialog(mContext);
            pd.setMessage("注册中...");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(false);
            pd.show();
            return true;
        }
    }

    /**
     * @Description: 保存当前用户信息
     */
    private void saveUserInfo(String phoneno, String password) {
        // 获取SharedPreferences对象
        userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userLoginStatus.edit();
        // Clearing and committing first removes every key left from an earlier account, including
        // profile fields, before the new phone number and the TripleDES-encrypted password are
        // written in a second commit.
        editor.clear();
        editor.commit();
        editor.putString("UserName", phoneno);
        editor.putString("UserPassword", TripleDES.keyEncrypt(password));
        editor.commit();
    }

    /**
     * Analytics page tracking: onPause ends and onResume starts the same "MainScreen" page name,
     * so the two calls stay paired.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 友盟
        MobclickAgent.onPageEnd("MainScreen"); // 友盟
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟
        MobclickAgent.onPageStart("MainScreen"); // 友盟
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onStart.
        unregisterReceiver(receiver);
    }

}
