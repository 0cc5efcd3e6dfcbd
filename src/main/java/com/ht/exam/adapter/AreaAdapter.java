/*
 * Lists the choices for one filter dimension, named by nameString as region (地区) or type (类型).
 * Tapping a choice maps its position to a filter id with initId and saves it to SharedPreferences
 * through setCansu. The tapped choice turns red while the previous one goes back to black, and
 * parserIn then runs on the thread pool. parserIn rebuilds the query from the three saved filter
 * lines, encrypts it onto the filter URL, downloads and parses month courses, and reports
 * PRO_SUCCESS or FAILURE to the caller's handler.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.domain.MCsaixuan;
import com.ht.exam.domain.MonthCourse;
import com.ht.exam.json.MonthListParser;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaAdapter extends BaseAdapter {
    List<String> list = new ArrayList<String>();
    private LayoutInflater mInflater;
    private Context context;
    private String categoryId;
    private String province, type;
    private SharedPreferences preferences;
    /**
     * Holds the currently highlighted view, keyed by its text; after each click it has exactly one
     * entry.
     */
    private Map<String, View> map = new HashMap<String, View>();
    private String flag = null;
    private String nameString;
    /**
     * The last selected filter id: -1 before any click, and -2 for the "all" choice.
     */
    private int id = -1;
    private Handler handler;

    public AreaAdapter(Context mcontext, List<String> list, SharedPreferences preferences, String nameString,
                       Handler handler) {
        this.context = mcontext;
        this.list = list;
        mInflater = LayoutInflater.from(mcontext);
        this.preferences = preferences;
        this.nameString = nameString;
        this.handler = handler;
    }

    class ViewHolder {
        private TextView mTitle;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int location, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String mOne = list.get(location);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.movie, null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.movie_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitle.setText(mOne);
        final ViewHolder holder1 = holder;
        holder.mTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The current id is passed in so that initId can return the previous selection for
                // positions it does not map.
                id = initId(location, id, nameString);
                setCansu(nameString);
                // Every previously highlighted view is reset to black before the map is cleared
                // and the new choice recorded.
                if (!map.isEmpty()) {
                    Set set = map.entrySet();
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, View> entry = (Map.Entry<String, View>) it.next();
                        entry.getValue().setBackgroundResource(R.color.black);
                    }
                    map.clear();
                    // v is the clicked TextView itself, since the listener is set on mTitle.
                    map.put((String) holder1.mTitle.getText(), v);
                } else {
                    map.put((String) holder1.mTitle.getText(), v);
                }
                holder1.mTitle.setBackgroundResource(R.color.red);
                // The request starts after setCansu has committed, so parserIn reads the new
                // filter value.
                ThreadPoolWrap.getThreadPool().executeTask(parserIn);
            }
        });

        return convertView;
    }

    /**
     * 用新的数据刷新列表。
     *
     * @param list 新的数据
     */
    public void notifyDataSetChanged(List<String> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }

    /**
     * 根据点击的位置计算筛选id，-2代表全部
     *
     * @Title: initId
     */
    public int initId(int location, int id, String name) {
        int i;
        if (location == 0) {
            i = -2;
            id = i;
        } else if (name.equals("地区")) {
            if (location == 1) {
                location = 0;
                id = location;
            } else {
                id = location;
            }
        } else if (name.equals("类型")) {
            if (location == 1) {
                location = 1;
                id = location;
            } else if (location == 2) {
                location = 4;
                id = location;
            }

        }
        return id;

    }

    /**
     * 设置存起来的参数
     *
     * @Title: setCansu
     */
    public void setCansu(String name) {

        // commit writes synchronously, so the value is already stored when parserIn reads it on
        // the pool thread.
        SharedPreferences.Editor editor = preferences.edit();
        String s;
        // The "all" id -2 is stored as the string "all" rather than as a number.
        if (id == -2) {
            s = "all";
        } else {
            s = String.valueOf(id);
        }
        if (name.equals("地区")) {
            editor.putString("secondLine", s);
        } else if (name.equals("类型")) {
            editor.putString("thirdLine", s);
        }
        editor.commit();
    }

    Runnable parserIn = new Runnable() {

        @Override
        public void run() {
            String url = IConstants.MYCLASS_FILTER_BAOYUEKA_CLASS;
            // categoryId is set here because getCanSu reads the field, not a parameter.
            categoryId = preferences.getString("firstLine", "");
            province = preferences.getString("secondLine", "");
            type = preferences.getString("thirdLine", "");
            String query = getCanSu(province, type);
            String urlString = null;
            try {
                // The query is URL-encoded, then encrypted with TripleDES.keyEncrypt and appended
                // to the base URL. If UTF-8 encoding fails, urlString stays null.
                urlString = url + TripleDES.keyEncrypt(URLEncoder.encode(query, "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // 使用Http下载工具进行下载数据
            try {

                HttpDownload downloader = new HttpDownload(urlString);

                // 从返回值里分析数据
                MonthListParser parser = new MonthListParser();
                try {
                    List<MonthCourse> data2 = new ArrayList<MonthCourse>();
                    // The end flag returned by the parser travels to the handler in msg.arg1.
                    int isEnd = parser.parserIsEnd(downloader.getContent());
                    data2 = parser.parseSecond(downloader.getContent());
                    // A null parse result is reported as FAILURE; a non-null list, even an empty
                    // one, is sent as PRO_SUCCESS in msg.obj.
                    if (data2 == null) {
                        handler.sendEmptyMessage(MCsaixuan.FAILURE);
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = data2;
                        msg.what = MCsaixuan.PRO_SUCCESS;
                        msg.arg1 = isEnd;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // Download and IO failures are logged and reported to the handler as FAILURE.
                    e.printStackTrace();
                    handler.sendEmptyMessage(MCsaixuan.FAILURE);
                } catch (HttpDownloadException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MCsaixuan.FAILURE);
                }

            } catch (MalformedURLException e) {
                // For a malformed URL the exception is only printed, and no message reaches the
                // handler.
                e.printStackTrace();
            }
        }
    };


    /**
     * @param province 地区
     * @param type     类型
     * @Title: getCanSu
     */
    public String getCanSu(String province, String type) {
        String query;

        if (!type.equals("") && province.equals("")) {

            query = "categoryid=" + categoryId + "&sbujecttypeid=" + type;
        } else if (type.equals("") && !province.equals("")) {
            query = "categoryid=" + categoryId + "&provinceid=" + province;
        } else {
            query = "categoryid=" + categoryId + "&provinceid=" + province + "&sbujecttypeid=" + type;
        }
        return query;
    }
}
