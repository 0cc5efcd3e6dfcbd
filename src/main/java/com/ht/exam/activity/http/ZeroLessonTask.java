/*
 * Loads the zero-price course list and the teacher names from one GET and reports them to the
 * Handler as two messages. Message 4 carries the ShopClassView list and the "next" flag. Message
 * 10 follows with an AllFilterView built from the TeacherView list. A "null" course list sends 21
 * first. A decode or parse error sends -1, and a missing body sends 2. The static isNext records
 * the last "next" value that parsed.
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

/***
 * 
 * 零元课程
 **/

public class ZeroLessonTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public ZeroLessonTask(Handler handler) {
		this.handler = handler;
	}
	/**
	 * Class-wide flag, true only when the last reply that parsed had "next" equal to 1.
	 */
	public static boolean isNext = false;
	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream = HttpUtils.doGet(IConstants.ZEROLESSON_INTERFACE,
				params[0]);
		if (isCancelled() || inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				
				// The body is URL-decoded as UTF-8 before parsing, so '+' becomes a space and %xx
				// escapes become characters.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf-8")); 
				
				String headLineStr = jsonObject.getString("puzi0yuan");
				JSONArray teacherarray;
				JSONArray jsonArray;
				// Sending 21 does not end parsing: if the rest parses, 4 with a null obj and then
				// 10 still follow.
				if(headLineStr.equals("null"))
				{
					mZeroLessonDetails = null;
					handler.sendEmptyMessage(21);
				}
				else
				{
					jsonArray = new JSONArray(headLineStr);
					mZeroLessonDetails = new ArrayList<ShopClassView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Every listed key, including isClass, must be present; one missing key
						// throws and the handler gets only -1.
						JSONObject mZeroJson = (JSONObject)jsonArray.opt(i);
						ShopClassView mZeroLessonDetail = new ShopClassView();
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
				String teacherString = jsonObject.getString("teacher");
				// A "null" teacher field leaves mTeachLists null, and that null is what the
				// AllFilterView is built from.
				if(teacherString.equals("null"))
				{
					mTeachLists = null;
				}
				else
				{
					teacherarray = new JSONArray(teacherString);
					
					mTeachLists = new ArrayList<TeacherView>();
					for (int i = 0; i < teacherarray.length(); i++) {
						JSONObject mTeachJson = (JSONObject)teacherarray.opt(i);
						TeacherView mTeacherView = new TeacherView();
						mTeacherView.setTeacherName(mTeachJson.getString("TeacherDesc"));
						mTeachLists.add(mTeacherView);
					}
				}
				// "next" is read only after both lists are built, so a missing "next" throws even
				// after 21 was already sent.
				int next = jsonObject.getInt("next");
				isNext = next == 1 ? true : false;
				Message msg = new Message();
				msg.what = 4;
				msg.obj = mZeroLessonDetails;
				msg.arg1=next;
				// Message 4 is queued before 10 on the same handler, so the course list arrives
				// before the filter data.
				handler.sendMessage(msg);
				data = new AllFilterView(mTeachLists);
				Message msg1 = new Message();
				msg1.what=10;
				msg1.obj=data;
				handler.sendMessage(msg1);
				
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	private List<ShopClassView> mZeroLessonDetails;
	private List<TeacherView> mTeachLists;
	private AllFilterView data;
}
