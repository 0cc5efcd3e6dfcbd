/*
 * Shows the user's account page: it binds the profile labels and menu rows, sends each tap to the
 * matching screen, and fills the name, month-card days, study-coin balance and avatar from the
 * static UserInfo values when reFreshInfo is called. Logout is a chain of two dialogs. Keeping
 * downloads clears the user data at once. Deleting them shows a spinner, removes the user's
 * offline files in runnable, and finishes in mHandler. getInstance must run before any logout,
 * because deleteUserInfo uses the static pager it sets, and initData must run too, because it sets
 * helper and the preference handles.
 */
package com.ht.exam.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shop.NewMonthCardActivity;
import com.ht.exam.R;
import com.ht.exam.activity.ClassActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.MoreActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.activity.MyOrderPageActivity;
import com.ht.exam.activity.NewUserVoucher2;
import com.ht.exam.activity.OfflineManagerActivity;
import com.ht.exam.activity.PersonInfoActivity;
import com.ht.exam.activity.PlayRecordActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.piccutPhoto.CircularImage;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.AsyncImageLoader;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.NoScollViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * @Description <我的界面>
 * @FILE: InfoFragment
 */
@SuppressWarnings("deprecation")
public class InfoFragment extends BaseFragment {

    /* 昵称 */
    private TextView tv_info_username;
    /* 登录还是退出登录 */
    private TextView tv_info_loginout;

    /* 登录提示语 */
    private TextView tv_info_hint;

    /* 包月卡剩余*/
    private TextView tv_info_monthcard_remain;
    /* 学习币余额 */
    private TextView tv_info_monthcard_studymoney;

    /* 包月卡包月界面 */
    private ImageView img_info_monthcardbuy;

    /* 用户头像*/
    private CircularImage img_home_userface;

    /* 普通课程 */
    private RelativeLayout rl_info_ordinary;
    /* 包月课程 */
    private RelativeLayout rl_info_monthcard;
    /* 十元铺子 */
    private RelativeLayout rl_info_ten;
    /* 代金券 */
    private RelativeLayout rl_info_voucher;
    /* 购物车 */
    private RelativeLayout rl_info_car;
    /* 我的订单 */
    private RelativeLayout rl_info_order;
    /* 我的收藏 */
    private RelativeLayout rl_info_collect;
    /* 播放记录 */
    private RelativeLayout rl_info_record;
    /* 缓存管理 */
    private RelativeLayout rl_info_cache;
    /* 个人信息 */
    private RelativeLayout rl_info_pass;
    /* 设置 */
    private RelativeLayout rl_info_setting;

    /**
     * Spinner for the delete-downloads path only; it stays null until the 删除 button creates it,
     * and mHandler dismisses it.
     */
    private ProgressDialog pd = null;
    /**
     * Fragment总容器
     **/
    private static NoScollViewPager m_vp_main;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; the returned view becomes the fragment's content.
        View infoView = inflater.inflate(R.layout.fragment_main_info, null);
        tv_info_username = (TextView) infoView.findViewById(R.id.tv_info_username);
        tv_info_hint = (TextView) infoView.findViewById(R.id.tv_info_hint);

        tv_info_monthcard_remain = (TextView) infoView.findViewById(R.id.tv_info_monthcard_remain);
        tv_info_monthcard_studymoney = (TextView) infoView.findViewById(R.id.tv_info_monthcard_studymoney);

        img_info_monthcardbuy = (ImageView) infoView.findViewById(R.id.img_info_monthcardbuy);
        img_home_userface = (CircularImage) infoView.findViewById(R.id.img_home_userface);

        rl_info_ordinary = (RelativeLayout) infoView.findViewById(R.id.rl_info_ordinary);
        rl_info_monthcard = (RelativeLayout) infoView.findViewById(R.id.rl_info_monthcard);
        rl_info_ten = (RelativeLayout) infoView.findViewById(R.id.rl_info_ten);
        rl_info_voucher = (RelativeLayout) infoView.findViewById(R.id.rl_info_voucher);
        rl_info_car = (RelativeLayout) infoView.findViewById(R.id.rl_info_car);
        rl_info_order = (RelativeLayout) infoView.findViewById(R.id.rl_info_order);
        rl_info_collect = (RelativeLayout) infoView.findViewById(R.id.rl_info_collect);
        rl_info_record = (RelativeLayout) infoView.findViewById(R.id.rl_info_record);
        rl_info_cache = (RelativeLayout) infoView.findViewById(R.id.rl_info_cache);
        rl_info_pass = (RelativeLayout) infoView.findViewById(R.id.rl_info_pass);
        rl_info_setting = (RelativeLayout) infoView.findViewById(R.id.rl_info_setting);
        tv_info_loginout = (TextView) infoView.findViewById(R.id.tv_info_loginout);

        // Every clickable row and the logout label send taps to this fragment's onClick, which
        // tells them apart by view id, so a new row needs both a listener here and a case there.
        img_info_monthcardbuy.setOnClickListener(this);
        rl_info_ordinary.setOnClickListener(this);
        rl_info_monthcard.setOnClickListener(this);
        rl_info_ten.setOnClickListener(this);
        rl_info_voucher.setOnClickListener(this);
        rl_info_car.setOnClickListener(this);
        rl_info_order.setOnClickListener(this);
        rl_info_collect.setOnClickListener(this);
        rl_info_record.setOnClickListener(this);
        rl_info_cache.setOnClickListener(this);
        rl_info_pass.setOnClickListener(this);
        rl_info_setting.setOnClickListener(this);
        tv_info_loginout.setOnClickListener(this);

        return infoView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // helper is only set here; useridSharedPreferences is read again when a logout is confirmed.
        // The logout dialogs and the runnable depend on this having run first.
        helper = MainDbHelper.getInstance(getActivity());
        userLoginStatus = Preference.getSharedPreferences(getActivity());
        useridSharedPreferences = userLoginStatus.getString("UserId", "");
    }

    /**
     * Nothing to wire here, since initView already registers every listener.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // One Intent is built per tap and filled by the matching case; a tap on a view with no
        // case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_info_setting:
                // Settings is the only screen opened for a result, with request code 1.
                intent.setClass(getActivity(), MoreActivity.class);
                intent.putExtra("title", "设置");
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_info_pass:
                // The image extra is added only when the face URL is non-null, non-empty and not
                // the literal text null. Its bytes come from UserInfo.userfaceBtm, which the image
                // callback in reFreshInfo stores, so before that load finishes Bitmap2Bytes
                // receives null and the extra is null.
                intent.setClass(getActivity(), PersonInfoActivity.class);
                //用户头像存在
                if (UserInfo.userFace != null
                        && (!"".equals(UserInfo.userFace)
                        & !UserInfo.userFace.equals("null"))) {
                    intent.putExtra("image",
                            Bitmap2Bytes(UserInfo.userfaceBtm));
                }
                startActivity(intent);
                break;
            case R.id.tv_info_loginout:
                // reFreshInfo sets this label to 退出登录 only for login status 2; any other text,
                // such as the guest 切换账号, makes the tap open the login screen instead.
                if ("退出登录".equals(tv_info_loginout.getText())) {
                    String message = "您确定要注销当前的账号吗？";
                    showLogOutDialog(message);
                } else {
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_info_monthcardbuy:
                intent.setClass(context, NewMonthCardActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_info_ordinary:
                intent.setClass(getActivity(), ClassActivity.class);
                intent.putExtra("title", "普通课程");
                startActivity(intent);
                break;
            case R.id.rl_info_monthcard:
                intent.setClass(getActivity(), ClassActivity.class);
                intent.putExtra("title", "包月卡课程");
                startActivity(intent);
                break;
            case R.id.rl_info_ten:
                intent.setClass(getActivity(), ClassActivity.class);
                intent.putExtra("title", "十元铺子");
                startActivity(intent);
                break;
            case R.id.rl_info_voucher:
                intent.setClass(getActivity(), NewUserVoucher2.class);
                intent.putExtra("title", "我的代金券");
                startActivity(intent);
                break;
            case R.id.rl_info_car:
                intent.setClass(getActivity(), ShopCartActivity.class);
                intent.putExtra("title", "我的购物车");
                startActivity(intent);
                break;
            case R.id.rl_info_order:
                intent.setClass(getActivity(), MyOrderPageActivity.class);
                intent.putExtra("title", "我的订单");
                startActivity(intent);
                break;
            case R.id.rl_info_collect:
                intent.setClass(getActivity(), MyCollectActivity.class);
                intent.putExtra("source", "shoucang");
                startActivity(intent);
                break;
            case R.id.rl_info_record:
                intent.setClass(getActivity(), PlayRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_info_cache:
                intent.setClass(getActivity(), OfflineManagerActivity.class);
                intent.putExtra("select", "未完成");
                startActivity(intent);
                break;
        }
    }

    /**
     * First logout step: OK re-reads UserId and opens the second dialog, while cancel closes with
     * nothing changed.
     */
    protected void showLogOutDialog(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Dialog dialog = builder.setTitle(string)
                .setPositiveButton(R.string.ok,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // 登录可能在本页创建之后，删除下载时按现在的用户
                                useridSharedPreferences = userLoginStatus.getString("UserId", "");
                                showLogOutAndDeleteDialog("是否删除已下载的课件？");
                            }
                        })
                .setNegativeButton(
                        R.string.cancel,
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Second logout step. The positive button, labelled 取消, keeps the downloaded files and clears
     * the session and tables right away. The negative button, labelled 删除, shows a blocking
     * spinner, clears the session, and queues runnable; the table cleanup and Manager.loginState =
     * 3 then happen in mHandler after the files are gone.
     */
    protected void showLogOutAndDeleteDialog(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Dialog dialog = builder.setTitle(string)
                .setPositiveButton(
                        "取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                deleteUserInfo();
                                // Called without a user id, unlike deleteAllTablesAndOfflineClass,
                                // which mHandler calls with the captured id on the delete path.
                                helper.deleteAllTables();
                                Manager.loginState = 3;
                                // Status 0 is neither the guest value 1 nor the logged-in value 2
                                // that reFreshInfo checks, so a later refresh leaves the name,
                                // hint and logout labels as they were.
                                Preference.setLoginStatus(context,0);
                            }
                        })
                .setNegativeButton(
                        "删除",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // A new spinner is built on each tap, and setCancelable(false)
                                // blocks the back key, so only mHandler's message 0 closes it.
                                pd = new ProgressDialog(getActivity());
                                pd.setMessage("加载中...");
                                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                pd.setCancelable(false);
                                pd.show();
                                // The session is reset before the files are deleted. runnable uses
                                // useridSharedPreferences, which the first dialog already
                                // captured, so this reset does not change whose files are removed.
                                deleteUserInfo();
                                // runnable does not touch views itself; it reports back through
                                // mHandler, which finishes the logout.
                                ThreadPoolWrap.getThreadPool().executeTask(
                                        runnable);
                                Preference.setLoginStatus(context,0);
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Clears the session: it sends controlState 1 to the offline video service, wipes the userInfo
     * preferences except UserId, resets the static user fields and the login key, and shows the
     * pager's first page. The keep path calls it once, and the delete path calls it again from
     * mHandler.
     */
    protected void deleteUserInfo() {

        // 通知离线视频服务
        Intent intentPus = new Intent();
        intentPus.setAction("com.ht.exam.service.OffLineVideoService");
        // setPackage makes the intent explicit to this app, which newer Android versions require
        // before startService will accept an action-only intent.
        intentPus.setPackage(getActivity().getPackageName());
        intentPus.putExtra("controlState", 1);
        getActivity().startService(intentPus);

        SharedPreferences userLoginStatus = getActivity().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        // UserId is read before clear() and written back, so the last user id survives logout
        // while every other key in userInfo is removed.
        String id = userLoginStatus.getString("UserId", "");
        SharedPreferences.Editor edit = userLoginStatus.edit();
        edit.clear();
        edit.putString("UserId", id);
        edit.commit();

        UserInfo.UserName = null;
        UserUtil.BUY_CLASSES_ORDER_STRING = "4";
        Preference.setLoginKey(context, "");
        // Uses the static pager set in getInstance; if getInstance was never called, this line
        // throws a NullPointerException.
        m_vp_main.setCurrentItem(0);
        UserInfo.toLogin = false;
    }

    /**
     * Deletes each file that helper lists as an offline video for the captured user id, then sends
     * message 0 so mHandler can finish the logout. A null list skips the loop, but the message is
     * still sent, so the spinner still closes.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // useridSharedPreferences is the id read again when the logout was confirmed.
            ArrayList<String> videoOffLineList = helper
                    .getVideoOffLineListByUserid(useridSharedPreferences);
            if (videoOffLineList != null) {
                for (int i = 0; i < videoOffLineList.size(); i++) {
                    // Each entry is mapped through getLocalUrl to its local path. The boolean from
                    // delete() is ignored, so a file that cannot be removed does not stop the
                    // loop.
                    File file = new File(getLocalUrl(videoOffLineList.get(i)));
                    file.delete();
                }
            }
            mHandler.sendEmptyMessage(0);
        }
    };

    /*
     * 本地存储路径
     */
    protected String getLocalUrl(String string) {

        // 与下载服务写的同一路径
        return FileUtils.getLocalUrl(string, getActivity());
    }

    /**
     * Bitmap 转为 PNG 字节数组
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = null;
        // A null bitmap yields null, not an empty array. The quality of 100 has no effect, because
        // PNG is lossless.
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            result = baos.toByteArray();
        }
        return result;
    }

    /**
     * Set in initData and used by both logout buttons, runnable and mHandler.
     */
    private MainDbHelper helper;
    private SharedPreferences userLoginStatus;
    /**
     * Whose offline files are deleted; it is read in initData and read again when the first logout
     * dialog is confirmed.
     */
    private String useridSharedPreferences;

    /**
     * The pager goes into a static field shared by all instances, so the most recent call wins,
     * and every InfoFragment's deleteUserInfo switches that one pager.
     */
    public static Fragment getInstance(NoScollViewPager m_vp_main) {
        InfoFragment.m_vp_main = m_vp_main;
        return new InfoFragment();
    }

    /**
     * Repaints the page from UserInfo and the stored login status. Status 1 shows the name with a
     * guest tag and 切换账号, and status 2 shows the plain name and 退出登录; any other status leaves
     * those three labels untouched. An empty remainDays or userMoney shows 0: remainDays "" gives
     * 包月卡剩余：0天, and "15" gives 包月卡剩余：15天.
     */
    public void reFreshInfo() {
        if (Preference.getLoginStatus(context) == 1) {
            tv_info_username.setText(UserInfo.UserName + "(游客)");
            tv_info_loginout.setText("切换账号");
            tv_info_hint.setText("您正处于游客模式，请尽快登陆");
        } else if (Preference.getLoginStatus(context) == 2) {
            tv_info_username.setText(UserInfo.UserName);
            tv_info_loginout.setText("退出登录");
            tv_info_hint.setText("");
        }
        tv_info_monthcard_remain.setText("包月卡剩余：" + ("".equals(UserInfo.remainDays) ? "0" : UserInfo.remainDays) + "天");
        tv_info_monthcard_studymoney.setText("学习币余额：" + ("".equals(UserInfo.userMoney) ? "0" : UserInfo.userMoney));

        // "".equals is null-safe, and the null test after it sends a null URL here too, so both
        // null and empty face URLs show the default head background.
        if ("".equals(UserInfo.userFace) || UserInfo.userFace == null) {
            img_home_userface.setBackgroundResource(R.drawable.me_head_bg);
        } else {
            /* 通过AsyncImageLoader接口来异步加载图片 */
            AsyncImageLoader.loadDrawable(UserInfo.userFace,
                    new AsyncImageLoader.ImageCallback() {
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            // Kept in UserInfo.userfaceBtm so that onClick can pack it into PNG
                            // bytes for the personal info screen.
                            UserInfo.userfaceBtm = bitmap;
                            Drawable drawable = new BitmapDrawable(bitmap);
                            img_home_userface.setImageDrawable(drawable);
                        }
                    });
        }
    }

    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that created the fragment. Message 0 comes only from runnable and ends the delete
     * path: the session is reset again, deleteAllTablesAndOfflineClass runs for the captured id,
     * the login state becomes 3, and the spinner closes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    deleteUserInfo();
                    helper.deleteAllTablesAndOfflineClass(useridSharedPreferences);
                    Manager.loginState = 3;
                    // pd was created in the 删除 handler before runnable was queued, so it is
                    // already set when message 0 arrives.
                    pd.dismiss();
                    break;
            }
        }
    };

}
