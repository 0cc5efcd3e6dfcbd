/*
 * Loads a teacher's introduction for the given teacher id and shows it as HTML in a scrollable
 * TextView, with a subject title set once at construction. setRequest sends a JianJieViewTask only
 * until the text has arrived. The handler fills the text on message 1, or switches the overlay to
 * the failure or no-data panel on 2 or 3. setLoady toggles that overlay, and tapping the failure
 * panel repeats the request.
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

public class JianJieView implements View.OnClickListener {

	private TextView jianjie;
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;
	private String canch;
	/**
	 * Stays null until message 1 arrives, which is what setRequest checks before fetching.
	 */
	private String neirong;

	private Context mContext;
	private View view;

	private String teacherId;
	private String subjectTitle;
	private TextView mSubjectTitle;

	public JianJieView(Context mContext, View view, String teacherId,
			String subjectTitle) {
		this.mContext = mContext;
		this.view = view;
		this.teacherId = teacherId;
		this.subjectTitle = subjectTitle;
		init(view);
	}

	private void init(View view) {
		jianjie = (TextView) view.findViewById(R.id.jianjie);
		// Lets the intro scroll inside the TextView itself.
		jianjie.setMovementMethod(ScrollingMovementMethod.getInstance());
		mRel = (RelativeLayout) view.findViewById(R.id.jianjie_re);
		mSubjectTitle = (TextView) view
				.findViewById(R.id.jianjie_subjectname_tv);
		dengdai = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) view
				.findViewById(R.id.linearLayListLoading_dataNo);

		mSubjectTitle.setText(subjectTitle);
		netNo.setOnClickListener(this);
	}

	public void setRequest() {
		if (neirong == null) {
			setHttp();
		}
	}
	
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		// When offline no request is sent and the failure panel shows; its tap listener calls this
		// method again.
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
				// The body is HTML, and Html.fromHtml renders its markup as styled text before the
				// overlay is hidden.
				jianjie.setText(Html.fromHtml(neirong));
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

	@Override
	public void onClick(View v) {
		// Only the failure panel is registered here, so a tap retries the load.
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;
		}
	}
}
