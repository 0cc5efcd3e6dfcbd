/*
 * Shows vouchers that can be bought with points and lets the user spend points on one, updating
 * the displayed balance. initView builds the handler and the adapter, then starts two background
 * tasks: one loads the voucher list and one loads the user's points. Both tasks, and the later
 * exchange task, report back through mHandler: what 1 fills the list, what 7 redraws the balance
 * from UserInfo.userPoint, and what 8 reports an exchange result and asks for the points again.
 * Each row's submit button opens a confirm dialog, sends the exchange request, shows a spinner and
 * shows a provisional balance until fresh points arrive.
 */
package com.ht.exam.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopDaiJinJuan_DuiHaunTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_JiFenTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_OneTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.json.GetVoucherParser;
import com.ht.exam.model.GetVoucher;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换代金券页面
 */
public class VoucherExchangeActivivty extends CommonActivity implements OnClickListener,
        OnItemClickListener, OnTouchListener {

    public char[] aString;
    private Context context = this;
    /**
     * Receives the results of every background task started here; initHandler must run before
     * setHttp, jifenHttp or jifenDHHttp, since each passes this reference to its task.
     */
    private Handler mHandler;
    private Button guize, back;
    private NewVoucherAdapter mAdapter;
    /**
     * Taken from the "isUse" intent extra in loadViewLayout.
     */
    private boolean isClick = false;
    private TextView tv_point;
    /**
     * Holds the point amount sent by the most recent confirmed exchange from a row's submit
     * button.
     */
    private String pointstr;
    private LinearLayout dengdai, netNo, dataNo;
    private Handler handler;
    private ProgressDialog mDialog;
    /**
     * Quantity counters shared by every bind of their rows: count for position 0, count2 for
     * position 1, count3 for every position from 2 up. Each starts at 1, and the minus buttons
     * never take it below 1.
     */
    private int count = 1;
    private int count2 = 1;
    private int count3 = 1;
    private String canch;
    /**
     * Overlay that holds the loading, no-network and no-data layouts; setLoady switches between
     * them and setLoady(4) hides the whole overlay.
     */
    private RelativeLayout mRel;
    private ListView mListView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_jifenduihuan);
        Intent i = getIntent();
        // The default is the field's initial false, so a missing extra leaves isClick false.
        isClick = i.getBooleanExtra("isUse", isClick);

    }

    @Override
    protected void initView() {
        back = (Button) this.findViewById(R.id.back);
        guize = (Button) this.findViewById(R.id.voucher_guize);
        tv_point = (TextView) this.findViewById(R.id.tv_point);
        mListView = (ListView) this.findViewById(R.id.lv_jifenduihuan);
        mRel = (RelativeLayout) this.findViewById(R.id.voucher_re2);
        dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
        netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
        dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
        // A null or empty UserInfo.userPoint is shown as 0 rather than as an empty value.
        if (StringUtil.isEmptyOrNull(UserInfo.userPoint)) {
            tv_point.setText("我的积分为:" + "0");
        } else {
            tv_point.setText("我的积分为:" + UserInfo.userPoint);
        }

        // Order matters: the handler must exist before the tasks get it, and init() must create
        // mAdapter before message 1 calls mAdapter.setList.
        initHandler();
        init();
        setHttp();
        jifenHttp();
        // Adds this activity to the static activities list held by LoginActivity.
        LoginActivity.activities.add(this);
    }

    @Override
    protected void initData() {
        back.setOnClickListener(this);
        guize.setOnClickListener(this);
    }

    /**
     * 代金券
     */
    private void setHttp() {
        canch = AppConfig.SDCARD_DIR;
        // When offline, no request is sent, a toast is shown and the loading overlay is not
        // switched on.
        if (StringUtil.isNetConnected(context)) {
            Map<String, String> mapd = new HashMap<String, String>();
            // The voucher list request sends a single parameter, "div", with the value "0".
            mapd.put("div", "" + 0);
            new ShopDaiJinJuan_OneTask(mHandler).execute(mapd);
            // Shows the loading state after the task starts; the message 1 branch of the handler
            // hides the overlay with setLoady(4) once the list arrives.
            setLoady(1);
        } else {
            MyToast.show(context, "网络连接失败");
        }
    }

    /**
     * 用户积分
     * 
     */
    private void jifenHttp() {
        // Looks up the points by the user name stored in Preference, not by UserInfo.userIdString,
        // and runs with no network check.
        String userName = Preference.getUserName(context);
        Map<String, String> mapd = new HashMap<String, String>();
        mapd.put("cl_userName", userName);
        new ShopDaiJinJuan_JiFenTask(mHandler).execute(mapd);

    }

    /**
     * 积分代金券兑换
     */
    private void jifenDHHttp(String userid, String integrat, String voucherid) {
        // Sends the user id, the point amount as a string and the voucher id; the result arrives
        // as message 8 on mHandler.
        Map<String, String> mapd = new HashMap<String, String>();
        mapd.put("userid", userid);
        mapd.put("integrat", integrat);
        mapd.put("voucherid", voucherid);
        new ShopDaiJinJuan_DuiHaunTask(mHandler).execute(mapd);

    }

    /**
     * 加载数据页面显示
     * 
     * @param i
     */
    private void setLoady(int loadState) {
        // 1 shows the loading layout, 2 the no-network layout and 3 the no-data layout, each with
        // the overlay visible; 4 hides the overlay; any other value changes nothing.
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
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    private void init() {
        // SimpleAdapter gets null data because NewVoucherAdapter reads its rows from mList
        // instead; rows stay empty until setList is called from the handler.
        mAdapter = new NewVoucherAdapter(getApplicationContext(), null, count, null, null);
    }

    /**
     * The time argument goes straight to Toast.makeText; callers here pass 1, the value of
     * Toast.LENGTH_LONG.
     */
    public void toast(String msg, int time) {
        Toast.makeText(VoucherExchangeActivivty.this, msg, time).show();
    }

    private void initHandler() {
        // new Handler() binds to the Looper of the thread running initView, so handleMessage can
        // touch views directly.
        mHandler = new Handler() {
            // Keeps the last voucher list received, replaced by each message 1.
            private ArrayList<GetVoucher> list;

            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 7:
                        // Message 7 carries no payload; it only redraws the balance from
                        // UserInfo.userPoint, with null or empty shown as 0.
                        if (StringUtil.isEmptyOrNull(UserInfo.userPoint)) {
                            tv_point.setText("我的积分为:" + "0");
                        } else {
                            tv_point.setText("我的积分为:" + UserInfo.userPoint);
                        }
                        break;
                    case 1:
                        // message.obj must be an ArrayList<GetVoucher>; the cast is unchecked, so
                        // another type fails only when the list is used.
                        list = (ArrayList<GetVoucher>) message.obj;
                        mAdapter.setList(list);
                        // The adapter is attached only here, after the first list arrives, so the
                        // ListView has no adapter while it loads.
                        mListView.setAdapter(mAdapter);
                        setLoady(4);
                        break;
                    case 8:
                        // message.obj must be a non-null String; only the exact value "1" counts
                        // as success, and anything else shows the failure toast.
                        String typeString = (String) message.obj;
                        // Dismisses the spinner that the submit dialog's confirm button opened.
                        cancelDialog();
                        if (typeString.equals("1")) {
                            toast("兑换成功", 1);
                        } else {
                            toast("兑换失败", 1);
                        }
                        // Asks for the points again after every result, success or failure, so the
                        // provisional balance shown after confirming can be replaced.
                        jifenHttp();
                        break;
                }
            }

        };
    }

    @Override
    protected void initNetLoading() {
    }

    private ArrayList<? extends Object> getList(String json) {
        // Parses a JSON string into GetVoucher objects with GetVoucherParser.
        GetVoucherParser parser = new GetVoucherParser();
        ArrayList<GetVoucher> list = parser.parser(json);
        return list;
    }

    private Map<String, ? extends Object> getMap(String jsonString) {
        // Always returns null.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Opens NewGeterVoucher with the "previous" slide animation; this activity is not
                // finished here.
                Intent back = new Intent(VoucherExchangeActivivty.this, NewGeterVoucher.class);
                startActivity(back);
                overridePendingTransition(
                        R.anim.anim_previous_enter, R.anim.anim_previous_exit);
                break;
            case R.id.voucher_guize:
                Intent intent = new Intent(getApplicationContext(), BrodCastActivity.class);
                // BrodCastActivity is told which content to show through the "type" extra, set to
                // "voucher".
                intent.putExtra("type", "voucher");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.getList() != null) {
            // The point amount sent here is par × 10, for example par 20 sends "200"; the row's
            // submit button sends getPrice() instead.
            int price = mAdapter.getList().get(position).getPar() * 10;
            // This local variable hides the pointstr field, so the field keeps the value from the
            // last submit-button exchange.
            String pointstr = String.valueOf(price);
            jifenDHHttp(UserInfo.userIdString, pointstr, mAdapter.getList().get(position)
                    .getVoucherid());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics: onPause and onPageEnd pair with onResume and onPageStart below under
        // the same page name, "MainScreen".
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainScreen");
    }

    public void dialogShow(String title) {
        // Creates a new dialog on each call; cancelDialog dismisses only the most recent one.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(title);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
    }

    public void cancelDialog() {
        // The null check lets message 8 call this even when no dialog has been shown.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Adapter for the voucher rows. Positions 0 and 1 each get their own quantity counter
     * (count, count2) and click listeners; every later row gets those of position 2 (count3).
     */
    public class NewVoucherAdapter extends SimpleAdapter {

        /**
         * Created once from the constructor's context and used to inflate each new row.
         */
        private LayoutInflater mInflater;

        /**
         * Source of every row; null until setList is called, and while it is null getCount returns
         * 0, so the list shows nothing.
         */
        private ArrayList<GetVoucher> mList;

        protected static final int JIAHAO = 0;

        @SuppressWarnings("unchecked")
        public NewVoucherAdapter(Context context, List<? extends Map<String, ?>> data,
                int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The list is stored without a copy and without a notifyDataSetChanged call; the handler
         * attaches the adapter right after, which draws the rows.
         */
        public void setList(ArrayList<GetVoucher> mList) {
            this.mList = mList;
        }

        public ArrayList<GetVoucher> getList() {
            return mList != null ? mList : null;
        }

        @Override
        public int getCount() {
            // Overrides SimpleAdapter so the row count comes from mList and not from the null data
            // given to the constructor.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            return mList != null ? mList.get(pos) : null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Holds one row's views so recycled rows skip findViewById; it is stored as the row view's
         * tag.
         */
        public class ViewHolder {
            public TextView tv_shuliang;
            private Button submit, jiahao, jianhao;
            private TextView mMoney;
            private TextView mTIme;
            private TextView mPrice, beiduihuan;
            private TextView mPoin;

            /**
             * Looks up every child once, when the row is first inflated.
             */
            public ViewHolder(View view) {
                submit = (Button) view.findViewById(R.id.v_submit);
                tv_shuliang = (TextView) view.findViewById(R.id.tv_shuliang);
                jiahao = (Button) view.findViewById(R.id.jiahao);
                jianhao = (Button) view.findViewById(R.id.jianjian);
                beiduihuan = (TextView) view.findViewById(R.id.tv_beiduihuan);
                mMoney = (TextView) view.findViewById(R.id.v_money);
                mTIme = (TextView) view.findViewById(R.id.endtime);
                mPrice = (TextView) view.findViewById(R.id.v_price);
                mPoin = (TextView) view.findViewById(R.id.point);

            }

            public TextView getBeiduihuan() {
                return beiduihuan;
            }

            public void setBeiduihuan(TextView beiduihuan) {
                this.beiduihuan = beiduihuan;
            }

            public TextView getmPoin() {
                return mPoin;
            }

            public void setmPoin(TextView mPoin) {
                this.mPoin = mPoin;
            }

            public TextView getmMoney() {
                return mMoney;
            }

            public void setmMoney(TextView mMoney) {
                this.mMoney = mMoney;
            }

            public TextView getmTIme() {
                return mTIme;
            }

            public void setmTIme(TextView mTIme) {
                this.mTIme = mTIme;
            }

            public TextView getmPrice() {
                return mPrice;
            }

            public void setmPrice(TextView mPrice) {
                this.mPrice = mPrice;
            }
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // A recycled row with a holder tag reuses its views; otherwise a new row is inflated
            // and tagged.
            if (convertView != null && convertView.getTag() != null) {
                // 取到viewHolder复用布局中的控件
                viewHolder = (ViewHolder) convertView.getTag();

            } else {
                // 1.绑定布局
                convertView = mInflater.inflate(R.layout.jifenduihuan_item,
                        null);

                // 2.相当于在这行代码中调用了viewholder中的构造方法new一个出来
                viewHolder = new ViewHolder(convertView);

                // The tag lets the reuse branch above find this holder when the view comes back as
                // convertView.
                convertView.setTag(viewHolder);

                // 设置tag
                viewHolder.jiahao.setTag(position);
            }

            // Shows par as the voucher's face value.
            viewHolder.getmMoney().setText(mList.get(position).getPar() + "");
            // The text is the price and, on a second line, the threshold par × 10, for example
            // price 100 and par 10 give "100积分/张\n满100可用".
            viewHolder.getmPrice().setText(
                    mList.get(position).getPrice() + "积分/张" + "\n满"
                            + mList.get(position).getPar() * 10 + "可用");

            // Positions 0 and 1 get their own listeners here; position 2 and every later row get the
            // third set, so each listed voucher can be exchanged.
            if (position == 0) {
                // The redeemed count is fixed text for this position, not a value read from the
                // GetVoucher.
                viewHolder.beiduihuan.setText("已经被兑换" + "2307" + "张");

                final ViewHolder holder = viewHolder;

                // Listeners are set again on every bind because a recycled row still has the
                // listeners of the row it last showed. Pre-increment shows the new value: count 1
                // becomes 2 and "2" is shown.
                viewHolder.jiahao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.tv_shuliang.setText(""
                                + (++count));
                        // 刷新
                        mAdapter.notifyDataSetChanged();
                    }
                });

                viewHolder.jianhao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Raising values below 2 to 2 before the pre-decrement keeps the result at
                        // 1 or more: count 1 becomes 2 and then 1, and count 3 becomes 2.
                        if (count < 2) {
                            count = 2;
                        }
                        holder.tv_shuliang.setText(""
                                + (--count));
                        // 刷新
                        mAdapter.notifyDataSetChanged();

                    }
                });
                // position is final, so the listener and the dialog read the row that was bound at
                // bind time.
                viewHolder.submit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mAdapter.getList() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    VoucherExchangeActivivty.this);
                            // The message asks to confirm spending getPrice() points on one
                            // voucher worth par yuan.
                            builder.setMessage("是否确认消耗"
                                    + mList.get(position).getPrice()
                                    + "积分兑换 1张￥"
                                    + mList.get(position).getPar()
                                    + "代金券");
                            builder.setTitle("确认购买");
                            builder.setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            // The list is checked again because the dialog can
                                            // stay open while a new list arrives from message 1.
                                            if (mAdapter.getList() != null) {
                                                int price = mAdapter.getList().get(position)
                                                        .getPrice();
                                                // The amount sent is the voucher's price, and it is
                                                // also saved in the pointstr field.
                                                pointstr = String.valueOf(price);
                                                jifenDHHttp(UserInfo.userIdString, pointstr,
                                                        mAdapter.getList().get(position)
                                                                .getVoucherid());
                                                // The spinner stays up until message 8 calls
                                                // cancelDialog.
                                                dialogShow("正在为您兑换...");
                                                if (StringUtil.isEmptyOrNull(UserInfo.userPoint)) {
                                                    tv_point.setText("我的积分为:" + "0");
                                                } else {
                                                    String str = UserInfo.userPoint;
                                                    // UserInfo.userPoint must hold a decimal integer
                                                    // here; Integer.parseInt throws
                                                    // NumberFormatException for anything else.
                                                    int point = Integer.parseInt(str);
                                                    // The provisional balance takes a fixed 100 off, not
                                                    // the price sent: 250 shows 150, and 80 is shown
                                                    // unchanged because it is below 100.
                                                    if (point < 100) {
                                                        tv_point.setText("我的积分为:"
                                                                + UserInfo.userPoint);
                                                    } else {
                                                        tv_point.setText("我的积分为:"
                                                                + (point - 100));
                                                    }
                                                }

                                            }
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });

            }

            // Same flow as position 0, but with its own fixed redeemed count and the count2
            // counter.
            if (position == 1) {
                viewHolder.beiduihuan.setText("已经被兑换" + "1611" + "张");

                final ViewHolder holder = viewHolder;

                viewHolder.jiahao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // count2 is an activity field, so its value carries over each time this
                        // row is rebound.
                        holder.tv_shuliang.setText(""
                                + (++count2));
                        // 刷新
                        mAdapter.notifyDataSetChanged();
                    }
                });

                viewHolder.jianhao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The same clamp as for count: count2 never goes below 1.
                        if (count2 < 2) {
                            count2 = 2;
                        }
                        holder.tv_shuliang.setText(""
                                + (--count2));
                        // 刷新
                        mAdapter.notifyDataSetChanged();

                    }
                });
                viewHolder.submit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mAdapter.getList() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    VoucherExchangeActivivty.this);
                            builder.setMessage("是否确认消耗"
                                    + mList.get(position).getPrice()
                                    + "积分兑换 1张￥"
                                    + mList.get(position).getPar()
                                    + "代金券");
                            builder.setTitle("确认购买");
                            builder.setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            // The list is checked again at confirm time, as in the
                                            // position 0 branch.
                                            if (mAdapter.getList() != null) {
                                                int price = mAdapter.getList().get(position)
                                                        .getPrice();
                                                pointstr = String.valueOf(price);
                                                jifenDHHttp(UserInfo.userIdString, pointstr,
                                                        mAdapter.getList().get(position)
                                                                .getVoucherid());
                                                dialogShow("正在为您兑换...");
                                                if (StringUtil.isEmptyOrNull(UserInfo.userPoint)) {
                                                    tv_point.setText("我的积分为:" + "0");
                                                } else {
                                                    String str = UserInfo.userPoint;
                                                    int point = Integer.parseInt(str);
                                                    // The provisional balance takes a fixed 100 off when
                                                    // it is at least 100, the same as position 0.
                                                    if (point < 100) {
                                                        tv_point.setText("我的积分为:"
                                                                + UserInfo.userPoint);
                                                    } else {
                                                        tv_point.setText("我的积分为:"
                                                                + (point - 100));
                                                    }
                                                }

                                            }
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });

            }

            // Covers every position from 2 up, so all these rows share count3 and one fixed
            // redeemed count.
            if (position >= 2) {
                viewHolder.beiduihuan.setText("已经被兑换" + "35977" + "张");

                final ViewHolder holder = viewHolder;

                viewHolder.jiahao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Any row from position 2 up moves the same count3, so a press on one such
                        // row changes the number the next such row shows.
                        holder.tv_shuliang.setText(""
                                + (++count3));
                        // 刷新
                        mAdapter.notifyDataSetChanged();
                    }
                });

                viewHolder.jianhao.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The same clamp keeps count3 at 1 or more.
                        if (count3 < 2) {
                            count3 = 2;
                        }
                        holder.tv_shuliang.setText(""
                                + (--count3));
                        // 刷新
                        mAdapter.notifyDataSetChanged();

                    }
                });
                viewHolder.submit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mAdapter.getList() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    VoucherExchangeActivivty.this);
                            builder.setMessage("是否确认消耗"
                                    + mList.get(position).getPrice()
                                    + "积分兑换 1张￥"
                                    + mList.get(position).getPar()
                                    + "代金券");
                            builder.setTitle("确认购买");
                            builder.setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            if (mAdapter.getList() != null) {
                                                int price = mAdapter.getList().get(position)
                                                        .getPrice();
                                                // As in the other branches, getPrice() is the amount
                                                // sent and the amount stored in pointstr.
                                                pointstr = String.valueOf(price);
                                                jifenDHHttp(UserInfo.userIdString, pointstr,
                                                        mAdapter.getList().get(position)
                                                                .getVoucherid());
                                                dialogShow("正在为您兑换...");
                                                if (StringUtil.isEmptyOrNull(UserInfo.userPoint)) {
                                                    tv_point.setText("我的积分为:" + "0");
                                                } else {
                                                    String str = UserInfo.userPoint;
                                                    int point = Integer.parseInt(str);
                                                    // This branch takes a fixed 500 off: 600 shows 100,
                                                    // and 300 stays 300 because it is below 500.
                                                    if (point < 500) {
                                                        tv_point.setText("我的积分为:"
                                                                + UserInfo.userPoint);
                                                    } else {
                                                        tv_point.setText("我的积分为:"
                                                                + (point - 500));
                                                    }
                                                }

                                            }
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                });
            }

            // Returns the reused or new row, now with its text and listeners rebound.
            return convertView;
        }
    }

}
