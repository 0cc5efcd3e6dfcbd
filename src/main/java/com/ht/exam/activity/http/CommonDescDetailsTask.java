/*
 * Builds the detail page of a free course from a single response. doInBackground GETs
 * IConstants.ZERO_DETAIL_DESC_INTERFACE with the first parameter map and returns null if cancelled
 * or empty. onPostExecute URL-decodes the body as UTF-8 and reads four sections into fields: the
 * teacher list, the basic information, the course brief and the featured video. It then combines
 * them into one CommomDescBean and posts it as message 1. A parsing exception, including a missing
 * section key, posts 2, and so does a null body.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.BasicDetaiView;
import com.ht.exam.widget.CommomDescBean;
import com.ht.exam.widget.FreeDetailVideoView;
import com.ht.exam.widget.GalleryView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonDescDetailsTask extends AsyncTask<Map<String, String>, Void, String> {
	
	private List<GalleryView> teacher_data;
	private BasicDetaiView basicDeatail;
	private String course_jianjie;
	private FreeDetailVideoView mFreeDetailVideoView;
	
	private CommomDescBean data;
	
	private Handler handler;
	public static boolean isNext=false;
	
	public CommonDescDetailsTask(Handler handler) {
		this.handler=handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = HttpUtils.doGet(IConstants.ZERO_DETAIL_DESC_INTERFACE,
				arg0[0]);
		if (this.isCancelled()||result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null){
			try {
				JSONObject topLevelJSONObject = new JSONObject(URLDecoder.decode(result, "utf-8"));

				// 得到老师信息
				String headLineStr = topLevelJSONObject.getString("teacher_image");
				// getString returns a JSON null as the text "null", which is why that string is
				// tested here. The result is an empty teacher list, not a failure.
				if(headLineStr==null||"null".equals(headLineStr)){
					teacher_data=new ArrayList<GalleryView>();
				}else{
					JSONArray jsonArray = new JSONArray(headLineStr);
					teacher_data = new ArrayList<GalleryView>();
					
					for (int i = 0; i < jsonArray.length(); i++) {							
						JSONObject advertaismentJson = (JSONObject) jsonArray
								.opt(i);
						
						String TeacherId=advertaismentJson.getString("TeacherId");
						String TeacherName=advertaismentJson.getString("TeacherName");
						String photo_url=advertaismentJson.getString("photo_url");
						String subjectName=advertaismentJson.getString("SubjectName");
						
						// The GalleryView arguments are in the order id, photo URL, name, subject,
						// which differs from the order the fields are read.
						teacher_data.add(new GalleryView(TeacherId, photo_url, TeacherName,subjectName));
					}
				}
				
				
				// 得到基本信息
				String basic_informatioin = topLevelJSONObject.getString("basic_informatioin");
				basicDeatail=null;
				if(basic_informatioin==null){
					basicDeatail=null;
				}else{
					// "basic_informatioin" is the key exactly as the response spells it. A JSON
					// null here arrives as "null", which makes the JSONObject constructor throw
					// and posts 2.
					JSONObject basicInfo = new JSONObject(basic_informatioin);
					String rid=basicInfo.getString("rid");
					// A null rid is mapped to -1 so that Integer.parseInt below succeeds. For
					// example, "null" becomes -1 and "123" becomes 123, while any other
					// non-numeric rid throws and posts 2.
					if("null".equals(rid)){
						rid="-1";
					}
					String Title=basicInfo.getString("Title");
					String status=basicInfo.getString("status");
					String TimeLength=basicInfo.getString("TimeLength");
					String hits=basicInfo.getString("hits");
					String scaleimg=basicInfo.getString("scaleimg");
					String TypeName=basicInfo.getString("TypeName");
				    // The constructor takes rid, scaleimg, TypeName, hits, TimeLength, status,
				    // Title, which is a different order from the reads above.
				    basicDeatail=new BasicDetaiView(Integer.parseInt(rid),scaleimg, TypeName, hits, TimeLength, status, Title);
				}
				
				// 得到课程简介
				String Course_description = topLevelJSONObject.getString("Course_description");
				course_jianjie=null;
				if(Course_description==null){
					course_jianjie=null;
					handler.sendEmptyMessage(3);// 请求失败
				}else{
					JSONObject course = new JSONObject(Course_description);
					 course_jianjie=course.getString("Brief");
				}
				
				
			    //得到精品视频介绍
				
				String dataLesson = topLevelJSONObject.getString("data_lession");
				mFreeDetailVideoView=null;
				// This uses the same "null" text check as the teacher section: when there is no
				// featured video, the bean holds a null video instead of the page failing.
				if(dataLesson.equals("null")){
					mFreeDetailVideoView=null;
				}else{
					
					JSONObject video = new JSONObject(dataLesson);
					String rid=video.getString("vid");
					String litpic=video.getString("litpic");
					String videoname=video.getString("videoname");
					String videourl=video.getString("videourl");
					// The arguments are passed in the order vid, videoname, litpic, videourl.
					mFreeDetailVideoView=new FreeDetailVideoView(rid, videoname, litpic, videourl);
				}
				
				
			    //把全部数据添加进去
				
				data = new CommomDescBean(teacher_data, basicDeatail, course_jianjie, mFreeDetailVideoView);
				
				// This line is reached only after all four sections have been parsed without an
				// exception.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = data;
				handler.sendMessage(msg);
			} catch (Exception e) {

				handler.sendEmptyMessage(2);// 请求失败
			}
		} else {
			handler.sendEmptyMessage(2);// 没有网络
		}
	}

}
