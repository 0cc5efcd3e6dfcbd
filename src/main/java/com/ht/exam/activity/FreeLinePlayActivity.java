/*
 * Shows a paged list of free live sessions and opens the live player for a tapped entry. List
 * pages are fetched by FreeLinePlayTask (the first from initData, later ones from onScroll when
 * the list end becomes visible). Results come back through mHandler as message 6 or 7, which
 * updates the paging flags and the adapter. A tap runs FreeLiveTask; message 8 carries the room id
 * and password that launch FreeLiveGenseeActivity. The views looked up in initView must exist
 * before initData runs, and all shared state (page, isNext, isLoading, mTitle) is touched only
 * from UI callbacks and mHandler.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.FreeLinePlayTask;
import com.ht.exam.activity.http.FreeLiveTask;
import com.ht.exam.adapter.FreeLinePlayListAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.FreeLinePlayDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeLinePlayActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, DialogInterface.OnKeyListener {

    private Button mBack;
    private TextView mHeadTitle;
    /**
     * mFootViewRl is the bottom loading indicator. mRel holds the waiting, no-network and no-data
     * panels that setLoady switches between.
     */
    private RelativeLayout mFootViewRl, mRel;
    private ListView mMoreListLv;
    private FreeLinePlayActivity context;
    private FreeLinePlayListAdapter mFreeLinePlayListAdapter;
    private List<FreeLinePlayDetail> mFreeLinePlayDetails = new ArrayList<FreeLinePlayDetail>();
    /**
     * Page number that onScroll sends next. initData always asks for page 1, and mHandler bumps
     * this to 2 when a page arrives with arg1 == 1, so the next scroll request asks for page 2.
     */
    private int page = 1;
    private String type;
    /**
     * Stays false until the first page is handled, so onScroll cannot request more before the
     * initial load completes.
     */
    private boolean isNext = false;
    /**
     * Set when onScroll starts a request and cleared in message 6, so repeated scroll callbacks
     * send only one request per page.
     */
    private boolean isLoading = false;
    private String canch;
    private FreeLinePlayDetail mFreeLinePlayDetail;
    /**
     * mTitle is captured when a room request is sent and passed to the player when message 8
     * arrives.
     */
    private String videoUrl, titleName, mTitle;
    private LinearLayout dengdai, netNo, dataNo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.freelineplay_list);
    }

    @Override
    protected void initView() {
        mBack = (Button) findViewById(R.id.back);
        mFootViewRl = (RelativeLayout) findViewById(R.id.footview_rl);
        mHeadTitle = (TextView) findViewById(R.id.title);
        mMoreListLv = (ListView) findViewById(R.id.freelineplay_list_lv);

        mRel = (RelativeLayout) findViewById(R.id.freelineplay_all);
        dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
        netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
        dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
    }

    @Override
    protected void initData() {
        // Must be assigned before any task or listener runs, since mHandler and the click paths
        // use it for toasts and intents.
        context = this;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        titleName = intent.getStringExtra("name");
        mHeadTitle.setText(titleName);
        if (StringUtil.isNetConnected(context)) {
            Map<String, String> map = new HashMap<String, String>();
            // The first request uses fixed parameters; later pages from onScroll use the type
            // passed in the intent.
            map.put("page", "1");
            map.put("type", "livefree");
            new FreeLinePlayTask(mHandler).execute(map);
            mFootViewRl.setVisibility(View.INVISIBLE);
            // Shows the waiting panel; mHandler hides the overlay again with setLoady(4) on
            // message 6 or 7.
            setLoady(1);
        } else {
            MyToast.showDialog(context, "页面加载失败");
        }
        canch = AppConfig.SDCARD_DIR;
        // Attaches an adapter over the still-empty list so the ListView has one before data
        // arrives; later calls take the notifyDataSetChanged branch.
        updateAdapter(mFreeLinePlayDetails);
        mMoreListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds every page loaded so far; mFreeLinePlayDetails only the last.
                mFreeLinePlayDetail = mFreeLinePlayListAdapter.getItem(position);
                // When not logged in, the user is sent to LoginActivity and the tap is not retried
                // afterwards.
                if (UserUtil.isLoginSuccess(getApplicationContext())) {
                    if (StringUtil.isNetConnected(context)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("rid", mFreeLinePlayDetail.getRid());
                        map.put("userid", Preference.getUserId(context));
                        map.put("username", Preference.getUserName(context));
                        new FreeLiveTask(mHandler).execute(map);
                        // Set after execute, but mHandler runs on this same thread only after this
                        // callback returns, so mTitle is ready when message 8 is handled.
                        mTitle = mFreeLinePlayDetail.getTitle();
                    } else {
                        MyToast.showDialog(context, "当前网络不可用");
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * States are 1 waiting, 2 no network, 3 no data and 4 hide the overlay; any other value leaves
     * the views unchanged.
     */
    private void setLoady(int state) {
        switch (state) {
            case 1:
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.VISIBLE);
                netNo.setVisibility(View.GONE);
                dataNo.setVisibility(View.GONE);
                break;
            case 2:
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.GONE);
                netNo.setVisibility(View.VISIBLE);
                dataNo.setVisibility(View.GONE);
                break;
            case 3:
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.GONE);
                netNo.setVisibility(View.GONE);
                dataNo.setVisibility(View.VISIBLE);
                break;
            case 4:
                mRel.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * The first call creates the adapter with the activity's cache directory; later calls hand
     * each new page to the adapter's notifyDataSetChanged overload.
     */
    private void updateAdapter(List<FreeLinePlayDetail> mFreeLinePlayDetails) {
        if (mFreeLinePlayListAdapter == null) {
            mFreeLinePlayListAdapter = new FreeLinePlayListAdapter(context, mFreeLinePlayDetails, canch);
            mMoreListLv.setAdapter(mFreeLinePlayListAdapter);
        } else {
            mFreeLinePlayListAdapter.notifyDataSetChanged(mFreeLinePlayDetails);
        }
    }

    @Override
    protected void initEvent() {
        // The item click listener is set in initData, not here.
        mBack.setOnClickListener(this);
        mMoreListLv.setOnScrollListener(this);
    }

    @Override
    protected void initNetLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible and the last page was non-empty. For example, with
        // getCount() of 10 and a last visible position of 9, 9 + 1 == 10 triggers a load.
        if ((view.getLastVisiblePosition() + 1 == view.getCount()) && (mFreeLinePlayDetails != null && mFreeLinePlayDetails.size() > 0)) {
            if (!isNext) {
                // No further page is expected, so the footer is dropped from the list.
                mMoreListLv.removeFooterView(mFootViewRl);
                mFootViewRl.setVisibility(View.INVISIBLE);
            } else {
                if (!isLoading) {
                    // Without a network the request is skipped and isLoading stays false, so the
                    // next scroll callback retries.
                    if (StringUtil.isNetConnected(context)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", type);
                        map.put("page", String.valueOf(page));
                        new FreeLinePlayTask(mHandler).execute(map);
                        mFootViewRl.setVisibility(View.VISIBLE);
                        isLoading = true;
                    } else {
                        MyToast.showDialog(context, "页面加载失败");
                    }
                }
            }
        } else {
            // Keeps the footer hidden while the list end is off screen.
            mFootViewRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    /**
     * Same login, network and FreeLiveTask sequence as the item listener, but for a detail
     * supplied by the caller.
     */
    public void click(FreeLinePlayDetail mFreeLinePlayDetail) {
        if (UserUtil.isLoginSuccess(getApplicationContext())) {
            if (StringUtil.isNetConnected(context)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("rid", mFreeLinePlayDetail.getRid());
                map.put("userid", Preference.getUserId(context));
                map.put("username", Preference.getUserName(context));
                new FreeLiveTask(mHandler).execute(map);
                mTitle = mFreeLinePlayDetail.getTitle();
            } else {
                MyToast.showDialog(context, "当前网络不可用");
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the activity (the UI
     * thread). That is why the paging flags need no synchronization.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // list page loaded
                case 6:
                    isNext = true;
                    isLoading = false;
                    // The received page replaces mFreeLinePlayDetails; the adapter appends it.
                    mFreeLinePlayDetails = (List<FreeLinePlayDetail>) msg.obj;
                    if (mFreeLinePlayDetails != null) {
                        // arg1 decides paging. A value of 1 advances page and allows another
                        // request; any other value stops paging and hides the footer.
                        int resultPage = msg.arg1;
                        if (resultPage != 1) {
                            isNext = false;
                            mFootViewRl.setVisibility(View.INVISIBLE);
                        } else {
                            page++;
                            isNext = true;
                        }
                        if (mFreeLinePlayDetails == null) {
                            mMoreListLv.removeFooterView(mFootViewRl);
                            mFootViewRl.setVisibility(View.INVISIBLE);
                        } else {
                            // A page with fewer than 10 entries is treated as the last one, so the
                            // footer is removed.
                            if (mFreeLinePlayDetails.size() < 10) {
                                mMoreListLv.removeFooterView(mFootViewRl);
                                mFootViewRl.setVisibility(View.INVISIBLE);
                            }
                        }
                        updateAdapter(mFreeLinePlayDetails);
                        // Hides the overlay once a page has been handed to the adapter.
                        setLoady(4);

                    }
                    break;
                // list load failed
                case 7:
                    // On failure only the overlay is hidden and a notice shown; the list keeps
                    // whatever was loaded before.
                    MyToast.showDialog(context, "暂无直播视频");
                    setLoady(4);
                    break;
                // live room info received
                case 8:
                    videoUrl = (String) msg.obj;
                    // The room id and password arrive in the message Bundle, and the URL arrives
                    // in obj. Both strings must be non-empty to open the player; otherwise the
                    // same waiting notice as message 9 is shown.
                    String zhiboid = msg.getData().getString("zhiboid");
                    String passwd = msg.getData().getString("passwd");
                    if (!zhiboid.equals("") && !passwd.equals("")) {
                        Intent intent = new Intent(context, FreeLiveGenseeActivity.class);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("zhiboid", zhiboid);
                        intent.putExtra("passwd", passwd);
                        intent.putExtra("videoUrl", videoUrl);
                        startActivity(intent);
                    } else {
                        MyToast.showDialog(context, "很抱歉哦亲，直播视频还没有到时间哦，请耐心等候");
                    }
                    break;
                case 9:
                    // Shows the same notice as a reply with an empty id or password.
                    MyToast.showDialog(context, "很抱歉哦亲，直播视频还没有到时间哦，请耐心等候");
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back and returns false, so the key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            context.finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("FreeLinePlayActivity"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("FreeLinePlayActivity");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back pressed inside a dialog closes the whole activity, not only the dialog; returning
        // false leaves the key unconsumed for the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到返回按钮点击事件
            context.finish();// 关闭该Activity
        }
        return false;
    }
}
