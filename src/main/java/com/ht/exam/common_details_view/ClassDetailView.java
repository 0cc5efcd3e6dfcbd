/*
 * Shows a course's detail panel inside an existing view: type, length in hours, hits, status, a
 * teacher list and an HTML course introduction. setRequest receives an already loaded
 * ShopCourseDetailsView, which setHttp wraps in a what-21 message. The UI handler then fills every
 * section from it. Tapping a teacher row opens NewPersonalDetaiPlayActivity with that teacher's
 * id, name and subject.
 */
package com.ht.exam.common_details_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.adapter.TeacherClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.widget.FreeDetailVideoView;
import com.ht.exam.widget.GalleryView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailView implements View.OnKeyListener, AdapterView.OnItemClickListener {

    private TextView mTypeTv;
    private TextView mKeshiTv;
    private TextView mHotTv;
    private TextView mStatusTv;
    private ListView list;
    private TextView mCourseDesc;
    private TextView mCourseDescTv;
    private FreeDetailVideoView mFreeDetailVideoView;

    private ProgressDialog pd = null;
    private String videoUrl;
    private TeacherClassAdapter adapter;
    private List<GalleryView> teacher_data;
    private ShopClassView basicDeatail;
    private String canch;
    private String videoName;
    private String videoId;
    private ShopCourseDetailsView mData;
    private String course_jianjie;
    private String litpic;

    private Context mContext;
    private View mView;
    private String id;
    private Handler mHandler;
    private int isClass;

    public ClassDetailView(Context context, View mView, String id, int isClass, Handler mHandler) {
        Log.e("CommonDescView", "id:" + id);
        mContext = context;
        this.mView = mView;
        this.id = id;
        this.mHandler = mHandler;
        this.isClass = isClass;
        init(mView);
    }

    /**
     * Views are looked up on the mView field, which the constructor has just set to the same view.
     */
    private void init(View view) {
        mTypeTv = (TextView) mView.findViewById(R.id.class_detail_leixing);
        mKeshiTv = (TextView) mView.findViewById(R.id.class_detail_length);
        mHotTv = (TextView) mView.findViewById(R.id.class_detail_hot);
        mStatusTv = (TextView) mView.findViewById(R.id.class_detail_state);
        mCourseDesc = (TextView) mView.findViewById(R.id.class_detail_courseinfo);
        mCourseDescTv = (TextView) mView.findViewById(R.id.class_detail_courseinfo_tv);
        list = (ListView) mView.findViewById(R.id.class_detail_teacher_list);
        teacher_data = new ArrayList<GalleryView>();
        list.setOnItemClickListener(this);
    }

    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fills the basic fields and the teacher list first. The introduction is then
                // hidden when the server sent the literal text "null", and rendered otherwise.
                case 21:
                    mData = (ShopCourseDetailsView) msg.obj;
                    teacher_data = mData.getData();
                    basicDeatail = mData.getCourse();
                    course_jianjie = mData.getCourse_jianjie();
                    basicInformation();
                    instructor();
                    if (course_jianjie.equals("null")) {
                        CourseIntroductionIsNull();
                    } else {
                        CourseIntroduction();
                    }
                    break;
            }
        }
    };


    /**
     * The first call builds the adapter over the current teacher_data list. Later calls only
     * notify the existing adapter.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new TeacherClassAdapter(mContext, teacher_data, canch);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void basicInformation() {
        mTypeTv.setText(basicDeatail.getName());
        // The length is shown as a number with an hours suffix, for example 12 becomes "12小时".
        mKeshiTv.setText(String.valueOf(basicDeatail.getTimeLength()) + "小时");
        mHotTv.setText(basicDeatail.getHits());
        mStatusTv.setText(basicDeatail.getStatus());
    }

    private void instructor() {
        updateAdapter();
    }

    private void CourseIntroduction() {
        if (!course_jianjie.equals(null)) {
            // The regex matches CR LF pairs and turns each into <br/>, because Html.fromHtml
            // treats raw line breaks as spaces. For example "a\r\nb" renders as two lines.
            String temp = course_jianjie.replaceAll("\\r\\n", "<br/>");
            Spanned styledText = Html.fromHtml(temp);
            mCourseDescTv.setText(styledText);
        } else {
            CourseIntroductionIsNull();
        }
    }

    /**
     * INVISIBLE hides both the heading and the text while keeping their space in the layout.
     */
    private void CourseIntroductionIsNull() {
        mCourseDesc.setVisibility(View.INVISIBLE);
        mCourseDescTv.setVisibility(View.INVISIBLE);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Dismisses the progress dialog on Back when one exists. Returning false lets the key
        // event keep propagating, so Back still does its normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK && pd != null) {
            pd.dismiss();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row position, which indexes teacher_data directly.
        String teacherID = teacher_data.get(arg2).getId();
        Intent intent = new Intent();
        intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
        intent.putExtra("titleName", teacher_data.get(arg2).getName());
        intent.putExtra("subjectTitle", teacher_data.get(arg2).getSubjectName());
        intent.putExtra("teacherID", teacherID);
        mContext.startActivity(intent);
    }

    /**
     * Applies data only while the teacher adapter is missing, so details are bound once per view.
     */
    public void setRequest(ShopCourseDetailsView data) {
        if (adapter == null) {
            setHttp(data);
        }
    }

    private void setHttp(ShopCourseDetailsView data) {
        canch = AppConfig.SDCARD_DIR;
        // Posting through mUIHandler defers the UI update to the handler's thread, instead of
        // filling the views inside this call.
        Message msg = new Message();
        msg.what = 21;
        msg.obj = data;
        mUIHandler.sendMessage(msg);
    }
}
