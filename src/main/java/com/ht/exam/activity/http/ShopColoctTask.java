/*
 * Loads one page of shop courses together with teacher, year and province filter lists in a single
 * GET, then parses each section on the UI thread. It sends four messages to the Handler in a fixed
 * order: what 11 with the course list and arg1 set to the next flag, then 4 for teachers, 5 for
 * years and 6 for provinces. A section whose value reads as the text null is sent as a null obj
 * rather than an empty list. Parse failures send 2 and a null response sends 3. The static isNext
 * flag is shared by every instance and records whether the server reports more pages.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.AllCourseView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopColoctTask extends AsyncTask<Map<String, String>, Void, String> {
	private List<ShopClassView> mZeroLessonDetails;
	private List<TeacherView> mTeachLists;
	private List<AllCourseView> mYear;
	private List<AllCourseView> mProvince;
	private Handler handler;
	/**
	 * Static, so it keeps the last page's value across tasks and is read without an instance; this
	 * class writes it only in onPostExecute.
	 */
	public static boolean isNext=false;

	public ShopColoctTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream = HttpUtils.doGet2(IConstants.SHOP_CLASS, params[0]);
		// Cancelling during the request turns the body into null.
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
				// getString also turns a JSON null into the text null, so both a JSON null and a
				// literal null string lead to a null list; a missing key throws and ends in
				// message 2.
				String headLineStr = jsonObject.getString("puzi");
				if (headLineStr.equals("null")) {
					mZeroLessonDetails = null;
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					mZeroLessonDetails = new ArrayList<ShopClassView>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mZeroJson = (JSONObject) jsonArray.opt(i);
						ShopClassView mZeroLessonDetail = new ShopClassView();
						// rid and isClass are read with getInt, which also accepts numeric strings
						// such as "12"; a non-numeric value throws.
						mZeroLessonDetail.setId(mZeroJson.getInt("rid"));
						mZeroLessonDetail.setTitle(mZeroJson.getString("Title"));
						mZeroLessonDetail.setTeacherDesc(mZeroJson.getString("TeacherDesc"));
						mZeroLessonDetail.setTimeLength(mZeroJson.getString("TimeLength"));
						mZeroLessonDetail.setRenqi(mZeroJson.getString("hits"));
						mZeroLessonDetail.setPrice(mZeroJson.getString("ActualPrice"));
						mZeroLessonDetail.setUrl(mZeroJson.getString("scaleimg"));
						mZeroLessonDetail.setPuziCourse(mZeroJson.getString("puziCourse"));
						mZeroLessonDetail.setIsClass(mZeroJson.getInt("isClass"));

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
				
				
				String yearstr = jsonObject.getString("year");
				if (yearstr.equals("null")) {
					mYear = null;
				} else {
					JSONArray jsonArray = new JSONArray(yearstr);
					// Years and provinces reuse AllCourseView as plain id and name pairs.
					mYear = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mTeachJson = (JSONObject) jsonArray.opt(i);
						AllCourseView mYearView = new AllCourseView();
						mYearView.setId(mTeachJson.getString("yearId"));
						mYearView.setName(mTeachJson.getString("yearName"));

						mYear.add(mYearView);
					}

				}
				
				String provincestr = jsonObject.getString("province");
				if (provincestr.equals("null")) {
					mProvince = null;
				} else {
					JSONArray jsonArray = new JSONArray(provincestr);
					mProvince = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mTeachJson = (JSONObject) jsonArray.opt(i);
						AllCourseView mProvinceView = new AllCourseView();
						mProvinceView.setId(mTeachJson.getString("ProvinceId"));
						mProvinceView.setName(mTeachJson.getString("ProvinceName"));

						mProvince.add(mProvinceView);
					}

				}
				// Only 1 sets isNext; 0 or any other number clears it, and the raw value still
				// travels to the Handler in arg1.
				int next =jsonObject.getInt("next");//是否能加载更多（1是，0为否）
				if (next==1) {
					isNext=true;
				}else {
					isNext=false;
				}
				// All messages are built after parsing completes, so an exception in any section
				// sends only 2 and none of 11, 4, 5 or 6.
				Message msg = new Message();
				msg.what = 11;
				msg.obj = mZeroLessonDetails;
				msg.arg1=next;
				handler.sendMessage(msg);
				
				Message msgTeacher = new Message();
				msgTeacher.what = 4;
				msgTeacher.obj = mTeachLists;
				handler.sendMessage(msgTeacher);
				
				Message msgYear = new Message();
				msgYear.what = 5;
				msgYear.obj = mYear;
				handler.sendMessage(msgYear);
				
				Message msgProvince = new Message();
				msgProvince.what = 6;
				msgProvince.obj = mProvince;
				handler.sendMessage(msgProvince);
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
