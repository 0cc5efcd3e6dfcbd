/*
 * Turns an encrypted server reply into a list of open-class entries. parse trims the text,
 * decrypts it with TripleDES.keyDecrypt, URL-decodes the result as UTF-8, stores the reply's next
 * value in the next field, and then builds one OpenClassDetail for each element of the
 * openclass_list array. Because next lives on the instance, a caller reads getNext after parse has
 * run on the same parser object.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.OpenClassDetail;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开放课程
 *
 */
public class OpenClassDetailParser {
	public static final String TAG = "OpenClassDetailParser";
	
	 // 结束页
    private int next = 1;
    /**
     * Returns 1 until setNext, or a parse that reads a next key, replaces it.
     */
    public int getNext() {
        return next;
    }
    
    public void setNext(int next) {
        this.next = next;
    }

    /**
     * Returns null when the input is empty, when decryption gives null, or when openclass_list is
     * empty. Otherwise it returns the list, which may be partial, because a JSONException in the
     * loop is logged and the entries built so far are kept.
     */
    public ArrayList<OpenClassDetail> parse(String returnData) {
    	ArrayList<OpenClassDetail> openClassDetails = new ArrayList<OpenClassDetail>();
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
                    // getInt throws if next is missing or not numeric, so parse then returns an
                    // empty list rather than null.
                    setNext(jsonObject.getInt("next"));

                    // 公开课列表
                    String openClassStr = jsonObject.getString("openclass_list");
                    if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
                        return null;
                    }
                    JSONArray jsonArray = new JSONArray(openClassStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
                        OpenClassDetail openClassDetail = new OpenClassDetail();
                        // Every field uses a get* call, so one missing key stops the loop and
                        // drops this entry and every later one.
                        openClassDetail.setNetOpenClassTitle(openClassJson.getString("netopenclasstitle"));
                        openClassDetail.setNetOpenClassId(openClassJson.getInt("netopenclassid"));
                        openClassDetail.setNetOpenClassImg(openClassJson.getString("netopenclassimg"));
                        openClassDetail.setNetOpenVideoUrl(openClassJson.getString("netopenvideourl"));
                        openClassDetail.setPingFen(openClassJson.getInt("pingfen"));
                        openClassDetail.setTeacherName(openClassJson.getString("teachername"));
                        openClassDetail.setTimeLength(openClassJson.getString("timelength"));
                        openClassDetails.add(openClassDetail);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        return openClassDetails;
    }

}
