/*
 * Assembles one TaoCanIfnfo from an encrypted course-package reply. After decryption and UTF-8
 * URL-decoding, it takes the description from Course_description; the title, hits, status, time
 * length and type from teacher_informatioin; a GalleryView list from teacher_image; and the
 * thumbnail from Course_listen. The gallery list is attached only at the end, just before the
 * successful return.
 */
package com.ht.exam.json;

import com.ht.exam.domain.TaoCanIfnfo;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.GalleryView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程解析器 
 *
 */
public class TaoCanParser {

	/**
	 * Returns null only for empty input or a null decryption result. On any parse error the
	 * exception is printed and the partly filled object is still returned, never null.
	 */
	public TaoCanIfnfo parse(String returnData) {
		// Because the object exists before the try, a failure at any step returns it with the
		// fields set up to that point.
		TaoCanIfnfo taoCanIfnfo=new TaoCanIfnfo();
	
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							jsonStr, "utf8"));
					JSONObject jianjieObject=jsonObject.getJSONObject("Course_description");
					taoCanIfnfo.setDescription(jianjieObject.getString("Brief"));
					//basic_informatioin
					String basic_informatioin=jsonObject.getString("teacher_informatioin");
					// The value is read as a string and parsed again, so it can arrive either as a
					// nested object or as JSON text.
					JSONObject jsonObject2=new JSONObject(basic_informatioin);
					taoCanIfnfo.setHitString(jsonObject2.getString("hits"));
					taoCanIfnfo.setStatue(jsonObject2.getString("status"));
					taoCanIfnfo.setTimeLength(jsonObject2.getInt("TimeLength"));
					taoCanIfnfo.setTitleString(jsonObject2.getString("Title"));
					taoCanIfnfo.setTypeString(jsonObject2.getString("TypeName"));
					
					//GalleryView
					String headLineStr = jsonObject.getString("teacher_image");
					// teacher_image goes through the same string re-parse, so a nested array and
					// array text are both accepted.
					JSONArray jsonArray = new JSONArray(headLineStr);
					List<GalleryView> list=new ArrayList<GalleryView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
						String photo_url=advertaismentJson.getString("photo_url");
						String TeacherId=advertaismentJson.getString("TeacherId");
						String TeacherName=advertaismentJson.getString("TeacherName");
						String subjectName=advertaismentJson.getString("SubjectName");
						// GalleryView takes the id, photo URL, name and subject in that order,
						// which is not the order the fields are read.
						GalleryView view=new GalleryView(TeacherId, photo_url, TeacherName, subjectName);
						list.add(view);
					}
					
					//Course_listen
					String Course_listen=jsonObject.getString("Course_listen");
					JSONObject jsonObject3=new JSONObject(Course_listen);
					
					taoCanIfnfo.setImageString(jsonObject3.getString("thumbimg"));
					// setData runs after every other read, so a failure anywhere earlier leaves
					// the gallery unset.
					taoCanIfnfo.setData(list);
					return taoCanIfnfo;
				
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return taoCanIfnfo;
	}

 

}
