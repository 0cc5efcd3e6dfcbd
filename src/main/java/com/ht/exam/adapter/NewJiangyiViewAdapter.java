/*
 * Lists handouts as rows with a name plus either a download icon or a view icon, and turns taps on
 * those icons into work for the hosting screen. The row whose id equals the id stored in
 * Preference shows the view icon; the other rows show the download icon. A download tap from a
 * logged-in user posts three messages to the supplied Handler. They carry the item's id, title and
 * URL, then the row's two icons, and the tap sets a stored flag that blocks further download taps.
 * A logged-out user gets a dialog that can open LoginActivity instead. A view tap builds the local
 * PDF path from the download URL and opens it with an external viewer.
 */
package com.ht.exam.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.CommonJiangYiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 讲义适配器
 */
public class NewJiangyiViewAdapter extends BaseAdapter {
    private List<CommonJiangYiBean> datas = new ArrayList<CommonJiangYiBean>();
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler handler;
    /**
     * Used only as the context for the login dialog, since an AlertDialog needs an Activity window
     * rather than any Context.
     */
    private CommonDetailPlayActivity commonDetailPlayActivity;

    public NewJiangyiViewAdapter(Context context, List<CommonJiangYiBean> datas, Handler handler, CommonDetailPlayActivity commonDetailPlayActivity) {
        mContext = context;
        this.datas = datas;
        this.handler = handler;
        mInflater = LayoutInflater.from(mContext);
        this.commonDetailPlayActivity = commonDetailPlayActivity;
    }

    /**
     * Swaps the list reference without notifying; use the notifyDataSetChanged overload to swap
     * and redraw together.
     */
    public void setData(List<CommonJiangYiBean> mlist) {
        datas = mlist;
    }

    @Override
    public int getCount() {
        // Returns zero for a null or empty list, so getView is never called on a missing list.
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }

    @Override
    public CommonJiangYiBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final CommonJiangYiBean videoViewDetail = datas.get(position);
        // Every row bind clears the stored download flag, so the guard in the download click only
        // blocks a second tap made before the list next binds a row.
        Preference.setJiangyiDownStatus(mContext, false);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jiangyi_item, parent, false);
            holder = new ViewHolder();
            holder.mVideoNameTv = (TextView) convertView.findViewById(R.id.jiangyi_name);
            holder.mJiangyiDownLoadIv = (ImageView) convertView.findViewById(R.id.jiangyi_download_image);
            holder.mJiangyiLookIv = (ImageView) convertView.findViewById(R.id.jiangyi_look_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mVideoNameTv.setText(videoViewDetail.getTitle());
        // Exactly one of the two icons is visible per row; INVISIBLE keeps the hidden one's layout
        // space.
        if (Preference.getJiangyiId(mContext).equals(videoViewDetail.getId())) {

            holder.mJiangyiLookIv.setVisibility(View.VISIBLE);
            holder.mJiangyiDownLoadIv.setVisibility(View.INVISIBLE);
        } else {
            holder.mJiangyiDownLoadIv.setVisibility(View.VISIBLE);
            holder.mJiangyiLookIv.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on every bind and capture this row's item and holder, so a
        // recycled row acts on its current item, not the one it first showed.
        final ViewHolder holder1 = holder;
        holder.mJiangyiDownLoadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtil.isLoginSuccess(mContext)) {
                    if (!Preference.getJiangyiId(mContext).equals(videoViewDetail.getId())) {
                        // The handler messages are sent only while no download is marked.
                        // Otherwise the user sees the "下载中" toast.
                        if (!Preference.getJiangyiDownStatus(mContext)) {
                            final String rid = videoViewDetail.getId();
                            final String title = videoViewDetail.getTitle();
                            final String download = videoViewDetail.getDownloadUrl();
                            // Message 12 carries the id, title and URL in that order; messages 14
                            // and 13 follow with this row's view icon and download icon, so the
                            // handler receives them in that sequence.
                            String[] object = {rid, title, download};
                            Message msg = new Message();
                            msg.what = 12;
                            msg.obj = object;
                            handler.sendMessage(msg);
                            //调整下载状态显示
                            Message msgRid = new Message();
                            msgRid.what = 14;
                            msgRid.obj = holder1.mJiangyiLookIv;
                            handler.sendMessage(msgRid);
                            //调整下载状态显示
                            Message msgTitle = new Message();
                            msgTitle.what = 13;
                            msgTitle.obj = holder1.mJiangyiDownLoadIv;
                            handler.sendMessage(msgTitle);
                            // Set only after the three messages are queued; until something clears
                            // it, further download taps show the toast instead.
                            Preference.setJiangyiDownStatus(mContext, true);
                        } else {
                            MyToast.show(mContext, "下载中");
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(commonDetailPlayActivity);
                    builder.setMessage("请先登录");
                    builder.setTitle("提示").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    builder.create().show();
                }
            }
        });
        holder.mJiangyiLookIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看PDF
                String[] downStr = videoViewDetail.getDownloadUrl().split("/jiangyi/");
                // The URL must contain "/jiangyi/", or downStr has a single element and reading
                // index 1 throws. split takes a regular expression, so the dot in ".pdf" matches
                // any character.
                String[] remoteNameParts = downStr[1].split(".pdf");
                Intent intent = null;
                // Example: ".../jiangyi/abc.pdf" gives remoteNameParts[0] = "abc". The local path is then the
                // external storage root + DOWNLOAD_PATH + "/abc.pdf".
                String sdFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + AppConfig.DOWNLOAD_PATH + "/" + remoteNameParts[0] + ".pdf";
                // The local path is cut at "/download/" and its file name compared with the remote
                // one; the viewer opens only when they match, and a path without a "/download/"
                // part makes sdFile1[1] throw.
                String[] sdFile1 = sdFile.split("/download/");
                String[] localNameParts = sdFile1[1].split(".pdf");
                if (remoteNameParts[0].equals(localNameParts[0])) {
                    intent = getPdfFileIntent(sdFile);
                    // startActivity throws when no installed app handles PDFs, which is reported
                    // with a toast instead of crashing.
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        MyToast.show(mContext, "请下载PDF阅读工具");
                    }
                }

            }
        });


        return convertView;

    }

    public Intent getPdfFileIntent(String path) {
        Intent i = new Intent("android.intent.action.VIEW");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from mContext even when that context is not an
        // Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 指定intent的数据类型, 必须指定数据类型, intent会将数据类型与清单文件中intents-filter中声明过的数据类型进行匹配
        Uri uri = Uri.fromFile(new File(path));
        i.setDataAndType(uri, "application/pdf");
        return i;
    }

    public void notifyDataSetChanged(List<CommonJiangYiBean> datas1) {
        this.datas = datas1;
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView mVideoNameTv;
        private ImageView mJiangyiDownLoadIv, mJiangyiLookIv;

    }
}
