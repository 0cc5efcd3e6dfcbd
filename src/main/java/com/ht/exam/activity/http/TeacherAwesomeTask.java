/*
 * Loads the "awesome teacher" list from the v3 interface and posts AwesomeTeacher objects to the
 * Handler. The body is an envelope with code, msg, data and next, copied into a JSONObjectResult.
 * Only its data text is parsed further, as an array of teachers. Fields are read with optString,
 * so absent keys become empty strings instead of errors. The Handler gets 553 with the list, -1
 * when parsing throws, and 2 when there is no response.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.AwesomeTeacher;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 给力名师加载任务
 */
public class TeacherAwesomeTask extends AsyncTask<Map<String, String>, Void, String> {

	private Context mContext;
	private Handler handler;
	private List<AwesomeTeacher> mAwesomeTeacher;

	public TeacherAwesomeTask(Handler handler, Context context) {
		this.handler = handler;
		this.mContext = context;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String path = IConstantsV3.TEACHER_AWESOME_INTERFACE;
		String jsonString = HttpUtils.doGet3(path, params[0]);
		if (isCancelled() || jsonString == null) {
			jsonString = null;
		}
		return jsonString;
	}

	@Override
	protected void onPostExecute(String result) {
		// String.valueOf lets a null result be logged as the text "null" instead of throwing.
		Log.e("给力名师--返还数据:", String.valueOf(result));

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObjectResult jr = new JSONObjectResult();
				// optString returns an empty string for an absent key, so building the envelope
				// never throws; only the data value can fail later.
				jr.setCode(jsonObject.optString("code"));
				jr.setMsg(jsonObject.optString("msg"));
				jr.setData(jsonObject.optString("data"));
				jr.setNext(jsonObject.optString("next"));

				mAwesomeTeacher = new ArrayList<AwesomeTeacher>();
				// data is held as text and parsed again here; an empty or non-array value makes
				// JSONArray throw, and the catch prints the trace and sends -1.
				JSONArray jsonArrayList = new JSONArray(jr.getData());
				for (int i = 0; i < jsonArrayList.length(); i++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(i);
					AwesomeTeacher mAwesomeTeacherObject = new AwesomeTeacher();
					// A missing teacher field becomes an empty string and the entry is still
					// added, unlike the getString-based tasks that drop the whole page.
					mAwesomeTeacherObject.setTeacherID(JsonObjList.optString("TeacherId"));
					mAwesomeTeacherObject.setTeacherName(JsonObjList.optString("TeacherName"));
					mAwesomeTeacherObject.setTeacherImage(JsonObjList.optString("teacherPhoto"));
					mAwesomeTeacherObject.setTeacherClass(JsonObjList.optString("SubjectName"));

					mAwesomeTeacher.add(mAwesomeTeacherObject);
				}

				Message msg = new Message();
				msg.what = 553;
				msg.obj = mAwesomeTeacher;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
