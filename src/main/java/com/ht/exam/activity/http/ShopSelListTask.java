/*
 * Loads the course store's filter options in the background and sends them to the Handler as five
 * lists of AllCourseView pairs. The data field of the URL-decoded body is parsed as a nested JSON
 * object. Its arrays Category, subjectList, other, vPrice and orderSubject are read in that order
 * and appended to mAll, so the receiver finds them at indexes 0 to 4. Success sends message 3232
 * with mAll, and every failure path, including a missing body, a null data value and a parse
 * error, sends 3.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.AllCourseView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSelListTask extends AsyncTask<Map<String, String>, Void, String> {
	public static boolean isNext = false;
	private Handler handler;
	private ArrayList<AllCourseView> mAllCategory;
	private ArrayList<AllCourseView> mAllsubjectList;
	private ArrayList<AllCourseView> mAllorderSubject;
	private ArrayList<AllCourseView> mAllvPrice;
	private List<ArrayList<AllCourseView>> mAll;
	private int next;

	public ShopSelListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet3(IConstantsV3.INTERFACE_COURSE_STORE, maps[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@SuppressWarnings("unused")
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			// mAll is rebuilt before parsing, so a failure partway leaves a partial list in the
			// field, but the only message sent is 3.
			mAll = new ArrayList<ArrayList<AllCourseView>>();
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));

				String headLineStr = jsonObject.getString("data");
				if (headLineStr != null && !headLineStr.equals("null")) {
					// data is held as a string and parsed as its own object; the outer object is
					// not used after this.
					jsonObject = new JSONObject(headLineStr);
					JSONArray jsonArrayTemp = jsonObject.getJSONArray("Category");
					mAllCategory = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArrayTemp.length(); i++) {
						JSONObject jsonTemp = (JSONObject) jsonArrayTemp.opt(i);
						String CategoryId = jsonTemp.getString("CategoryId");
						String catName = jsonTemp.getString("catName");
						// Each AllCourseView takes the display text first and the key second, here
						// catName then CategoryId.
						mAllCategory.add(new AllCourseView(catName, CategoryId));
					}
					mAll.add(mAllCategory);

					jsonArrayTemp = jsonObject.getJSONArray("subjectList");
					mAllsubjectList = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArrayTemp.length(); i++) {
						JSONObject jsonTemp = (JSONObject) jsonArrayTemp.opt(i);
						String SubjectId = jsonTemp.getString("SubjectId");
						String SubjectName = jsonTemp.getString("SubjectName");
						mAllsubjectList.add(new AllCourseView(SubjectName, SubjectId));
					}
					mAll.add(mAllsubjectList);

					jsonArrayTemp = jsonObject.getJSONArray("other");
					mAllorderSubject = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArrayTemp.length(); i++) {
						JSONObject jsonTemp = (JSONObject) jsonArrayTemp.opt(i);
						String orderSubject = jsonTemp.getString("other");
						String readme = jsonTemp.getString("readme");
						mAllorderSubject.add(new AllCourseView(readme, orderSubject));
					}
					mAll.add(mAllorderSubject);

					// mAllorderSubject is reassigned to a new list here, so the list already added
					// for other stays in mAll at index 2 and this one becomes index 3.
					jsonArrayTemp = jsonObject.getJSONArray("vPrice");
					mAllorderSubject = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArrayTemp.length(); i++) {
						JSONObject jsonTemp = (JSONObject) jsonArrayTemp.opt(i);
						String vPrice = jsonTemp.getString("priceV");
						String readme = jsonTemp.getString("readme");
						mAllorderSubject.add(new AllCourseView(readme, vPrice));
					}
					mAll.add(mAllorderSubject);

					// The orderSubject array goes into mAllvPrice, which becomes index 4; all five
					// arrays are required, and a missing one sends 3.
					jsonArrayTemp = jsonObject.getJSONArray("orderSubject");
					mAllvPrice = new ArrayList<AllCourseView>();
					for (int i = 0; i < jsonArrayTemp.length(); i++) {
						JSONObject jsonTemp = (JSONObject) jsonArrayTemp.opt(i);
						String vPrice = jsonTemp.getString("orderSubject");
						String readme = jsonTemp.getString("readme");
						mAllvPrice.add(new AllCourseView(readme, vPrice));
					}
					mAll.add(mAllvPrice);

					Message msg = new Message();
					msg.what = 3232;
					msg.obj = mAll;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(3);
			}

		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
