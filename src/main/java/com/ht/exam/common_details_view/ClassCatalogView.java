/*
 * Drives a course-catalogue panel inside an existing view: a "listen" list, a course list, and a
 * loading overlay that shows waiting, network-failure or no-data states. setRequest starts a
 * CourseCategoryViewTask with the stored rid, and the task replies through the handler with what
 * 1, 2 or 3. The handler fills both lists and moves the overlay to the matching state. Tapping the
 * network-failure panel runs the request again.
 */
package com.ht.exam.common_details_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.CourseCategoryViewTask;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.bean.CourseCategoryListClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassCatalogView implements AdapterView.OnItemClickListener, android.view.View.OnClickListener {

    private ListView mListenList;
    private ListView mCourceList;
    private CourseCategoryAdapter adapter;
    private CourseCategoryAdapter adapter_1;
    protected List<CourseCategoryClass> mInclude;
    protected List<CourseCategoryClass> mListen;
    protected List<CourseCategoryClass> mCource;
    private RelativeLayout mRel;
    private String teacherId;
    private LinearLayout dengdai;
    private LinearLayout netNo;
    private LinearLayout dataNo;

    private CourseCategoryListClass data;
    private String canch;
    private TextView text;
    private String rid;

    private Context mContext;
    private View mView;

    /**
     * rid is the only request parameter and is fixed for the life of this view.
     */
    public ClassCatalogView(Context context, View mView,String rid) {
        this.mContext=context;
        this.mView=mView;
        this.rid = rid;
        init(mView);
    }

    private void init(View mView) {
        mRel = (RelativeLayout) mView.findViewById(R.id.category_course_re);
        mListenList = (ListView) mView.findViewById(R.id.category_listen_list);
        mCourceList = (ListView) mView.findViewById(R.id.category_course_list);
        dengdai = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dengdai);
        netNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_netNo);
        dataNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dataNo);
        mListenList.setOnItemClickListener(this);
        mCourceList.setOnItemClickListener(this);
        netNo.setOnClickListener(this);
    }

    // 1: 成功, 2: 网络失败, 3: 数据失败
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // On success both lists are rebuilt from one response: the listen list with
                    // pot 0 and the course list with pot 1. After that the overlay is hidden.
                    data = (CourseCategoryListClass) msg.obj;
                    mInclude = data.getmInclude();
                    mListen = data.getmListen();
                    mCource = data.getmCource();
                    updateAdapter(mListen, mListenList,0);
                    updateAdapter_1(mCource, mCourceList, 1);
                    setLoady(4);
                    break;
                case 2:
                    setLoady(2);
                    break;
                case 3:
                    setLoady(3);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Requests only while the listen adapter is missing. After the first success, later calls do
     * nothing. After a failure the adapter is still null, so calling again retries.
     */
    public void setRequest() {
        if (adapter == null) {
            setHttp();
        }
    }

    private void setHttp() {
        canch = AppConfig.SDCARD_DIR;
        // When offline, only a toast is shown and the overlay keeps its previous state. No task is
        // started.
        if (StringUtil.isNetConnected(mContext)) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("rid", rid);
            new CourseCategoryViewTask(handler).execute(requestParams);
            // The overlay switches to loading after the task is started; the handler's reply
            // replaces this state.
            setLoady(1);
        } else {
            MyToast.show(mContext, "网络连接失败");
        }

    }

    // 1: 加载中, 2: 网络失败, 3: 数据失败, 4: 加载成功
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
     * The first result creates the adapter and attaches it to the list. Later results swap in the
     * new list through the adapter's one-argument notifyDataSetChanged.
     */
    private void updateAdapter(List<CourseCategoryClass> data, ListView mList,int pot) {
        if (adapter == null) {
            adapter = new CourseCategoryAdapter(mContext, data, canch,pot);
            mList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(data);
        }
    }

    /**
     * Same pattern as updateAdapter but for the second adapter field, so the two lists never share
     * an adapter.
     */
    private void updateAdapter_1(List<CourseCategoryClass> data, ListView mList,int pot) {
        if (adapter_1 == null) {
            adapter_1 = new CourseCategoryAdapter(mContext, data, canch,pot);
            mList.setAdapter(adapter_1);
        } else {
            adapter_1.notifyDataSetChanged(data);
        }
    }

    class CourseCategoryAdapter extends BaseAdapter {

        private Context context;
        private List<CourseCategoryClass> data;
        private String canch;
        private int pot;

        public CourseCategoryAdapter(Context mContext, List<CourseCategoryClass> data, String canch, int pot) {
            super();
            this.context = mContext;
            this.data = data;
            this.canch = canch;
            this.pot = pot;
        }

        /**
         * Replaces the backing list before notifying, so getCount and getView read the new data on
         * the next layout.
         */
        public void notifyDataSetChanged(List<CourseCategoryClass> data) {
            this.data = data;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused.
            View view = View.inflate(context, R.layout.cource_category_item, null);
            TextView mTitleTv = (TextView) view.findViewById(R.id.rl_tv_cource_category_title);
            TextView mLisTv = (TextView) view.findViewById(R.id.rl_tv_cource_category_listen);
            TextView mTimeTv = (TextView) view.findViewById(R.id.tv_cource_category_time);
            mTitleTv.setText(data.get(position).getTitle());
            mTimeTv.setText(data.get(position).getVideotime());
            // For pot 1, the course list, the listen label is hidden with INVISIBLE, so it still
            // takes up its space in the row layout.
            if (pot == 1) {
                mLisTv.setVisibility(View.INVISIBLE);
            }
            return view;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MyToast.show(mContext, "hai mai gai ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the network-failure panel retries directly through setHttp, bypassing
            // setRequest's adapter check.
            case R.id.linearLayListLoading_netNo:
                setHttp();
                break;
        }

    }
}
