/*
 * Shows the lecture-notes list of a course and two recommendation tiles. setRequest sends the
 * course id through a CommonJiangYiDeatilsTask. Its what=1 reply carries the list, which sets the
 * count text and the list adapter. A what=2 reply, or a null list, shows the "no notes" text
 * instead. onClick opens the matching recommended app when the package check passes, and otherwise
 * opens its download page in a viewer.
 */
package com.ht.exam.common_details_view;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.http.CommonJiangYiDeatilsTask;
import com.ht.exam.adapter.NewJiangyiViewAdapter;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.CommonJiangYiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公用课详情讲义
 */
public class CommonJiangyiView implements View.OnClickListener {

    private Context mContext;
    private TextView mVideoSizeTv;
    private NewJiangyiViewAdapter mVideoViewAdapter;
    private ListView list;
    private String videoSize;
    private String id;
    private Handler handler;
    private List<CommonJiangYiBean> datas;
    private ProgressDialog pd = null;
    private RelativeLayout mTuiJianOneRl;
    private RelativeLayout mTuiJianTwoRl;
    private CommonDetailPlayActivity commonDetailPlayActivity;

	/**
	 * Leaves the views, id, handler and dialog unset. Only onClick can be used, since it needs
	 * nothing but mContext.
	 */
	public CommonJiangyiView(Context context) {
        this.mContext = context;
    }

    /**
     * The handler and activity are not used here. They are passed on to NewJiangyiViewAdapter when
     * the list first arrives.
     */
    public CommonJiangyiView(Context context, View view, String id, Handler handler, CommonDetailPlayActivity commonDetailPlayActivity) {
        this.mContext = context;
        this.id = id;
        this.handler = handler;
        this.commonDetailPlayActivity = commonDetailPlayActivity;
        init(view);
    }

    private void init(View v) {
        mVideoSizeTv = (TextView) v.findViewById(R.id.tv_jiangyi_count);
        list = (ListView) v.findViewById(R.id.jiangyi_list);
        mTuiJianOneRl = (RelativeLayout) v.findViewById(R.id.tuijian_one);
        mTuiJianTwoRl = (RelativeLayout) v.findViewById(R.id.tuijian_two);
        pd = new ProgressDialog(mContext);
    }

    /**
     * Fetches only while no adapter exists. An offline or failed attempt leaves it null, so
     * calling again retries.
     */
    public void setRequest() {
        if (mVideoViewAdapter == null) {
            setHttp();
        }
    }

    private void setHttp() {
        if (StringUtil.isNetConnected(mContext)) {
            Map<String, String> map = new HashMap<String, String>();
            // A null id is sent as the text "null".
            map.put("rid", String.valueOf(id));
            CommonJiangYiDeatilsTask task =new CommonJiangYiDeatilsTask(mUIHandler);
            task.execute(map);

        } else {
            MyToast.show(mContext, "页面加载失败");
        }
    }

    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Unchecked cast: a what=1 reply must carry a List of CommonJiangYiBean.
                    datas = (List<CommonJiangYiBean>) msg.obj;
                    if (datas != null) {
                            // An empty list is not treated as "none". Three items show "共3个讲义",
                            // zero items show "共0个讲义", and an empty adapter is still created.
                            videoSize = String.valueOf(datas.size());
                            mVideoSizeTv.setText("共" + videoSize + "个讲义");
                        updateAdapter(datas);
                    } else {
                        mVideoSizeTv.setText("暂无讲义");
                    }
                    break;
                case 2:
                    mVideoSizeTv.setText("暂无讲义");
                    break;
            }
        }
    };

    private void updateAdapter(List<CommonJiangYiBean> mCommonVideoList) {
        if (mVideoViewAdapter == null) {
            mVideoViewAdapter = new NewJiangyiViewAdapter(mContext,
                    mCommonVideoList, handler, commonDetailPlayActivity);
            list.setAdapter(mVideoViewAdapter);
        } else {
            // A later what=1 hands the new list to the adapter's own notifyDataSetChanged(List)
            // overload instead of creating a new adapter.
            mVideoViewAdapter.notifyDataSetChanged(mCommonVideoList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuijian_one:
                // Launches the app's SplashActivity by explicit class name when the package check
                // passes. Otherwise it opens the download URL with ACTION_VIEW, where setData
                // repeats the URI already given to the constructor.
                if (Utils.isAvilible(mContext, "com.ht.exam.app")) {
                    Intent i = new Intent();
                    i.setClassName("com.ht.exam.app",
                            "com.ht.exam.app.ui.SplashActivity");
                    mContext.startActivity(i);
                } else {
                    Uri uri = Uri
                            .parse("http://app.vendor.example/download/zhuanwenku.apk");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.setData(uri);
                    mContext.startActivity(it);
                }
                break;
            case R.id.tuijian_two:
                // Same pattern for the second tile, naming the launch activity through a
                // ComponentName.
                if (Utils.isAvilible(mContext, "com.netschool.main.ui")) {
                    Intent i = new Intent();
                    ComponentName cn = new ComponentName(
                            "com.netschool.main.ui",
                            "com.netschool.main.ui.SplashScreenActivity");
                    i.setComponent(cn);
                    mContext.startActivity(i);
                } else {
                    Uri uri = Uri.parse("http://app.vendor.example/download/wap_jieshao/ztk/");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.setData(uri);
                    mContext.startActivity(it);
                }
                break;
        }
    }
}
