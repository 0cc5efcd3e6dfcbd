/*
 * Shows a news-style information list: a headline image gallery sits as the header of a
 * pull-to-refresh list, a sliding drawer holds a three-item course promotion grid, and a popup
 * filters articles by exam type. initNetLoading asks for the filter options and calls sethttp.
 * sethttp starts tasks that report back through mHandler: message 1 brings head images, 4 brings
 * the first page and 5 brings each further page. pageNum, resultPage and examType are shared by
 * sethttp, onRefresh and onLoadMore. initView must run before initData, and initData before
 * initEvent, because each later step uses views the earlier one looked up.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ht.exam.R;
import com.ht.exam.activity.http.HotHeadImageTask;
import com.ht.exam.activity.http.HotInfomationListTask;
import com.ht.exam.activity.http.HotInfomationList_MoreTask;
import com.ht.exam.adapter.HeadlineGalleryAdapter;
import com.ht.exam.adapter.HotZhaoKaoListAdapter;
import com.ht.exam.adapter.MyAdapterCourse;
import com.ht.exam.bean.InfomationSelectionClass;
import com.ht.exam.common.IConstants;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.model.HotHeadImageDetail;
import com.ht.exam.model.UserInfo;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.OkHTTPUtils;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.PopInfomationSelection;
import com.ht.exam.widget.ShopClassView;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 热点三级
 */
public class HotZiXunActivity extends CommonActivity implements View.OnKeyListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Pull-to-refresh list. headlineView is added as its header in initData, and the handler sets
     * its adapter when a first page arrives.
     */
    private XListView list;
    /**
     * Set to this at the start of initData. Every method that reads it runs after that.
     */
    private HotZiXunActivity context;
    private DisplayMetrics displaysMetrics;
    private ImageView mAreaIv, mBack;
    private LinearLayout dengdai, netNo, dataNo;
    private RelativeLayout mRel;
    private TextView txt_changetext;
    private GridView gv;
    private ImageView img_juhua;
    /**
     * Query parameters for the promotion request. They are built once in HitgetCoursePromotion and
     * reused by every "change" tap.
     */
    Map<String, String> map_info;
    private AnimationDrawable animationDrawable;
    private ImageButton imbg;// 拉手按钮
    private SlidingDrawer mDrawer;// 拉手控件
    private RadioGroup markRadioGroup;
    private RelativeLayout head_new_rl;

    /**
     * True while the filter popup is shown, so the delayed message 0 does not show it a second
     * time. setIsOpen and setSelect clear it.
     */
    private boolean isOpne;
    private TextView tv_hotzixun_area;
    // popwindow
    protected PopInfomationSelection popMenu;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.hot_layout);
    }

    @Override
    protected void initView() {
        // 选择考试类型
        head_new_rl = (RelativeLayout) findViewById(R.id.head_new_rl);
        // 返回按钮
        mBack = (ImageView) findViewById(R.id.reback);
        // 控制考试地区按钮
        mAreaIv = (ImageView) findViewById(R.id.new_area);

        mRel = (RelativeLayout) findViewById(R.id.hot_new_loadingrl);

        dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
        netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
        dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

        // 拉手控件
        mDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        // 拉手
        imbg = (ImageButton) findViewById(R.id.handle);
        // 看不清换一张中的文字
        txt_changetext = (TextView) findViewById(R.id.txt_changetext);
        gv = (GridView) findViewById(R.id.gv_Courseinfo);
        // 看不清换一张中的Image
        img_juhua = (ImageView) findViewById(R.id.img_juhua);
        // The cast two lines below succeeds only if this resource is a frame-animation drawable,
        // because getBackground returns the drawable inflated here.
        img_juhua.setBackgroundResource(R.anim.framebyfarame);
        // 获取到声明的AnimationDrawable
        animationDrawable = (AnimationDrawable) img_juhua.getBackground();

        // 筛选按钮
        tv_infomation_keyword = (TextView) findViewById(R.id.tv_infomation_keyword);
        shop_list_keyword_rl = (RelativeLayout) findViewById(R.id.shop_list_keyword_rl);
        tv_hotzixun_area = (TextView) findViewById(R.id.tv_hotzixun_area);
    }

    @Override
    protected void initData() {
        context = HotZiXunActivity.this;
        displaysMetrics = new DisplayMetrics();
        // Screen metrics are read here for their density, which initImageLoad uses to size the
        // gallery mark buttons.
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        // Inflated with no parent because it is handed to the list as a header view. Its gallery,
        // title and mark group are looked up here, so initImageLoad and initEvent depend on this
        // step.
        headlineView = LayoutInflater.from(context).inflate(R.layout.first_gallery, null);
        gallery = (Gallery) headlineView.findViewById(R.id.first_headline_gallery);
        headlineTextView = (TextView) headlineView.findViewById(R.id.first_headline_gallery_text);
        markRadioGroup = (RadioGroup) headlineView.findViewById(R.id.first_headline_gallery_mark);
        // 显示当前考区
        changetArea();
        list = (XListView) findViewById(R.id.hot_new_list);
        // The header is added before any adapter is set, which older Android list views require.
        list.addHeaderView(headlineView);
        list.setXListViewListener(context);
        list.setPullLoadEnable(true);

        // When the caller passes a non-empty exam type, it replaces the default "1" and the filter
        // button is hidden. "".equals(null) is false, so a null extra falls through to the null
        // check and the default is kept.
        if (!"".equals(getIntent().getStringExtra("examType")) && getIntent().getStringExtra("examType") != null) {
            examType = getIntent().getStringExtra("examType");
            shop_list_keyword_rl.setVisibility(View.GONE);
            // This is the only place examType_pop is set. It is later passed to the filter popup,
            // and it stays null when no extra is given.
            examType_pop = getIntent().getStringExtra("examType");
        }
        // 看不清，换一张
        HitgetCoursePromotion();
        // Any change in scroll state closes an open drawer, so the drawer never covers the list
        // while the user scrolls.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mDrawer.isOpened()) {
                    mDrawer.animateClose();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        /**
         * 拉手打开时切换图标
         */
        mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                // Keeps flag in step with the drawer's real state. The handle icon changes to
                // match.
                flag = true;
                imbg.setImageResource(R.drawable.down);
            }
        });
        /**
         * 拉手关闭时切换图标
         */
        mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                flag = false;
                imbg.setImageResource(R.drawable.up);
            }
        });
    }

    /**
     * 设置考区的中文提示
     */
    private void changetArea() {
        // Reads the province name saved in Preference. The icon and label below depend on it.
        Log.e("zixun", Preference.getProvinceName(context));
        // An empty name and "全部" both mean no area is chosen. Both show the plain icon and the
        // text "全部"; any other name, such as a chosen province, shows the down-arrow icon and that
        // name.
        if (!"".equals(Preference.getProvinceName(context))
                && !"全部".equals(Preference.getProvinceName(context))) {
            mAreaIv.setBackgroundResource(R.drawable.shop_new_area_down);
            tv_hotzixun_area.setText(Preference.getProvinceName(context));
        } else {
            mAreaIv.setBackgroundResource(R.drawable.shop_new_area);
            tv_hotzixun_area.setText("全部");
        }
    }

    TranslateAnimation mAnimation;
    TranslateAnimation mShowAnimation;

    /**
     * Builds two slide animations measured in the view's own height. mAnimation moves from its
     * place down by one full height over 1000 ms. mShowAnimation moves from one height below back
     * to its place over 2000 ms.
     */
    private void show() {
        mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF,
                0.0F);

        mAnimation.setDuration(1000);
        mShowAnimation.setDuration(2000);
    }

    ArrayList<Map<String, Object>> listdata;
    private TextView test_content_1;
    private TextView test_content_2;
    private TextView test_content_3;
    private TextView txt_money_1;
    private TextView txt_money_2;
    private TextView txt_money_3;
    private TextView txt_class_1;
    private TextView txt_class_2;
    private TextView txt_class_3;
    private ImageView coursepromotion_1;
    private ImageView coursepromotion_2;
    private ImageView coursepromotion_3;
    AsycnImageLoad imageLoad = new AsycnImageLoad();
    /**
     * These arrays are filled when the activity object is built, so they hold whatever the single
     * fields hold at that moment.
     */
    TextView[] test_content = new TextView[]{test_content_1, test_content_2, test_content_3};
    TextView[] txt_money = new TextView[]{txt_money_1, txt_money_2, txt_money_3};
    TextView[] txt_class = new TextView[]{txt_class_1, txt_class_2, txt_class_3};
    ImageView[] coursepromotion = new ImageView[]{coursepromotion_1, coursepromotion_2, coursepromotion_3};
    ShopClassView scv1 = new ShopClassView();
    ShopClassView scv2 = new ShopClassView();
    ShopClassView scv3 = new ShopClassView();
    /**
     * Indexed by grid position in the promotion click listener. It starts as three empty holders
     * and is replaced with new holders after each non-empty promotion response.
     */
    ShopClassView[] scvObj = new ShopClassView[]{scv1, scv2, scv3};
    private TextView tv_infomation_keyword;
    private RelativeLayout shop_list_keyword_rl;
    ArrayList<ShopClassView> scvArray;

    /**
     * 看不清，换一张
     */
    private void HitgetCoursePromotion() {
        // 开始动画
        animationDrawable.start();
        // The user name is read from UserInfo once, here. Later "change" taps send the same value.
        map_info = new HashMap<String, String>();
        map_info.put("userName", UserInfo.UserName.toString());
        getCoursePromotionJSON();
        // Each tap restarts the spinner and starts a new request thread and a new 3-second stop
        // timer.
        txt_changetext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animationDrawable.start();
                getCoursePromotionJSON();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position picks the matching holder because scvObj is replaced together with the
                // grid's adapter.
                IntentCoursePromotion(scvObj[position]);
            }
        });

    }

    /**
     * 课程推广-看不清，换一张
     */
    private void getCoursePromotionJSON() {
        // The request runs on a worker thread because Android forbids network calls on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A null response skips all parsing, and the grid keeps what it showed.
                    String strJSON = HttpUtils.doGet(IConstants.videoRecommend, map_info);
                    if (strJSON != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJSON);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("code", jsonObject.optString("code"));
                            map.put("msg", jsonObject.optString("msg"));
                            map.put("next", jsonObject.optString("next"));
                            // optJSONArray returns null when "data" is missing. The loop's
                            // length() call then throws, the outer catch logs it, and the grid is
                            // left unchanged.
                            JSONArray arraydataArray = jsonObject.optJSONArray("data");
                            final ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                            // Only three holders exist. A response with a fourth item throws on
                            // scvs[3], the outer catch logs it, and the grid stays as it was.
                            final ShopClassView[] scvs = new ShopClassView[]{new ShopClassView(), new ShopClassView(), new ShopClassView()};
                            for (int j = 0; j < arraydataArray.length(); j++) {
                                JSONObject arraydata = (JSONObject) arraydataArray.get(j);
                                Map<String, Object> mapdata = new HashMap<String, Object>();
                                // optString yields an empty string for a missing key, so the
                                // adapter always gets a String for each of these fields.
                                mapdata.put("scaleimg", arraydata.optString("scaleimg"));
                                mapdata.put("Price", arraydata.optString("Price"));
                                mapdata.put("ActualPrice", arraydata.optString("ActualPrice"));
                                mapdata.put("TimeLength", arraydata.optString("TimeLength"));
                                mapdata.put("hits", arraydata.optString("hits"));
                                mapdata.put("monthCourse", arraydata.optString("monthCourse"));
                                mapdata.put("Title", arraydata.optString("Title"));
                                mapdata.put("SubjectName", arraydata.optString("SubjectName"));
                                mapdata.put("TypeName", arraydata.optString("TypeName"));
                                mapdata.put("isClass", arraydata.optString("isClass"));
                                mapdata.put("isBuy", arraydata.optString("isBuy"));

                                // Each parsed item j also fills scvs[j], which replaces scvObj
                                // together with the adapter, and the grid click uses
                                // scvObj[position], so grid position and data index must stay
                                // aligned. Integer.parseInt throws NumberFormatException on a
                                // missing or non-numeric field; that is caught only by the outer
                                // catch, so the grid keeps its old adapter.
                                scvs[j].setId(Integer.parseInt(arraydata.optString("NetclassId").toString()));
                                scvs[j].setActualPrice(arraydata.optString("ActualPrice").toString());
                                scvs[j].setIsClass(Integer.parseInt(arraydata.optString("isClass").toString()));
                                scvs[j].setIsBuy(Integer.parseInt(arraydata.optString("isBuy").toString()));
                                scvs[j].setMonthCourse(arraydata.optString("monthCourse").toString());
                                data.add(mapdata);
                                Log.e("111", data.size() + "");
                            }
                            // The adapter is built and set on the UI thread because views may only
                            // be touched there. listdata and scvObj are replaced together here
                            // from this request's own data.
                            HotZiXunActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty data array keeps the previous grid and holders
                                    // rather than clearing them.
                                    if (data.size() != 0) {
                                        listdata = data;
                                        scvObj = scvs;
                                        MyAdapterCourse mad = new MyAdapterCourse(data, HotZiXunActivity.this);
                                        gv.setAdapter(mad);
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }.start();
        // Stops the spinner after a fixed 3 seconds, whether the request has finished, failed or
        // is still running.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    animationDrawable.stop();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * 课程推广跳转
     *
     * @param scv
     */
    private void IntentCoursePromotion(ShopClassView scv) {
        // Only the course id is passed to the play screen, under the key "rid".
        Intent intent = new Intent();
        intent.setClass(context, CommonDetailPlayActivity.class);
        intent.putExtra("rid", scv.getId()); // 主键id
        context.startActivity(intent);
    }

    /**
     * 控制加载的页面
     *
     * @param loadState 1:等待页面 2:网络失败页面 3:无数据页面 4:数据加载显示页面
     */
    private void setLoady(int loadState) {
        // Any value other than 1 to 4 changes no visibility. State 4 hides the whole overlay
        // without touching its children, which is why states 1 to 3 each set all three panels
        // explicitly.
        switch (loadState) {
            case 1:// 等待页面
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.VISIBLE);
                netNo.setVisibility(View.GONE);
                dataNo.setVisibility(View.GONE);
                break;
            case 2:// 网络失败页面
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.GONE);
                netNo.setVisibility(View.VISIBLE);
                dataNo.setVisibility(View.GONE);
                break;
            case 3:// 无数据页面
                mRel.setVisibility(View.VISIBLE);
                dengdai.setVisibility(View.GONE);
                netNo.setVisibility(View.GONE);
                dataNo.setVisibility(View.VISIBLE);
                break;
            case 4:// 数据加载显示页面
                mRel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initEvent() {
        // The area icon and the area text share one case in onClick, so both open the area filter.
        mBack.setOnClickListener(this);
        mAreaIv.setOnClickListener(this);
        tv_hotzixun_area.setOnClickListener(this);
        // The activity's onItemClick serves the headline gallery. It maps the gallery position to
        // a head image.
        gallery.setOnItemClickListener(this);
        shop_list_keyword_rl.setOnClickListener(this);
    }

    @Override
    protected void initNetLoading() {
        // The "do=list" request returns the exam-type filter options. mSelectionCallback turns
        // them into popMenu.
        Map<String, String> map = new HashMap<>();
        map.put("do", "list");
        OkHTTPUtils.getInstance().getAsyn(HttpUtils.formatUrl(IConstantsV3.INTERFACE_POPULAR_INFORMATION, map)
                , mSelectionCallback);
        // Started right after the filter request, without waiting for it. The two loads run side
        // by side.
        sethttp();
    }

    private HeadlineGalleryAdapter headlineGalleryAdapter;
    private ArrayList<HotHeadImageDetail> mHeadImageDetailsTemp = null;
    private List<HotHeadImageDetail> mHeadImageDetails = new ArrayList<HotHeadImageDetail>();
    private TextView headlineTextView;// 头条文字
    private Gallery gallery;// gallery控件
    private View headlineView;// listview的头布局

    /**
     * 拉取数据
     */
    public void sethttp() {
        // A reload (start, new filter, new area) starts again from page 1.
        pageNum = 1;
        if (StringUtil.isNetConnected(context)) {
            Map<String, String> map = new HashMap<String, String>();
            map.clear();
            // The head images are always requested as page 1 with typeid 2000, the same type id
            // the gallery click passes on.
            map.put("typeid", "2000");
            map.put("page", "1");
            // The result comes back to mHandler as message 1.
            new HotHeadImageTask(mHandler).execute(map);

            Map<String, String> map1 = new HashMap<String, String>();
            // The area comes from the saved province id and the type from examType. A new area or
            // filter therefore needs only a sethttp call.
            map1.put("area", Preference.getProvinceId(context));
            map1.put("page", String.valueOf(pageNum));
            map1.put("exam_types", examType);

            // The first page arrives as message 4, which replaces the list contents.
            new HotInfomationListTask(mHandler).execute(map1);
            // The waiting panel stays up until message 4 switches to state 4.
            setLoady(1);
        } else {
            // When offline, no request is sent and the loading state is left unchanged; only a
            // toast is shown.
            MyToast.showDialog(context, "网络连接失败");
        }

    }

    /**
     * @Description : 设置头条数据
     */
    private void initImageLoad() {
        // Built only on the first call. The three mark radio buttons are added once, so later
        // calls (after onRestart -> sethttp) reuse the first three head images and do not add
        // duplicate marks. mHeadImageDetails must hold at least one item here; up to three are used.
        if (mHeadImageDetailsTemp == null) {
            mHeadImageDetailsTemp = new ArrayList<HotHeadImageDetail>();
            // Uses at most three images. For example, five images give three marks with ids 0 to
            // 2, and two images give two marks.
            for (int i = 0; i < Math.min(3, mHeadImageDetails.size()); i++) {
                RadioButton rb = new RadioButton(context);

                // Converts 15 dp to pixels. For example, a density of 2.0 gives 30 px.
                int width = (int) (15 * displaysMetrics.density);
                mHeadImageDetailsTemp.add(mHeadImageDetails.get(i));
                // The mark id equals its index, so markRadioGroup.check(position % size) selects
                // the matching mark.
                rb.setId(i);
                rb.setButtonDrawable(R.drawable.headline_gallery_mark_selector);
                // Marks only show which image is selected; tapping them does nothing.
                rb.setClickable(false);
                rb.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
                markRadioGroup.addView(rb);
            }
        }
        // The first title is shown in full here. Only later selections pass through the
        // 17-character cut in the listener below.
        headlineTextView.setText(mHeadImageDetailsTemp.get(0).getTitle());
        // A new adapter is built on every call, including reloads after onRestart.
        headlineGalleryAdapter = new HeadlineGalleryAdapter(context, mHeadImageDetailsTemp, gallery);
        gallery.setAdapter(headlineGalleryAdapter);
        gallery.setSelection(0);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String textString;
                // position is taken modulo the item count so any position maps into range. For
                // example, position 7 with three items shows item 1.
                if (mHeadImageDetailsTemp.get(position % mHeadImageDetailsTemp.size()).getTitle().length() > 17) {
                    // Titles longer than 17 characters show their first 17 characters plus "...".
                    // A 20-character title becomes 17 characters followed by "...".
                    textString = mHeadImageDetailsTemp.get(position % mHeadImageDetailsTemp.size()).getTitle().substring(0, 17) + "...";
                } else {
                    textString = mHeadImageDetailsTemp.get(position % mHeadImageDetailsTemp.size()).getTitle();
                }
                headlineTextView.setText(textString);
                markRadioGroup.check(position % mHeadImageDetailsTemp.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * @Description 更新数据
     */
    private void updateAdapter(List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails) {
        // The adapter is created on the first call only. Later calls hand the whole list to the
        // adapter's notifyDataSetChanged overload.
        if (mFreeZhaoKaoListAdapter == null) {
            mFreeZhaoKaoListAdapter = new HotZhaoKaoListAdapter(context, mFreeZhaoKaoDetails);
            list.setAdapter(mFreeZhaoKaoListAdapter);
        } else {
            mFreeZhaoKaoListAdapter.notifyDataSetChanged(mFreeZhaoKaoDetails);
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets every key event go on to its default handling.
        return false;
    }

    /**
     * Set from arg1 of each list message. A value of 0 makes onLoadMore turn off loading more.
     */
    private int resultPage;// 判断是否有最新数据的标志
    private int pageNum = 1;
    private HotZhaoKaoListAdapter mFreeZhaoKaoListAdapter;

    /**
     * A no-argument Handler binds to the thread that creates it. Created here during construction
     * on the main thread, it runs handleMessage on the UI thread, so the task results may touch
     * views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 is posted one second after the filter options arrive. It opens the
                    // popup only if the user has not already opened it.
                    if (!isOpne) {
                        popMenu.showAsDropDown(head_new_rl);
                        isOpne = true;
                    }
                    break;
                case 1:
                    mHeadImageDetails = (List<HotHeadImageDetail>) msg.obj;
                    Log.e("获取头部图片个数", "size" + ":" + mHeadImageDetails.size());
                    // initImageLoad is entered only with at least one image, which its first-title
                    // read needs.
                    if (mHeadImageDetails != null && mHeadImageDetails.size() > 0) {
                        initImageLoad();
                    }
                    break;
                case 4:

                    // A first page always gets a new adapter instead of going through
                    // updateAdapter, so refreshed results replace the old list. Loading more is
                    // enabled again in case onLoadMore had turned it off.
                    mFreeZhaoKaoDetails = (List<FreeZhaoKaoDetail>) msg.obj;
                    resultPage = msg.arg1;

                    mFreeZhaoKaoListAdapter = new HotZhaoKaoListAdapter(context, mFreeZhaoKaoDetails);
                    list.setAdapter(mFreeZhaoKaoListAdapter);
                    list.setPullLoadEnable(true);

                    // Stops the list's spinners, and state 4 then removes the loading overlay.
                    onLoad();
                    setLoady(4);
                    break;

                case 5:
                    // This appends to mFreeZhaoKaoDetails, so a first page (message 4) must have
                    // arrived before it. A null page appends nothing but still ends the load-more
                    // spinner.
                    mFreeZhaoKaoDetails2 = (List<FreeZhaoKaoDetail>) msg.obj;
                    resultPage = msg.arg1;
                    if (mFreeZhaoKaoDetails2 != null) {
                        mFreeZhaoKaoDetails.addAll(mFreeZhaoKaoDetails2);
                    }

                    // The accumulated list, not just the new page, is handed to the adapter.
                    updateAdapter(mFreeZhaoKaoDetails);

                    onLoad();
                    setLoady(4);

                    break;
                default:
                    break;
            }
        }
    };

    private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails2;
    private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails;

    private void onLoad() {
        // HH is the 24-hour hour.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        // Pull-to-refresh is switched off after every finished load, leaving only pull-up
        // load-more active.
        list.setPullRefreshEnable(false);
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime(date);

    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the list only; the head images are not requested again. The result is
        // message 4, which replaces the list.
        pageNum = 1;
        if (StringUtil.isNetConnected(context)) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("exam_types", examType);
            map1.put("area", Preference.getProvinceId(context));
            map1.put("page", String.valueOf(pageNum));
            new HotInfomationListTask(mHandler).execute(map1);
        } else {
            MyToast.showDialog(context, "网络连接失败");
            // When offline, this still stops the pull indicator so it does not spin forever.
            onLoad();
        }
    }

    @Override
    public void onLoadMore() {
        // When the last result flag is 0, loading more is turned off and no request is sent.
        if (resultPage == 0) {
            list.setPullLoadEnable(false);
        } else {
            if (StringUtil.isNetConnected(context)) {
                // pageNum moves forward only when a request is actually sent. For example, after
                // page 1 the next pull requests page 2, and its result arrives as message 5.
                pageNum += 1;
                Map<String, String> map = new HashMap<String, String>();
                map.put("area", Preference.getProvinceId(context));
                map.put("page", String.valueOf(pageNum));
                map.put("exam_types", examType);
                new HotInfomationList_MoreTask(mHandler).execute(map);
            } else {
                MyToast.showDialog(context, "网络连接失败");
                // When offline, pageNum is left unchanged, so the next attempt asks for the same
                // page.
                onLoad();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here typeId is the integer 2000, the same as in the head-image request.
        Intent intent = new Intent(context, FirstDetailActivity.class);
        intent.putExtra("typeId", 2000);
        // Uses the same modulo mapping as the selection listener, so the tapped image opens its
        // own article.
        intent.putExtra("consultid", mHeadImageDetailsTemp.get(position % mHeadImageDetailsTemp.size()).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback:// 返回键
                finish();
                break;
            case R.id.new_area:// 地区
            case R.id.tv_hotzixun_area:
                // A user who is not logged in is sent to the login screen, and this activity
                // finishes.
                if (UserUtil.isLoginSuccess(context)) {
                    Intent intent = new Intent(context, HotFilterAreaActivity.class);
                    startActivity(intent);
                } else {
                    context.startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.shop_list_keyword_rl:
                // 筛选数据尚未加载时不弹出
                if (popMenu != null) {
                    // Opening the popup by hand sets isOpne, so the delayed message 0 will not
                    // show it again.
                    popMenu.showAsDropDown(head_new_rl);
                    isOpne = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Starts the analytics page session that onPause ends.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("HotZiXunActivity");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the user comes back after this activity was stopped, for example
        // from the area screen. Reloading here picks up the new province id, and changetArea
        // updates its label.
        super.onRestart();
        sethttp();
        changetArea();
    }

    /**
     * Set to true or false by the drawer open and close listeners.
     */
    private Boolean flag = false;

    /**
     * 资讯条目跳转详情，拉手打开时先关闭拉手
     *
     * @param mFreeLinePlayDetail
     */
    public void click(FreeZhaoKaoDetail mFreeLinePlayDetail) {
        // While the drawer is open, the first tap on an article only closes it; a second tap opens
        // the article.
        if (!mDrawer.isOpened()) {
            Intent intent = new Intent(context, FirstDetailActivity.class);
            // Unlike the gallery path, typeId here carries the saved province id.
            intent.putExtra("typeId", Preference.getProvinceId(context));
            intent.putExtra("consultid", mFreeLinePlayDetail.getId());
            intent.putExtra("consultname", mFreeLinePlayDetail.getTitle());

            // The publish date is taken as seconds and multiplied by 1000 into milliseconds.
            // Long.parseLong throws on an empty or non-numeric value.
            String StringNew = new SimpleDateFormat("yyyy/MM/dd")
                    .format(new Date(Long.parseLong(mFreeLinePlayDetail.getPubdate()) * 1000));
            // Splitting "yyyy/MM/dd" on '/' and joining the parts gives an eight-digit yyyyMMdd
            // string.
            String[] timeArray = StringNew.split("/");
            StringNew = "";
            for (int i = 0; i < timeArray.length; i++) {
                StringNew = StringNew + timeArray[i];
            }

            intent.putExtra("consulttime", StringNew);
            startActivity(intent);
        } else {
            mDrawer.animateClose();
        }

    }

    /**
     * Turns the filter response's data array into InfomationSelectionClass objects.
     */
    private Gson gson = new Gson();

    /**
     * Clears the open flag so a later message 0 may show the popup again.
     */
    public void setIsOpen() {
        isOpne = false;
    }

    /**
     * Sent as exam_types on every list request. The intent extra or setSelect replaces it.
     */
    private String examType = "1";
    private String examType_pop;

    // 筛选
    public void setSelect(String id, String name) {
        // The label shows the chosen name plus "(点击查看)". The new id then drives the reload below.
        tv_infomation_keyword.setText(name + "(点击查看)");
        examType = id;
        isOpne = false;
        // The full reload resets to page 1 and also fetches the head images again.
        sethttp();
    }

    // 筛选
    private OkHTTPUtils.ResultCallback<String> mSelectionCallback = new OkHTTPUtils.ResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            // On failure popMenu stays null, so tapping the filter button does nothing.
            e.printStackTrace();
            MyToast.showDialog(context, "网络连接失败,请重试");
        }

        @Override
        public void onResponse(String response) throws JSONException {
            Log.e("资讯 筛选", response);
            // getString throws JSONException when "data" is missing. onResponse declares that
            // exception and passes it on.
            JSONObject json = new JSONObject(response);
            String data = json.getString("data");
            List<InfomationSelectionClass> infomationSelectionClasses =
                    gson.fromJson(data, new TypeToken<List<InfomationSelectionClass>>() {
                    }.getType());
            // examType_pop is handed over as the current choice. It is null unless the activity
            // was opened with an exam type.
            popMenu = new PopInfomationSelection(context,
                    infomationSelectionClasses, examType_pop);
            // Message 0 opens the popup one second later, unless it is already open by then.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    @Override
    protected void onPause() {
        // Ends the analytics page session begun in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("HotZiXunActivity");
        super.onPause();

    }


}
