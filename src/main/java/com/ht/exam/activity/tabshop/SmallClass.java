/*
 * Shows the small-class shop tab as a ListView where each row holds a category title and a grid of
 * classes. Request runs a task on the shared thread pool and hands it mHandler. handleMessage
 * fills the adapter on CONTENT_END, or swaps the loading view for a retry view on CONNECT_ERROR.
 * setCacheList sends a stored list through the same CONTENT_END path. Touching the retry view
 * restores the loading view and requests again, and tapping a row header opens GetMoreActivity
 * with that row's title as keywords.
 */
package com.ht.exam.activity.tabshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.GetMoreActivity;
import com.ht.exam.adapter.SmallClassAdapter;
import com.ht.exam.json.GetSmallClassParser;
import com.ht.exam.model.GetSmallClassDetial;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.SystemInfo;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Map;

public class SmallClass extends AbsTabShop {
    private Context mcContext;
    private Handler mHandler;
    private ListView                mListView;
    private ListAdapter             mAdapter;
    private RelativeLayout          mLayout;
    private DisplayImageOptions options;

    /**
     * initFindView must run first because initNetLoading adds the loading view into mLayout. The
     * adapter is created last; the handler only reads it when a message arrives. The adapter gets
     * this object as both its item-click and click listener.
     */
    public SmallClass(Context context, View view) {
        mcContext = context;
        initFindView(view);
        initHandler();
        initLoading(context);
        initNetLoading();
        initListener();
        // These options use smallclass_def as the default image and are later passed to every
        // row's grid adapter.
        options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
        mAdapter = new ListAdapter(this, this, context);
    }

    /**
     * The task built by parserRunnable receives mHandler, whose handleMessage deals with
     * CONTENT_END and CONNECT_ERROR.
     */
    public void Request() {
        ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getURL()));
    }

    /**
     * The endpoint is fixed and carries no query parameters. The buffer only builds the string so
     * it can be logged and returned.
     */
    public String getURL() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("http://api.example/API/ccmobile/GetSmallClass4Market.php");
        Log.e("recommd", sBuffer.toString());
        return sBuffer.toString();
    }

    private void initNetLoading() {
        mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because mcContext is a plain Context, and Android requires
     * that flag when an activity is started from a non-Activity context.
     */
    private void request(String keywords) {
        Log.e("smallclass", keywords);
        Intent intent = new Intent(mcContext, GetMoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "nomal");
        intent.putExtra("keywords", keywords);
        mcContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns true once any list, even an empty one, has been set on the adapter, whether it came
     * from the network or from setCacheList.
     */
    public boolean isExit() {
        return mAdapter.getList() != null;
    }

    @Override
    void initFindView(View view) {
        mListView = (ListView) view.findViewById(R.id.famers_list);
        mLayout = (RelativeLayout) view.findViewById(R.id.jiangzuo_layout);
    }

    @Override
    void initListener() {
        // Touches on the retry view are routed to onTouch below, which starts a new request.
        getRegain().setOnTouchListener(this);
    }

    @SuppressLint("HandlerLeak")
    @Override
    void initHandler() {
        // A Handler made without a Looper argument is bound to the looper of the thread that
        // creates it, so handleMessage runs there.
        mHandler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CONTENT_END:
                        ArrayList<GetSmallClassDetial> list = (ArrayList<GetSmallClassDetial>) msg.obj;
                        // A null list changes nothing, and the loading view stays visible.
                        if (list != null) {
                            getNetlLayout().setVisibility(View.GONE);
                            mAdapter.setList(list);
                            SystemInfo.getInstence().setmSmallClassDetials(list);
                            // The adapter is assigned again on every CONTENT_END, so the ListView
                            // rebuilds its rows from the new list.
                            mListView.setAdapter(mAdapter);
                            Log.e("fteacher", list.size() + "");
                        }

                        break;
                    case CONNECT_ERROR:
                        // Both views are removed before the retry view is added. addView throws
                        // IllegalStateException for a child that already has a parent, and this
                        // order also leaves a single retry view after repeated errors.
                        mLayout.removeViewInLayout(getNetlLayout());
                        mLayout.removeViewInLayout(getRegain());
                        mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    ArrayList<? extends Object> getList(String content) {
        GetSmallClassParser parser = new GetSmallClassParser();
        ArrayList<GetSmallClassDetial> list = parser.parser(content);
        return list;
    }

    @Override
    Map<String, ? extends Object> getMap(String content) {
        // This tab has no map form of the response and always returns null.
        return null;
    }

    /**
     * One row per GetSmallClassDetial: a header with the category title, plus a grid filled by a
     * SmallClassAdapter.
     */
    public class ListAdapter extends BaseAdapter {
        protected ArrayList<GetSmallClassDetial> mList;
        protected AdapterView.OnItemClickListener mClickListener;
        protected View.OnClickListener            mListener;
        protected LayoutInflater                  mInflater;
        protected Context                         mContext;

        public ListAdapter(AdapterView.OnItemClickListener clickListener, View.OnClickListener listener,
                           Context context) {
            mClickListener = clickListener;
            mListener = listener;
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setList(ArrayList<GetSmallClassDetial> list) {
            mList = list;
        }

        public ArrayList<GetSmallClassDetial> getList() {
            // Both branches return mList, so the result is null until setList has been called.
            return mList != null ? mList : null;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A view is reused only when it carries a holder tag; otherwise shop_sc_item is
            // inflated and a new holder is attached.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.shop_sc_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // The listener is replaced on every bind so a header tap uses the row's current
            // position. It reads mList at click time.
            viewHolder.getmLayout().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    request(mList.get(position).getTypeString());
                }
            });
            viewHolder.getTitle().setText(mList.get(position).getTypeString());
            // Each bind creates a new SmallClassAdapter, filled with that row's class list and the
            // shared image options.
            SmallClassAdapter adapter = new SmallClassAdapter(mContext);
            adapter.setList(mList.get(position).getSmallclassList());
            adapter.setOptions(options, imageLoader);
            // Grid item clicks go to mClickListener, which is the SmallClass instance passed in by
            // the constructor.
            viewHolder.getmGridView().setOnItemClickListener(mClickListener);
            viewHolder.getmGridView().setAdapter(adapter);
            return convertView;
        }

        /**
         * Caches the row's views, found once when the row is inflated.
         */
        public class ViewHolder {
            private TextView    title;
            private ImageView   moreImageView;
            private TextView    moreTextView;
            private MyGridView      mGridView;
            private RelativeLayout mLayout;

            public ViewHolder(View view) {
                mGridView = (MyGridView) view.findViewById(R.id.yanyu_gridView);
                title = (TextView) view.findViewById(R.id.yanyu);
                moreImageView = (ImageView) view.findViewById(R.id.image_more);
                moreTextView = (TextView) view.findViewById(R.id.moretext);
                mLayout = (RelativeLayout) view.findViewById(R.id.re1);
            }

            public RelativeLayout getmLayout() {
                return mLayout;
            }

            public void setmLayout(RelativeLayout mLayout) {
                this.mLayout = mLayout;
            }

            public TextView getMoreTextView() {
                return moreTextView;
            }

            public void setMoreTextView(TextView moreTextView) {
                this.moreTextView = moreTextView;
            }

            public ImageView getMoreImageView() {
                return moreImageView;
            }

            public void setMoreImageView(ImageView moreImageView) {
                this.moreImageView = moreImageView;
            }

            public TextView getTitle() {
                return title;
            }

            public void setTitle(TextView title) {
                this.title = title;
            }

            public GridView getmGridView() {
                return (GridView) mGridView;
            }

            public void setmGridView(MyGridView mGridView) {
                this.mGridView = mGridView;
            }
        }
    }

    /**
     * Returning false leaves the touch event unconsumed. The method runs for every touch event
     * delivered to the retry view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mLayout.removeViewInLayout(getRegain());
        mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
        Request();
        return false;
    }

    /**
     * Posting through the handler gives a cached list exactly the same handling as a network
     * result, on the handler's thread.
     */
    public void setCacheList(ArrayList<GetSmallClassDetial> list) {
        Message message = Message.obtain();
        message.what = CONTENT_END;
        message.obj = list;
        mHandler.sendMessage(message);
    }

}
