/*
 * Fetches the next page of shop courses with its teacher list from a different endpoint than the
 * first-page task. It reports to the Handler as what 12 with the course list and arg1 holding the
 * next flag, followed by what 4 with the teachers. Sections whose value reads as the text null
 * become a null obj. Parse failures send -1 and a null response sends 2. Its static isNext is
 * separate from the one in ShopColoctTask, so each task keeps its own more-pages state.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.AllFilterView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopColoct_moreTask extends AsyncTask<Map<String, String>, Void, String> {
	private List<ShopClassView> mZeroLessonDetails;
	private AllFilterView data;
	private List<TeacherView> mTeachLists;
	private Handler handler;
	public static boolean isNext=false;

	public ShopColoct_moreTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Uses HttpUtils.doGet with params[0]; only the first map passed to execute is sent.
		String inputStream = HttpUtils.doGet(IConstants.TEN_PRICE_SHOP_TWO, params[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
				String headLineStr = jsonObject.getString("puzi");
				if (headLineStr.equals("null")) {
					mZeroLessonDetails = null;
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					mZeroLessonDetails = new ArrayList<ShopClassView>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mZeroJson = (JSONObject) jsonArray.opt(i);
						ShopClassView mZeroLessonDetail = new ShopClassView();
						// Unlike the first-page parse, isClass is not read here, so this task
						// leaves it unset on these items.
						mZeroLessonDetail.setId(mZeroJson.getInt("rid"));
						mZeroLessonDetail.setTitle(mZeroJson.getString("Title"));
						mZeroLessonDetail.setTeacherDesc(mZeroJson.getString("TeacherDesc"));
						mZeroLessonDetail.setTimeLength(mZeroJson.getString("TimeLength"));
						mZeroLessonDetail.setRenqi(mZeroJson.getString("hits"));
						mZeroLessonDetail.setPrice(mZeroJson.getString("ActualPrice"));
						mZeroLessonDetail.setUrl(mZeroJson.getString("scaleimg"));
						mZeroLessonDetail.setPuziCourse(mZeroJson.getString("puziCourse"));

						mZeroLessonDetails.add(mZeroLessonDetail);
					}
					
				}
				String teacherStr = jsonObject.getString("teacher");
				if (teacherStr.equals("null")) {
					mTeachLists = null;
				} else {
					JSONArray jsonArray = new JSONArray(teacherStr);
					mTeachLists = new ArrayList<TeacherView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mTeachJson = (JSONObject) jsonArray.opt(i);
						TeacherView mTeacherView = new TeacherView();
						mTeacherView.setTeacherName(mTeachJson.getString("TeacherDesc"));
						
						
						mTeachLists.add(mTeacherView);
					}

				}
				
				int next =jsonObject.getInt("next");
				// Any value other than 1, for example 0, clears isNext.
				if (next==1) {
					isNext=true;
				}else {
					isNext=false;
				}
				// The course message is sent before the teacher message, so a Handler sees 12
				// first.
				Message msg = new Message();
				msg.what = 12;
				msg.obj = mZeroLessonDetails;
				msg.arg1 = next;
				handler.sendMessage(msg);
				Message msgTeacher = new Message();
				msgTeacher.what = 4;
				msgTeacher.obj = mTeachLists;
				handler.sendMessage(msgTeacher);
				
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
