/*
 * Fetches one course's detail page and combines four sections of the reply into a
 * ShopCourseDetailsView: the teacher gallery, the course record, the course description and a
 * sample lesson. The body is URL-decoded as UTF-8 and then parsed. The sections are read in order
 * and stored in instance fields, and those fields are then passed together to the view. The result
 * is sent as message 15678 with the view in obj. Any exception, or an empty response, sends 2, and
 * then no partial view is delivered.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.GalleryView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;
import com.ht.exam.widget.ShopListenview;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCourseDetailsTask extends AsyncTask<Map<String, String>, Void, String> {

	/**
	 * Filled in by onPostExecute; only data leaves the task, and the other fields are its parts.
	 */
	private ShopCourseDetailsView data;
	private List<GalleryView> teacher_data;
	private Handler handler;
	private ShopClassView cousedeatail;
	private String course_jianjie;
	private ShopListenview listenview;

	public ShopCourseDetailsTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {

		String result = null;

		result = HttpUtils.doGet(IConstants.SHOP_COURSE_DETAILS, params[0]);
		if (isCancelled() || result == null) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(
						result, "utf8"));
				// 获得名师堂
				String headLineStr = jsonObject.getString("teacher_image");
				// A JSON null teacher_image comes back as the text "null" and leaves the gallery
				// null rather than empty.
				if (headLineStr == null || headLineStr.equals("null")) {
					teacher_data = null;
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					teacher_data = new ArrayList<GalleryView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray
								.opt(i);
						String TeacherId = advertaismentJson
								.getString("TeacherId");
						String TeacherName = advertaismentJson
								.getString("TeacherName");
						String photo_url = advertaismentJson
								.getString("photo_url");
						// GalleryView takes the id first, then the photo URL, then the name.
						teacher_data.add(new GalleryView(TeacherId,photo_url,TeacherName));
					}
				}
				// 获得课程详情
				String teacher_informatioin = jsonObject
						.getString("teacher_informatioin");
				if (teacher_informatioin == null) {
					cousedeatail = null;
				} else {
					// This section must hold a JSON object; if it cannot be parsed, the whole
					// response is reported as 2.
					JSONObject course = new JSONObject(teacher_informatioin);
					String rid = course.getString("rid");
					String Title = course.getString("Title");
					String status = course.getString("status");
					String TeacherId = course
							.getString("TeacherId");
					String TimeLength = course.getString("TimeLength");
					String Price = course
							.getString("Price");
					String ActualPrice = course.getString("ActualPrice");
					String hits = course.getString("hits");
					String TypeName = course.getString("TypeName");
					String scaleimg = course.getString("scaleimg");
					// These fields use opt reads, so if they are missing they default to an empty
					// string or 0 instead of failing the parse.
					String paylimitdesc = course.optString("paylimitdesc");
					int isClass = course.optInt("isClass");
					int isBuy = course.optInt("isBuy");
					String monthCourse = course.optString("monthCourse");
					String classext = course.optString("classext");
					// rid must be integer text; for example, "1024" becomes 1024, while a
					// non-numeric rid throws NumberFormatException, which the catch turns into 2.
					cousedeatail = new ShopClassView(
							Integer.parseInt(rid),Title,status,TimeLength,Price,ActualPrice,hits,TypeName,scaleimg,paylimitdesc,
							isClass,isBuy,monthCourse,classext);
				}
				// 获得课程简介
				String Course_description = jsonObject
						.getString("Course_description");
				if (Course_description == null) {
					course_jianjie = null;
				} else {
					// Of the description object, only the Brief field is kept.
					JSONObject course = new JSONObject(Course_description);
					course_jianjie = course.getString("Brief");
				}

				String listen = jsonObject.getString("Course_listen");
				// A JSON null sample lesson leaves listenview null rather than failing the parse.
				if (listen == null || listen.equals("null")) {
					listenview = null;
				} else {
					JSONObject Course_listen = new JSONObject(listen);
					String rid = Course_listen.getString("rid");
					String Title = Course_listen.getString("Title");
					String fileUrl = Course_listen.getString("fileUrl");
					String thumbimg = Course_listen.getString("thumbimg");
					listenview = new ShopListenview(rid,Title,fileUrl,thumbimg);
				}

				// The gallery and the sample lesson may be null here, so the receiver must handle
				// missing parts.
				data = new ShopCourseDetailsView(teacher_data, cousedeatail,
						course_jianjie, listenview);
				Message msg = new Message();
				msg.what = 15678;
				msg.obj = data;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// The stack trace is printed before the generic failure code is sent.
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
