/*
 * Builds a screen of five video grids that are filled from a single background request. initData
 * checks connectivity and starts HtTvTask with mHandler. The handler later receives a message with
 * what 2 holding a list of Maps and sends each named section to its own adapter and grid. For each
 * section it either shows the grid and wires item clicks, or shows the placeholder if there is no
 * data, and finally it hides the loading overlay. The text views on four sections open
 * NewMoreListActivity for that section, and an item tap opens FreeDetaiPlayActivity with the
 * tapped item. initData and the handler use the views that initView looks up, so initView must run
 * first.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.HtTvTask;
import com.ht.exam.adapter.HtFengCaiAdapter;
import com.ht.exam.adapter.HtKaKuAdapter;
import com.ht.exam.adapter.HtShuoGongKaoAdapter;
import com.ht.exam.adapter.HtTvAdapter;
import com.ht.exam.adapter.HtZhuantiAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.Maps;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtTvActivity extends CommonActivity implements View.OnClickListener, DialogInterface.OnKeyListener {
    // 进入HtTV界面
    private TextView mHeadTitle;
    /**
     * Placeholder layouts, one per section. Each is shown when its section has no data and set to
     * GONE when its grid has content.
     */
    private RelativeLayout mGridOneRl;
    private RelativeLayout mGirdTwoRl;
    private RelativeLayout mGridThreeRl;
    private RelativeLayout mGridFourRl;
    private RelativeLayout mGridFiveRl;
    private GridView mGridViewOne;
    private GridView mGridViewTwo;
    private GridView mGridViewThree;
    private GridView mGridViewFour;
    private GridView mGridViewFive;
    /**
     * Only sections two to five have a "more" view; the first grid has no list screen to open.
     */
    private TextView mMoreTwo;
    private TextView mMoreThree;
    private TextView mMoreFour;
    private TextView mMoreFive;
    /**
     * The activity itself, assigned at the start of initData. Adapters, intents and finish all use
     * it, so it is null until initData has run.
     */
    private HtTvActivity context;
    /**
     * Set from AppConfig.SDCARD_DIR in initData and passed unchanged to every adapter constructor.
     */
    private String canch;
    /**
     * Container for the three loading-state layouts below it. setLoady switches among them, or
     * hides the whole container with state 4.
     */
    private RelativeLayout mRel;
    private LinearLayout dengdai;
    private LinearLayout netNo;
    private LinearLayout dataNo;
    // 五个Adapter类
    private HtTvAdapter mHtTvAdapter;
    private HtFengCaiAdapter mHtFengCaiAdapter;
    private HtKaKuAdapter mHtKaKuAdapter;
    private HtShuoGongKaoAdapter mHtShuoGongKaoAdapter;
    private HtZhuantiAdapter mHtZhuantiAdapter;

    private List<Maps> maps = new ArrayList<Maps>();
    /**
     * Overwritten on each pass of the handler's loop, so after the loop it holds the list of the
     * last section in the reply.
     */
    private List<HtTVDetail> allDataList = new ArrayList<HtTVDetail>();

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, which is the UI thread. This is why the view updates below are allowed.
     * Messages other than what 2 are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The message object must be a List of Maps; the cast is unchecked and fails
                    // with ClassCastException at the first get if it is not.
                    maps = (List<Maps>) msg.obj;
                    // Sections are matched by exact name, and names that match none of the five
                    // are skipped. If a name appears twice, the second entry passes its list to
                    // the existing adapter and replaces the click listener.
                    for (int i = 0; i < maps.size(); i++) {
                        String name = maps.get(i).getName();
                        allDataList = maps.get(i).getData();

                        // equals is called on the name, so every entry needs a non-null name.
                        if (name.equals("xinshipin")) {
                            // A null list shows the placeholder and makes the grid INVISIBLE, so
                            // it still takes up its space. An empty but non-null list counts as
                            // data and shows an empty grid.
                            if (allDataList != null) {
                                updateOneAdapter(allDataList);
                                mGridOneRl.setVisibility(View.GONE);
                                mGridViewOne.setVisibility(View.VISIBLE);
                                // The listener is set again on every update. It reads items from
                                // the adapter, not from this list, so a tap always resolves
                                // against the adapter's current data.
                                clickMethodOne(allDataList);
                            } else {
                                mGridOneRl.setVisibility(View.VISIBLE);
                                mGridViewOne.setVisibility(View.INVISIBLE);
                            }
                        } else if (name.equals("zhuanti")) {
                            if (allDataList != null) {
                                updateTwoAdapter(allDataList);
                                mGirdTwoRl.setVisibility(View.GONE);
                                mGridViewTwo.setVisibility(View.VISIBLE);
                                clickMethodTwo(allDataList);
                            } else {
                                mGirdTwoRl.setVisibility(View.VISIBLE);
                                mGridViewTwo.setVisibility(View.INVISIBLE);
                            }
                        } else if (name.equals("shuogongkao")) {
                            if (allDataList != null) {
                                updateThreeAdapter(allDataList);
                                mGridThreeRl.setVisibility(View.GONE);
                                mGridViewThree.setVisibility(View.VISIBLE);
                                clickMethodThree(allDataList);
                            } else {
                                mGridThreeRl.setVisibility(View.VISIBLE);
                                mGridViewThree.setVisibility(View.INVISIBLE);
                            }
                        } else if (name.equals("kaku")) {
                            if (allDataList != null) {
                                updateFourAdapter(allDataList);
                                mGridFourRl.setVisibility(View.GONE);
                                mGridViewFour.setVisibility(View.VISIBLE);
                                clickMethodFour(allDataList);
                            } else {
                                mGridFourRl.setVisibility(View.VISIBLE);
                                mGridViewFour.setVisibility(View.INVISIBLE);
                            }
                        } else if (name.equals("htfengcai")) {
                            if (allDataList != null) {
                                updateFiveAdapter(allDataList);
                                mGridFiveRl.setVisibility(View.GONE);
                                mGridViewFive.setVisibility(View.VISIBLE);
                                clickMethodFive(allDataList);
                            } else {
                                mGridFiveRl.setVisibility(View.VISIBLE);
                                mGridViewFive.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Runs once after all sections, whatever their outcome. A section missing from
                    // the reply keeps the placeholder state that showTv set in initData.
                    setLoady(4);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.ht_tv);
    }

    @Override
    protected void initView() {
        mHeadTitle = (TextView) findViewById(R.id.title);
        mGridOneRl = (RelativeLayout) findViewById(R.id.rl_one);
        mGirdTwoRl = (RelativeLayout) findViewById(R.id.rl_two);
        mGridThreeRl = (RelativeLayout) findViewById(R.id.rl_three);
        mGridFourRl = (RelativeLayout) findViewById(R.id.rl_four);
        mGridFiveRl = (RelativeLayout) findViewById(R.id.rl_five);
        mGridViewOne = (GridView) findViewById(R.id.grid_one);
        mGridViewTwo = (GridView) findViewById(R.id.grid_two);
        mGridViewThree = (GridView) findViewById(R.id.grid_three);
        mGridViewFour = (GridView) findViewById(R.id.grid_four);
        mGridViewFive = (GridView) findViewById(R.id.grid_five);
        mMoreTwo = (TextView) findViewById(R.id.zhuanti_right_tv);
        mMoreThree = (TextView) findViewById(R.id.shuogongkao_relative_right_tv);
        mMoreFour = (TextView) findViewById(R.id.kaku_right_tv);
        mMoreFive = (TextView) findViewById(R.id.htfengcai_right_tv);
        mRel = (RelativeLayout) findViewById(R.id.httv_all);
        dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
        netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
        dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
    }

    @Override
    protected void initData() {
        // Must be assigned before anything below, because the toast, the adapters and the intents
        // use this field.
        context = this;
        mHeadTitle.setText("华图TV");
        canch = AppConfig.SDCARD_DIR;

        // The request map asks the task for "do" = list and "num" = 3. The task runs
        // asynchronously. showTv and setLoady(1) finish before control returns to the UI message
        // loop, so a reply delivered through mHandler is handled after the waiting state is shown.
        if (StringUtil.isNetConnected(context)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("do", "list");
            map.put("num", "3");
            new HtTvTask(mHandler).execute(map);
            showTv();
            setLoady(1);
        } else {
            // Offline, no request is made. Every section shows its placeholder, and the loading
            // overlay keeps whatever visibility the layout gives it.
            MyToast.show(context, "页面加载失败");
            showTv();
        }
    }

    @Override
    protected void initEvent() {
        // All four views share this activity's onClick, which tells them apart by view id.
        mMoreTwo.setOnClickListener(this);
        mMoreThree.setOnClickListener(this);
        mMoreFour.setOnClickListener(this);
        mMoreFive.setOnClickListener(this);
    }

    @Override
    protected void initNetLoading() {
    }

    /**
     * 加载状态
     */
    private void setLoady(int loadState) {
        switch (loadState) {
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

            default:
                break;
        }
    }

    /**
     * The first call creates the adapter and binds it to grid one. Later calls pass the new list
     * to the adapter's own notifyDataSetChanged(List) overload, which takes the data as an
     * argument. The other four update methods follow the same pattern for their own grid and
     * adapter.
     */
    private void updateOneAdapter(List<HtTVDetail> mHtTVDetails) {
        if (mHtTvAdapter == null) {
            mHtTvAdapter = new HtTvAdapter(context, mHtTVDetails, canch);
            mGridViewOne.setAdapter(mHtTvAdapter);
        } else {
            mHtTvAdapter.notifyDataSetChanged(mHtTVDetails);
        }
    }

    private void updateTwoAdapter(List<HtTVDetail> mHtTVDetails) {
        if (mHtZhuantiAdapter == null) {
            mHtZhuantiAdapter = new HtZhuantiAdapter(context, mHtTVDetails, canch);
            mGridViewTwo.setAdapter(mHtZhuantiAdapter);
        } else {
            mHtZhuantiAdapter.notifyDataSetChanged(mHtTVDetails);
        }
    }

    private void updateThreeAdapter(List<HtTVDetail> mHtTVDetails) {
        if (mHtShuoGongKaoAdapter == null) {
            mHtShuoGongKaoAdapter = new HtShuoGongKaoAdapter(context, mHtTVDetails, canch);
            mGridViewThree.setAdapter(mHtShuoGongKaoAdapter);
        } else {
            mHtShuoGongKaoAdapter.notifyDataSetChanged(mHtTVDetails);
        }
    }

    private void updateFourAdapter(List<HtTVDetail> mHtTVDetails) {
        if (mHtKaKuAdapter == null) {
            mHtKaKuAdapter = new HtKaKuAdapter(context, mHtTVDetails, canch);
            mGridViewFour.setAdapter(mHtKaKuAdapter);
        } else {
            mHtKaKuAdapter.notifyDataSetChanged(mHtTVDetails);
        }
    }

    private void updateFiveAdapter(List<HtTVDetail> mHtTVDetails) {
        if (mHtFengCaiAdapter == null) {
            mHtFengCaiAdapter = new HtFengCaiAdapter(context, mHtTVDetails, canch);
            mGridViewFive.setAdapter(mHtFengCaiAdapter);
        } else {
            mHtFengCaiAdapter.notifyDataSetChanged(mHtTVDetails);
        }
    }

    /**
     * Takes a View so that it has the signature Android needs for a layout android:onClick
     * handler.
     */
    public void back(View view){
        context.finish();
    }

    /**
     * Resets every section to its "no content" look: placeholders visible, grids INVISIBLE. The
     * handler then reverses this one section at a time as data arrives.
     */
    public void showTv() {
        mGridOneRl.setVisibility(View.VISIBLE);
        mGirdTwoRl.setVisibility(View.VISIBLE);
        mGridThreeRl.setVisibility(View.VISIBLE);
        mGridFourRl.setVisibility(View.VISIBLE);
        mGridFiveRl.setVisibility(View.VISIBLE);
        mGridViewOne.setVisibility(View.INVISIBLE);
        mGridViewTwo.setVisibility(View.INVISIBLE);
        mGridViewThree.setVisibility(View.INVISIBLE);
        mGridViewFour.setVisibility(View.INVISIBLE);
        mGridViewFive.setVisibility(View.INVISIBLE);
    }

    /**
     * Exact inverse of showTv: all placeholders gone and all grids visible, regardless of whether
     * their adapters have data.
     */
    public void hideTv() {
        mGridOneRl.setVisibility(View.GONE);
        mGirdTwoRl.setVisibility(View.GONE);
        mGridThreeRl.setVisibility(View.GONE);
        mGridFourRl.setVisibility(View.GONE);
        mGridFiveRl.setVisibility(View.GONE);
        mGridViewOne.setVisibility(View.VISIBLE);
        mGridViewTwo.setVisibility(View.VISIBLE);
        mGridViewThree.setVisibility(View.VISIBLE);
        mGridViewFour.setVisibility(View.VISIBLE);
        mGridViewFive.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case opens the same list activity with four extras. "do" is the section key, the
        // same string the handler matches. "typeid" is a fixed value for each section, "typenum"
        // is always empty, and "name" is the title string. Ids that match none of the cases are
        // ignored.
        switch (v.getId()) {
            case R.id.zhuanti_right_tv:
                Intent zhuantiIntent = new Intent(context, NewMoreListActivity.class);
                zhuantiIntent.putExtra("do", "zhuanti");
                zhuantiIntent.putExtra("typeid", "2353");
                zhuantiIntent.putExtra("typenum", "");
                zhuantiIntent.putExtra("name", "砖题播报");
                startActivity(zhuantiIntent);
                break;
            case R.id.shuogongkao_relative_right_tv:
                Intent shuogongKaoIntent = new Intent(context, NewMoreListActivity.class);
                shuogongKaoIntent.putExtra("do", "shuogongkao");
                shuogongKaoIntent.putExtra("typeid", "2354");
                shuogongKaoIntent.putExtra("typenum", "");
                shuogongKaoIntent.putExtra("name", "说公考聊天下");
                startActivity(shuogongKaoIntent);
                break;
            case R.id.kaku_right_tv:
                Intent kaKuIntent = new Intent(context, NewMoreListActivity.class);
                kaKuIntent.putExtra("do", "kaku");
                kaKuIntent.putExtra("typeid", "2355");
                kaKuIntent.putExtra("typenum", "");
                kaKuIntent.putExtra("name", "炫动卡库");
                startActivity(kaKuIntent);
                break;
            case R.id.htfengcai_right_tv:
                Intent htFengCaiIntent = new Intent(context, NewMoreListActivity.class);
                htFengCaiIntent.putExtra("do", "htfengcai");
                htFengCaiIntent.putExtra("typeid", "1823");
                htFengCaiIntent.putExtra("typenum", "");
                htFengCaiIntent.putExtra("name", "华图风采");
                startActivity(htFengCaiIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter is not read by the listener. The tapped item comes from
     * mHtTvAdapter.getDatas() at the clicked position, so this must only be called after
     * updateOneAdapter has created that adapter. The handler keeps that order.
     */
    public void clickMethodOne(final List<HtTVDetail> mHtTVDetails) {
        mGridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent toDetailIntent = new Intent(context, FreeDetaiPlayActivity.class);
                // The item is sent as a Serializable extra, so HtTVDetail must implement
                // Serializable or this cast throws when an item is tapped.
                toDetailIntent.putExtra("list", (Serializable) mHtTvAdapter.getDatas().get(position));
                startActivity(toDetailIntent);
            }
        });
    }

    /**
     * Same flow as clickMethodOne, reading from the zhuanti adapter. The handler calls it only
     * after updateTwoAdapter.
     */
    public void clickMethodTwo(final List<HtTVDetail> mHtTVDetails) {
        mGridViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent toDetailIntent = new Intent(context, FreeDetaiPlayActivity.class);
                toDetailIntent.putExtra("list", (Serializable) mHtZhuantiAdapter.getDatas().get(position));
                startActivity(toDetailIntent);
            }
        });
    }

    /**
     * Same flow for the third grid. It depends on mHtShuoGongKaoAdapter having been created by
     * updateThreeAdapter.
     */
    public void clickMethodThree(final List<HtTVDetail> mHtTVDetails) {
        mGridViewThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent toDetailIntent = new Intent(context, FreeDetaiPlayActivity.class);
                toDetailIntent.putExtra("list", (Serializable) mHtShuoGongKaoAdapter.getDatas().get(position));
                startActivity(toDetailIntent);
            }
        });
    }

    /**
     * Same flow for the fourth grid, backed by mHtKaKuAdapter from updateFourAdapter.
     */
    public void clickMethodFour(final List<HtTVDetail> mHtTVDetails) {
        mGridViewFour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent toDetailIntent = new Intent(context, FreeDetaiPlayActivity.class);
                toDetailIntent.putExtra("list", (Serializable) mHtKaKuAdapter.getDatas().get(position));
                startActivity(toDetailIntent);
            }
        });
    }

    /**
     * Same flow for the fifth grid, backed by mHtFengCaiAdapter from updateFiveAdapter.
     */
    public void clickMethodFive(final List<HtTVDetail> mHtTVDetails) {
        mGridViewFive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent toDetailIntent = new Intent(context, FreeDetaiPlayActivity.class);
                toDetailIntent.putExtra("list", (Serializable) mHtFengCaiAdapter.getDatas().get(position));
                startActivity(toDetailIntent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. super is never called, so no other key gets the
        // base Activity's default handling here, and false is returned for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            context.finish();
        }
        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Same back handling as onKeyDown, for a dialog that has this activity as its key
        // listener. Returning false lets the dialog go on processing the key after the activity
        // has been asked to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            context.finish();
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
