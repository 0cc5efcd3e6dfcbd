/*
 * Hosts a Gensee live broadcast: joins the session, shows the document stream in a fixed panel,
 * and offers chat and video as two swipeable pages that share one Player instance. initView
 * creates the Player and starts the join; initData then builds the document fragment and the pager
 * fragments around that same Player. Player callbacks mostly turn into Handler messages, and the
 * Handler updates the tip banner, toasts and dialogs. bJoinSuccess makes leave/release run at most
 * once across the menu jump, back navigation and onDestroy. mType, set through setFullType,
 * decides which panels are hidden when the device rotates to landscape.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.utils.GenseeLog;
import com.ht.exam.R;
import com.ht.exam.gensee.fragment.ChatFragment;
import com.ht.exam.gensee.fragment.DocFragment;
import com.ht.exam.gensee.fragment.ViedoFragment;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.widget.CustomViewPager;

public class FreeLiveGenseeActivity extends CommonActivity implements
        OnPlayListener, View.OnClickListener {
    private static final String TAG = "FreeLiveGenseeActivity";
    private com.gensee.player.Player mPlayer;
    /**
     * Starts true, so back asks for confirmation and releasePlayer acts. releasePlayer is the only
     * place that sets it to false.
     */
    private boolean bJoinSuccess = true;
    private RelativeLayout relTip;
    private TextView txtTip;
    private TextView tv_gensee_chat, tv_gensee_video, head_title, head_more;
    private RelativeLayout rl_gensee_chat, rl_gensee_video, rl_gensee_ppt;
    private CustomViewPager vp_gensee_videoandchat;
    private LinearLayout ll_gensee_tabtitle;
    private ViedoFragment mViedoFragment;
    private ChatFragment mChatFragment;
    private DocFragment mDocFragment;
    private Button head_back;
    private View la_freelinegensee_head;

    /**
     * Stays null until setFullType is called. While null, neither branch of videoFullScreen or
     * videoNormalScreen matches, so rotation changes no visibility.
     */
    private String mType;

    @Override
    protected void loadViewLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Android only accepts requestWindowFeature before content is added, so this must stay
        // ahead of setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_freelive);
    }

    @Override
    protected void initView() {
        la_freelinegensee_head = findViewById(R.id.la_freelinegensee_head);
        head_back = (Button)la_freelinegensee_head.findViewById(R.id.head_back);
        head_title = (TextView) la_freelinegensee_head
                .findViewById(R.id.head_title);
        head_title.setText(getIntent().getStringExtra("title"));
        head_more = (TextView) la_freelinegensee_head
                .findViewById(R.id.head_more);
        rl_gensee_ppt = (RelativeLayout) findViewById(R.id.rl_gensee_ppt);
        rl_gensee_video = (RelativeLayout) findViewById(R.id.rl_gensee_video);
        rl_gensee_chat = (RelativeLayout) findViewById(R.id.rl_gensee_chat);
        tv_gensee_video = (TextView) findViewById(R.id.tv_gensee_video);
        tv_gensee_chat = (TextView) findViewById(R.id.tv_gensee_chat);
        vp_gensee_videoandchat = (CustomViewPager) findViewById(R.id.vp_gensee_videoandchat);
        ll_gensee_tabtitle = (LinearLayout) findViewById(R.id.ll_gensee_tabtitle);
        relTip = (RelativeLayout) findViewById(R.id.rl_tip);
        txtTip = (TextView) findViewById(R.id.tv_tip);

        // The Player must exist before initData runs, because every fragment built there receives
        // this same reference.
        mPlayer = new com.gensee.player.Player();

        // Starts the join as soon as the views exist. Callbacks may arrive before the fragments
        // are attached.
        initInitParam();

    }

    @Override
    protected void initData() {
        initModule();
        initViewpager();
    }

    private void initViewpager() {

        // Both fragments get the same Player as the document fragment, so each stream is fed by
        // one session.
        mChatFragment = ChatFragment.getInstance(this, mPlayer);
        mViedoFragment = ViedoFragment.getInstance(this, mPlayer);

        vp_gensee_videoandchat.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mChatFragment, mViedoFragment));
        vp_gensee_videoandchat.setCurrentItem(0);
        vp_gensee_videoandchat.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                loadView(arg0);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // onPageSelected does not fire for the initial item, so the tab styling is applied by hand
        // once.
        loadView(0);
    }

    /**
     * Index 0 gives the video tab a white background and red text, and the chat tab the guide
     * background with white text. Index 1 swaps them. Any other index leaves the styling
     * unchanged.
     */
    @SuppressLint("ResourceAsColor")
	private void loadView(int index) {
        switch (index) {
        case 0:
            rl_gensee_video.setBackgroundResource(R.color.white);
            rl_gensee_chat.setBackgroundResource(R.drawable.guide_head_bg);
            tv_gensee_video.setTextColor(getResources().getColor(R.color.red));
            tv_gensee_chat.setTextColor(getResources().getColor(R.color.white));
            break;
        case 1:
            rl_gensee_video.setBackgroundResource(R.drawable.guide_head_bg);
            rl_gensee_chat.setBackgroundResource(R.color.white);
            tv_gensee_video.setTextColor(getResources()
                    .getColor(R.color.white));
            tv_gensee_chat.setTextColor(getResources().getColor(R.color.red));
            break;
        }
    }

    private void initModule() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        processDocFragment(ft);
        ft.commit();
    }

    /**
     * Adds the document fragment into rl_gensee_ppt only on the first call. A later call just
     * shows the instance it already has, so no duplicate is stacked.
     */
    private void processDocFragment(FragmentTransaction ft) {
        if (null == mDocFragment) {
            mDocFragment = DocFragment.getInstance(this, mPlayer);
            ft.add(R.id.rl_gensee_ppt, mDocFragment);
        } else {
            ft.show(mDocFragment);
        }
    }

    @Override
    protected void initEvent() {
        head_back.setOnClickListener(this);
        rl_gensee_video.setOnClickListener(this);
        rl_gensee_chat.setOnClickListener(this);
        head_more.setOnClickListener(this);
    }

    @Override
    protected void initNetLoading() {

    }

    /**
     * Builds the join parameters from a fixed domain, the "zhiboid" and "passwd" extras, and the
     * user name held in UserInfo. The extras are passed as they are, even when null.
     */
    public void initInitParam() {
        String domain = "webcast-site.example";
        String number = getIntent().getStringExtra("zhiboid");
        String joinPwd = getIntent().getStringExtra("passwd");
        InitParam initParam = new InitParam();

        initParam.setDomain(domain);
        initParam.setLiveId(number);
        initParam.setNickName(UserInfo.UserName);
        initParam.setJoinPwd(joinPwd);

        initParam.setServiceType(ServiceType.ST_CASTLINE);

        // The banner stays up until onErr or onJoin hides it.
        showTip(true, "正在玩命加入...");
        initPlayer(initParam);
    }

    private void initPlayer(InitParam initParam) {
        mPlayer.join(getApplicationContext(), initParam, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The pager item and the tab styling are both set here. setCurrentItem may also fire
        // onPageSelected, which only repeats the same styling.
        case R.id.rl_gensee_chat:
            vp_gensee_videoandchat.setCurrentItem(0);
            loadView(0);
            break;

        case R.id.rl_gensee_video:
            vp_gensee_videoandchat.setCurrentItem(1);
            loadView(1);
            break;
        case R.id.head_back:
            finish();
            break;
        case R.id.head_more:
            // Proceeds only when the "videoUrl" extra is present and non-empty. The player is
            // released first, so the later onDestroy finds bJoinSuccess false and releases nothing
            // again.
            if(getIntent().getStringExtra("videoUrl") != null && !getIntent().getStringExtra("videoUrl").equals("")){
                releasePlayer();
                Intent intent = new Intent(FreeLiveGenseeActivity.this, FreeLivePageActivity.class);
                intent.putExtra("videoUrl", getIntent().getStringExtra("videoUrl"));
                Log.e("11111111111111",getIntent().getStringExtra("videoUrl"));
                startActivity(intent);
                finish();
            }else{
                MyToast.showDialog(FreeLiveGenseeActivity.this, "web地址错误");
            } 
            break;
        }
    }

    @Override
    public void onAudioLevel(int arg0) {

    }

    @Override
    public void onCaching(boolean enable) {
        GenseeLog.d(TAG, "onCaching isCaching = " + enable);
        // Two messages go out per callback: one to the banner (shown while caching, hidden when it
        // ends) and one that becomes a toast through myShowDialog.
        mHandler.sendEmptyMessage(enable ? HANDlER.CACHING : HANDlER.CACHING_END);
        myShowDialog(FreeLiveGenseeActivity.this, enable ? "正在缓冲" : "缓冲完成");
    }

    @Override
    public void onDocSwitch(int arg0, String arg1) {
    }

    @Override
    public void onErr(int arg0) {
        // msg stays null for any code not listed. The banner is still hidden, but then no dialog
        // appears.
        String msg = null;
        switch (arg0) {
        case -100:
            msg = "域名domain不正确";
            break;
        case -101:
            msg = "请求超时，稍后重试";
            break;
        case -103:
            msg = "站点不可用，请联系客服或相关人员";
            break;
        case -104:
            msg = "网络不可用，请检查网络连接正常后再试";
            break;
        case -106:
            msg = "service  错误，请确认是webcast还是training";
            break;
        case -107:
            msg = "initparam参数不全";
            break;
        case -108:
            msg = "第三方认证失败";
            break;

        case 0:
            msg = "编号不存在";
            break;
        case 4:
            msg = "口令错误";
            break;
        case 5:
            msg = "站点登录帐号或登录密码错误";
            break;

        }
        showTip(false, "");
        if (null != msg)
            myShowDialog(FreeLiveGenseeActivity.this, msg);

    }

    @Override
    public void onJoin(int arg0) {
        String msg = null;
        switch (arg0) {
        case 6:
            msg = "加入成功";
            break;
        case 7:
            msg = "正在加入";
            break;
        case 8:
            msg = "连接失败";
            break;
        case 10:
            msg = "连接服务器失败";
            break;
        case 11:
            msg = "直播还未开始";
            break;
        case 12:
            msg = "人数已满";
            break;

        }
        // Unlike onErr, this always calls myShowDialog, even when the code is not in the switch.
        // The not-started text is the one the Handler turns into a two-button dialog.
        showTip(false, "");
        myShowDialog(FreeLiveGenseeActivity.this, msg);

    }

    @Override
    public void onLeave(int arg0) {
        String msg = null;
        switch (arg0) {
        case 1:
            msg = "您已经退出直播间";
            break;
        case 2:
            msg = "您已被踢出直播间";
            // For code 2 the Handler shows the kicked-out dialog, and showErrorMsg below shows a
            // second dialog. Confirming either one finishes the activity.
            mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
            break;

        case 3:
            msg = "连接超时，您已经退出直播间";
            break;

        case 4:
            msg = "直播已经停止";
            break;

        case 5:
            msg = "您已退出直播间，请检查网络、直播间等状态";
            break;

        }
        if (null != msg)
            showErrorMsg(msg);

    }

    @Override
    public void onPublish(boolean arg0) {
        // myShowDialog drops the "直播中" text, so only the paused state reaches the user.
        myShowDialog(FreeLiveGenseeActivity.this, arg0 ? "直播中" : "直播暂停");
    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {

    }

    @Override
    public void onPublicMsg(long arg0, String arg1) {

    }

    /**
     * Posts the text to mHandler from a short-lived thread, so the toast or dialog is built on the
     * Handler's thread. The freeLiveGenseeActivity parameter is not read.
     */
    private void myShowDialog(final FreeLiveGenseeActivity freeLiveGenseeActivity,
            final String yazhi) {
        if ("直播中".equals(yazhi)) {

        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = HANDlER.myShowDialog;
                    msg.obj = yazhi;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }

    }

    /**
     * Created as a field initializer, so it binds to the thread that constructs the activity. Work
     * posted from callbacks and helper threads therefore touches views from that single thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case HANDlER.SUCCESSLEAVE:// 踢出
                dialog();
                break;
            case HANDlER.CACHING:// 缓冲中
                showTip(true, "正在缓冲...");
                break;
            case HANDlER.CACHING_END:// 缓冲结束
                showTip(false, "");
                break;
            case HANDlER.myShowDialog:
                String message = (String) msg.obj;
                // Only this exact text gets a real dialog. "去刷题" opens ZTKActivity and "知道了" just
                // closes this screen, and both finish the activity. Every other text goes to
                // MyToast.
                if ("直播还未开始".equals(message)) {
                    AlertDialog.Builder a = new AlertDialog.Builder(
                            FreeLiveGenseeActivity.this);
                    a.setMessage(message);
                    a.setPositiveButton("去刷题", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent();
                            intent.setClass(FreeLiveGenseeActivity.this,
                                    ZTKActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    a.setNegativeButton("知道了",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    finish();
                                }
                            });
                    a.show();
                } else {
                    MyToast.showDialog(FreeLiveGenseeActivity.this, message);
                }
              break;
            case HANDlER.SHOWTiP:
                // The flag and text come from the Bundle built in showTip. When hiding, the text
                // is ignored and the banner goes GONE.
                boolean isShow = msg.getData().getBoolean("isShow");
                if (isShow) {
                    if (relTip.getVisibility() != View.VISIBLE) {
                        relTip.setVisibility(View.VISIBLE);
                    }
                    txtTip.setText(msg.getData().getString("tip"));
                } else {
                    relTip.setVisibility(View.GONE);
                }
                break;
            case HANDlER.RECONNECTING:
                showTip(true, "正在重连...");
                break;
            // User roster messages are received but change nothing on screen.
            case HANDlER.USERINCREASE:// 用户加入
            case HANDlER.USERDECREASE:// 用户退出
            case HANDlER.USERUPDATE:// 用户更新
            
                break;
            
            
            default:
                break;
            }
            super.handleMessage(msg);
        };
    };

    @Override
    public void onReconnecting() {
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    @Override
    public void onRosterTotal(int arg0) {

    }

    @Override
    public void onSubject(String arg0) {

    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onUserJoin(com.gensee.entity.UserInfo arg0) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE,
                arg0));
    }

    @Override
    public void onUserLeave(com.gensee.entity.UserInfo arg0) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE,
                arg0));
    }

    @Override
    public void onUserUpdate(com.gensee.entity.UserInfo arg0) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE, arg0));
    }
    
    
    
    @Override
    public void onBackPressed() {
        // Until the player has been released, back shows a leave confirmation instead of closing
        // at once.
        if (bJoinSuccess) {
            dialogLeave();
        } else {
            super.onBackPressed();
        }
    };

    private void dialogLeave() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FreeLiveGenseeActivity.this);
        dialog.setMessage("确定离开");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog alertDialog = dialog.create();
        // A touch outside does not dismiss the dialog, so it only closes through a button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * These are the "what" codes for mHandler messages. The values must stay distinct, because
     * handleMessage switches on them.
     */
    interface HANDlER {
        int USERINCREASE = 1;// 用户加入
        int USERDECREASE = 2;// 用户退出
        int USERUPDATE = 3;// 用户更新
        int SUCCESSJOIN = 4;
        int CACHING = 6;// 缓冲中
        int CACHING_END = 7;// 缓冲结束
        int SUCCESSLEAVE = 5;// 踢出
        int RECONNECTING = 8;// 重连中
        int SHOWTiP = 1216;// 显示提示
        int myShowDialog = 2416;
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        // Queued tips and dialogs are dropped so none is shown on the finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void releasePlayer() {
        // The flag makes this idempotent. For example, the menu jump releases the player and sets
        // the flag false, then onDestroy calls this again and skips leave/release.
        if (null != mPlayer && bJoinSuccess) {
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
        }
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ChatFragment mChatFragment;
        private ViedoFragment mViedoFragment;

        public MyFragmentPagerAdapter(FragmentManager fm,
                ChatFragment chatfragment, ViedoFragment viedofragment) {
            super(fm);
            this.mChatFragment = chatfragment;
            this.mViedoFragment = viedofragment;
        }

        @Override
        public int getCount() {
            // The page count is fixed at two. Position 1 returns the video fragment, and every
            // other position, including 0, returns chat.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (1 == position) {
                return mViedoFragment;
            } else {
                return mChatFragment;
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        
        // Any orientation other than landscape, such as portrait, takes the normal-screen path.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {        
        	videoFullScreen();
        } else 
        {
        	videoNormalScreen();
        }
    }
        
    private void videoNormalScreen()
    {   	
       // "video" brings back the header, tab strip and document panel. "doc" brings back the
       // header, tab strip and pager. Any other value, or null, changes nothing.
       if(!"".equals(mType) && "video".equals(mType)){
    	   la_freelinegensee_head.setVisibility(View.VISIBLE);
    	   ll_gensee_tabtitle.setVisibility(View.VISIBLE);
    	   rl_gensee_ppt.setVisibility(View.VISIBLE);
       }else if((!"".equals(mType)) && ("doc".equals(mType))){
    	   la_freelinegensee_head.setVisibility(View.VISIBLE);
    	   ll_gensee_tabtitle.setVisibility(View.VISIBLE);
    	   vp_gensee_videoandchat.setVisibility(View.VISIBLE);  
       }		   
    }
    
    private void videoFullScreen()
    {  	
       // "video" hides everything except the pager, which holds the video page. "doc" hides the
       // pager, leaving the document panel. Other values change nothing.
       if(!"".equals(mType) && "video".equals(mType)){
    	   la_freelinegensee_head.setVisibility(View.GONE);
    	   ll_gensee_tabtitle.setVisibility(View.GONE);
    	   rl_gensee_ppt.setVisibility(View.GONE);
       }else if((!"".equals(mType)) && ("doc".equals(mType))){
    	   la_freelinegensee_head.setVisibility(View.GONE);
    	   ll_gensee_tabtitle.setVisibility(View.GONE);
    	   vp_gensee_videoandchat.setVisibility(View.GONE);
       }		
    }
    
    /**
     * Posts to the UI thread itself instead of going through mHandler. Confirming the dialog
     * finishes the activity.
     */
    private void showErrorMsg(final String sMsg ) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(FreeLiveGenseeActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage(sMsg);
                dialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        finish();
                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    /**
     * Runs from the SUCCESSLEAVE message. The only button dismisses the dialog and closes the
     * activity.
     */
    protected void dialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FreeLiveGenseeActivity.this);
        dialog.setMessage("你已经被踢出");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                finish();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    
    /**
     * Packs the flag and text into a Bundle and posts a SHOWTiP message from a new thread. Calls
     * made in a row can therefore reach the Handler in any order.
     */
    private void showTip(final boolean isShow , final String tip){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = HANDlER.SHOWTiP;
                Bundle b = new Bundle();
                b.putBoolean("isShow", isShow);
                b.putString("tip", tip);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    
    /**
     * Only stores the value. It takes effect at the next configuration change.
     */
    public void setFullType(String type){
    	this.mType = type;
    }
    
 }
