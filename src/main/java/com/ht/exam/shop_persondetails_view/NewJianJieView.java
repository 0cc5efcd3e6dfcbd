/*
 * Loads a teacher's profile for the given teacher id and fills separate TextViews from one
 * JianJieViewTask. The handler maps message 1 to the intro, 4 to degree, 5 to job title, 7 to
 * experience and 10 to the TextView bound to R.id.jingli. Each of these renders its string as
 * HTML, shows placeholder text when the string is empty or null, and hides the loading overlay; 2
 * and 3 show the failure or no-data panel. setRequest fetches only while the intro is still null,
 * and tapping the failure panel repeats the request.
 */
package com.ht.exam.shop_persondetails_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.JianJieViewTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NewJianJieView implements View.OnClickListener {

	private TextView jianjie;
	private TextView jianjie_subjectname;
	private TextView jianjie_jingli;
	private TextView jianjie_zhicheng;
	private TextView jianjie_degree;
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;
	private String canch;
	/**
	 * Set only by message 1; while it stays null, each setRequest sends another request even if
	 * other fields have already arrived.
	 */
	private String neirong;

	private Context mContext;
	private View view;

	private String teacherId;
	private String subjectTitle;
	private TextView mSubjectTitle;
	private String SubjectName;
	private String brief; // 经历
	private String degree;// 学历
	private String job; // 职称
	private TextView Job_Title;// 职称

	public NewJianJieView(Context mContext, View view, String teacherId,
			String subjectTitle) {
		this.mContext = mContext;
		this.view = view;
		this.teacherId = teacherId;
		this.subjectTitle = subjectTitle;
		init(view);
	}

	private void init(View view) {
		jianjie = (TextView) view.findViewById(R.id.jianjie);
		jianjie_degree = (TextView) view.findViewById(R.id.jianjie_degree);
		Job_Title = (TextView) view.findViewById(R.id.jianjie_zhicheng);
		// Bound to R.id.jingli and filled by message 10.
		jianjie_subjectname = (TextView) view.findViewById(R.id.jingli);
		jianjie_jingli = (TextView) view.findViewById(R.id.jianjie_jingli);
		// Of these fields, only the experience TextView scrolls internally.
		jianjie_jingli.setMovementMethod(ScrollingMovementMethod.getInstance());
		mRel = (RelativeLayout) view.findViewById(R.id.jianjie_re);
		dengdai = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_dataNo);
		netNo.setOnClickListener(this);
	}

	public void setRequest() {
		if (neirong == null) {
			setHttp();
		}
	}
	
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		// When offline no request is sent and the failure panel shows.
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("teacherid", teacherId);
			new JianJieViewTask(handler).execute(map);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	// 加载状态 1加载中，2网络失败，3没有数据，4隐藏加载层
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
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				neirong = (String) msg.obj;
				// Null or empty text shows 暂无详情 instead of going through Html.fromHtml; messages
				// 4, 5, 7 and 10 follow the same rule for their own TextViews.
				if (StringUtil.isEmptyOrNull(neirong)) {
					jianjie.setText("暂无详情");
				} else {
					jianjie.setText(Html.fromHtml(neirong));
				}
				// Any single field that arrives hides the overlay, so the remaining fields can
				// still fill in afterwards.
				setLoady(4);
				break;

			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			case 4:
				degree = (String) msg.obj;
				if (StringUtil.isEmptyOrNull(degree)) {
					jianjie_degree.setText("暂无详情");
				} else {
					jianjie_degree.setText(Html.fromHtml(degree));
				}
				setLoady(4);
				break;
			case 5:
				job = (String) msg.obj;
				if (StringUtil.isEmptyOrNull(job)) {
					Job_Title.setText("暂无详情");
				} else {
					Job_Title.setText(Html.fromHtml(job));
				}
				setLoady(4);
				break;
			case 7:
				brief = (String) msg.obj;
				if (StringUtil.isEmptyOrNull(brief)) {
					jianjie_jingli.setText("暂无详情");
				} else {
					jianjie_jingli.setText(Html.fromHtml(brief));
				}
				setLoady(4);
				break;
			case 10:
				SubjectName = (String) msg.obj;
				if (StringUtil.isEmptyOrNull(SubjectName)) {
					jianjie_subjectname.setText("暂无详情");
				} else {
					jianjie_subjectname.setText(Html.fromHtml(SubjectName));
				}
				setLoady(4);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the failure panel is registered, so a tap retries the whole load.
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;
		}
	}
}
