/*
 * Shows course promotion rows in the audion_activity layout, drawing from one of two sources
 * chosen by the constructor: a list of maps or a list of CoursePromotion. Whenever list is
 * non-null the map source is used; otherwise listObject is. Each row starts a DownLoadImageURL
 * task for its image.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.CoursePromotion;
import com.ht.exam.util.DownLoadImageURL;

import java.util.List;
import java.util.Map;

public class AudionAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;
    private List<CoursePromotion> listObject;
    private Context mcontext;

    public AudionAdapter(Context mcontext, List<Map<String, Object>> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    public AudionAdapter(Context mcontext, List<CoursePromotion> listObject, String icon) {
        this.mcontext = mcontext;
        this.listObject = listObject;

    }

    @Override
    public int getCount() {
        // The map list takes priority; listObject is counted only when list is null.
        int i = 0;
        if (list != null) {
            i = list.size();
        } else {
            i = listObject.size();
        }
        return i;

    }

    @Override
    public Object getItem(int position) {
        Object o = null;
        if (list != null) {
            o = list.get(position);
        } else {
            o = listObject.get(position);
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so a new image download
        // starts each time a row is shown.
        View v = LayoutInflater.from(mcontext).inflate(R.layout.audion_activity, null);
        if (v != null) {
            TextView titile = (TextView) v.findViewById(R.id.txt_titile_coruse);// 标题
            TextView videoType = (TextView) v.findViewById(R.id.txt_videoType);// 类型
            TextView price = (TextView) v.findViewById(R.id.txt_price_course);// 价格
            String imageurl;
            ImageView scaleimg = (ImageView) v.findViewById(R.id.img_scaleimg);// 图片
            if (list != null) {
                // Map rows read the keys title, ShortTitle, Price and scaleimg.
                Map<String, Object> map = list.get(position);
                titile.setText(map.get("title").toString()); // 标题
                videoType.setText(map.get("ShortTitle").toString());// 小标题
                price.setText(map.get("Price").toString());// 价格
                imageurl = map.get("scaleimg").toString();
                DownLoadImageURL downLoadImageURL = new DownLoadImageURL(scaleimg);
                downLoadImageURL.execute(imageurl);
            } else {
                CoursePromotion cp = listObject.get(position);
                String str = cp.getTitle().toString();// 名称
                // Titles longer than 18 characters keep their first 19, so a 25-character title
                // becomes 19 characters.
                if (str.length() > 18) {
                    str = str.substring(0, 19);
                }
                titile.setText(str);
                // The type gets a "类型" (type) label, and the time length gets a "课时" (class hours)
                // suffix.
                videoType.setText("类型" + "  " + cp.getVideoType().toString());// 类型
                price.setText(cp.getTimeLength() + "课时"); // 课时
                imageurl = cp.getScaleimg().toString();
                DownLoadImageURL downLoadImageURL = new DownLoadImageURL(scaleimg);
                downLoadImageURL.execute(imageurl);
            }

        }

        return v;
    }
}
