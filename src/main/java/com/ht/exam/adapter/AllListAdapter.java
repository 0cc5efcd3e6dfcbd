/*
 * Binds HtTVDetail items to all_list_item rows showing poster, title, writer, publish date, click
 * count and play time. Each bind starts a new thread that asks AsyncImageUtil for a Uri for the
 * poster. A Handler created during the bind then puts that Uri, or a placeholder, into the
 * ImageView. notifyDataSetChanged(List) swaps in a new list and refreshes the view.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.AsyncImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AllListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HtTVDetail> datas = new ArrayList<HtTVDetail>();
    private LayoutInflater mInflater;
    private String canch;

    public AllListAdapter(Context mContext, List<HtTVDetail> httvdetail, String canch) {
        this.mContext = mContext;
        this.datas = httvdetail;
        this.canch = canch;
        mInflater = LayoutInflater.from(mContext);
    }

    class ViewHolder {

        private ImageView mPoster;
        private TextView mTitleTv;
        private TextView mTeacherTv;
        private TextView mPubdateTv;
        private TextView mClickTv;
        private TextView mPlayTimeTv;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public HtTVDetail getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final HtTVDetail mHtTVDetail = datas.get(position);
        // The holder is built only for a newly inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.all_list_item, parent, false);
            holder = new ViewHolder();
            holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.mTeacherTv = (TextView) convertView.findViewById(R.id.httv_writer_tv);
            holder.mPubdateTv = (TextView) convertView.findViewById(R.id.pubdate_tv);
            holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
            holder.mPlayTimeTv = (TextView) convertView.findViewById(R.id.playtime_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = mHtTVDetail.getLitpic();
        // The poster loads asynchronously, while the text fields below are set immediately.
        asycnImageLoad(holder.mPoster, url);
        holder.mTitleTv.setText(mHtTVDetail.getTitle());
        holder.mTeacherTv.setText(mHtTVDetail.getWriter());
        holder.mPubdateTv.setText(mHtTVDetail.getPubdate());
        holder.mClickTv.setText(mHtTVDetail.getClick());
        holder.mPlayTimeTv.setText(mHtTVDetail.getPlaytime());

        return convertView;
    }

    private void asycnImageLoad(final ImageView image, final String path) {
        // Each call stamps the ImageView with a fresh token. If row 3's view is recycled for row
        // 12 before row 3's image arrives, the tag now holds row 12's token, so row 3's result is
        // dropped.
        final Object token = new Object();
        image.setTag(token);
        // Created inside getView, this Handler is bound to that thread's looper, so setImageURI
        // runs on the thread that binds the rows.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (image.getTag() != token) {
                    return;
                }
                Uri contentUri = (Uri) msg.obj;
                // A null Uri or a null or empty path shows placeholder_bg instead.
                if (contentUri != null && path != null && !contentUri.equals("") && !path.equals("")) {
                    image.setImageURI(contentUri);
                } else {
                    image.setImageResource(R.drawable.placeholder_bg);
                }
            }
        };
        Runnable runn = new Runnable() {
            @Override
            public void run() {
                // If getImage throws, a message without a Uri is sent so the placeholder is shown.
                try {
                    Uri uri = AsyncImageUtil.getImage(path, canch);
                    // handleMessage does not check the what value of 10; it reads only msg.obj.
                    handler.sendMessage(handler.obtainMessage(10, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(10, null));
                }
            }
        };
        // Every bind starts its own thread rather than using a pool.
        new Thread(runn).start();
    }

    public void notifyDataSetChanged(List<HtTVDetail> newList) {
        // Stores the given list reference as the adapter's data, then refreshes.
        this.datas = newList;
        super.notifyDataSetChanged();

    }

    public List<HtTVDetail> getDatas() {
        // For a null list, a fresh empty list is returned but not stored.
        return datas == null ? new ArrayList<HtTVDetail>() : datas;
    }

}
