/*
 * Loads a further page of zero-price courses plus teacher names from the same GET and reports them
 * as two messages. Message 18 carries the ShopClassView list and the "next" flag. Message 10
 * follows with an AllFilterView built from the teacher list. A decode or parse error sends -1, and
 * a missing body sends 2. Unlike the first-page load, a "null" course list sends no message of its
 * own.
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

public class ZeroLesson_moreTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public ZeroLesson_moreTask(Handler handler) {
		this.handler = handler;
	}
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
				// The body is URL-decoded as UTF-8 before parsing, so '+' turns into a space.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf-8")); 
				String headLineStr = jsonObject.getString("puzi0yuan");
				// Both fields are read before either list is built, so a missing "teacher" key
				// fails at once with -1.
				String teacherString = jsonObject.getString("teacher");
				JSONArray teacherarray;
				JSONArray jsonArray;
				if(headLineStr.equals("null"))
				{
					// No message is sent here; message 18 later carries a null obj for this case.
					mZeroLessonDetails = null;
					
				}
				else
				{
					jsonArray = new JSONArray(headLineStr);
					mZeroLessonDetails = new ArrayList<ShopClassView>();
					for (int i = 0; i < jsonArray.length(); i++) {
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
						// isClass is not read or set for these items; only the eight fields above
						// are required.
						mZeroLessonDetails.add(mZeroLessonDetail);
					}
				}
				if(teacherString.equals("null"))
				{
					// A "null" teacher field leaves mTeachLists null, and the AllFilterView is
					// built from that null.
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
				int next = jsonObject.getInt("next");
				// Class-wide flag, e.g. next 1 sets it true and any other number sets it false.
				isNext = next == 1 ? true : false;
				Message msg = new Message();
				// 18 is queued before 10 on the same handler, so the page arrives before the
				// filter data.
				msg.what = 18;
				msg.obj = mZeroLessonDetails;
				msg.arg1=next;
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
