/*
 * Fetches four option lists (category, column, teacher, order) on a background thread and, on the
 * UI thread, parses them from the reply's data object into ScreenObject lists, sent to the
 * caller's Handler as one map with message 557. Unlike the promotion tasks, every element of each
 * array is kept, with no three-item cap. The Handler gets -1 when parsing throws and 2 when no
 * response text came back. getHttpBitmap is a separate static helper that downloads an image in a
 * blocking call and shares no state with the task.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.util.HttpUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公考大讲堂 -- 筛选，异步更新数据
 *
 */
public class CoursePromotionScreenTask extends AsyncTask<Map<String, String>, Void, String> {
	
	/**
	 * Sent as msg.obj; each list is stored under the same key as the JSON array it came from.
	 */
	private Map<String, List<ScreenObject>> mListObject;
	private List<ScreenObject> mListScreenObject_category;
	private List<ScreenObject> mListScreenObject_column;
	private List<ScreenObject> mListScreenObject_teacher;
	private List<ScreenObject> mListScreenObject_order;
	
	private Bitmap tmpBitmap;
	
    private Handler handler;
    private Context mContext;
    
    public CoursePromotionScreenTask(Handler handler, Context mContext) {
        this.handler = handler;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only params[0] is used, so execute needs at least one map.
        String str = HttpUtils.doGet3(IConstantsV3.COURSE_GAOKAOSHUAIXUAN_INTERFACE, params[0]);
        if (isCancelled() || str == null) {
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
    	Log.e("公考大讲堂 -- 筛选--返还数据:", result+"");
    	
		if (result != null) {

			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mListObject = new HashMap<String, List<ScreenObject>>();
				
				// If data is missing or not a JSON object, this throws and the catch sends -1.
				JSONObject DataObj = new JSONObject(jor.getData());
				
				// All four keys must hold arrays; a missing one makes its JSONArray constructor
				// throw, so the whole result becomes -1 rather than a partial map.
				String category = DataObj.optString("category");
				String column = DataObj.optString("column");
				String teacher = DataObj.optString("teacher");
				String order = DataObj.optString("order");
				
				/**  分类  **/
				mListScreenObject_category = new ArrayList<ScreenObject>();
				JSONArray jsonArrayList = new JSONArray(category);
				for (int j = 0; j < jsonArrayList.length(); j++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					ScreenObject mScreenObjectData = new ScreenObject();
					// category and column items both take their id and name from cid and cname.
					mScreenObjectData.setId(JsonObjList.optString("cid"));
					mScreenObjectData.setName(JsonObjList.optString("cname"));
					mListScreenObject_category.add(mScreenObjectData);
				}
				mListObject.put("category", mListScreenObject_category);
				
				/**  专栏  **/
				mListScreenObject_column = new ArrayList<ScreenObject>();
				JSONArray jsonArrayList1 = new JSONArray(column);
				for (int t = 0; t < jsonArrayList1.length(); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					ScreenObject mScreenObjectData = new ScreenObject();
					mScreenObjectData.setId(JsonObjList.optString("cid"));
					mScreenObjectData.setName(JsonObjList.optString("cname"));
					mListScreenObject_column.add(mScreenObjectData);
				}
				mListObject.put("column", mListScreenObject_column);
				
				/**  老师  **/
				mListScreenObject_teacher = new ArrayList<ScreenObject>();
				JSONArray jsonArrayList2 = new JSONArray(teacher);
				for (int q = 0, len = jsonArrayList2.length(); q < len; q++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList2.opt(q);
					ScreenObject mScreenObjectData = new ScreenObject();
					// Teacher items fill the teacher name, photo URL, subject name and word fields
					// and set no id or name, unlike the other three lists.
					mScreenObjectData.settName(JsonObjList.optString("TeacherName"));
					mScreenObjectData.setpUrl(JsonObjList.optString("photo_url"));
					mScreenObjectData.setsName(JsonObjList.optString("SubjectName"));
					mScreenObjectData.setWord(JsonObjList.optString("word"));
					mListScreenObject_teacher.add(mScreenObjectData);
				}
				mListObject.put("teacher", mListScreenObject_teacher);
				
				
				/**  排序  **/
				mListScreenObject_order = new ArrayList<ScreenObject>();
				JSONArray jsonArrayList3 = new JSONArray(order);
				for (int w = 0, len = jsonArrayList3.length(); w < len; w++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList3.opt(w);
					ScreenObject mScreenObjectData = new ScreenObject();
					// Order items take their id and name from oid and oname rather than cid and
					// cname.
					mScreenObjectData.setId(JsonObjList.optString("oid"));
					mScreenObjectData.setName(JsonObjList.optString("oname"));
					mListScreenObject_order.add(mScreenObjectData);
				}
				mListObject.put("order", mListScreenObject_order);
				
				
				/** 最后发送消息给主线程 **/
				Message msg = new Message();
				// 557 identifies this map to the receiving Handler.
				msg.what = 557;
				msg.obj = mListObject;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
    }
    
    /**
     * Opens an HTTP connection and decodes the response body as a Bitmap; it blocks, so it must
     * run off the main thread, where Android refuses network access. Returns null if the URL is
     * bad, the connection or read fails, or the bytes cannot be decoded.
     */
    public static Bitmap getHttpBitmap(String url) {  
        Bitmap bitmap = null;  
        try {  
        URL myFileUrl = new URL(url);  
        HttpURLConnection conn = (HttpURLConnection) myFileUrl
                .openConnection();  
        // 6000 ms limit for establishing the connection.
        conn.setConnectTimeout(6000);  
        conn.setDoInput(true);  
        conn.setUseCaches(false);  
        InputStream is = conn.getInputStream();  
        // decodeStream returns null rather than throwing when the data is not a decodable image.
        bitmap = BitmapFactory.decodeStream(is);  
        is.close();  
        } catch (Exception e) {  
        	// Errors are printed and swallowed, leaving bitmap null for the caller to check.
        	e.printStackTrace();  
        }  
        return bitmap;  
        } 
}
