/*
 * Turns an encrypted server reply into a list of comments on a resource and records the paging
 * flag carried in the same reply. perser trims the text, decrypts it with TripleDES, URL-decodes
 * it as UTF-8 and reads a JSON object. Its "next" value is stored in the next field before the
 * "comment_list" array is read, so getNext reflects the latest reply only after perser has been
 * called.
 */
package com.ht.exam.json;

import com.ht.exam.model.GetCommentDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 获取对某个资源的评论
 */
public class GetCommentParser {

	/**
	 * Paging flag from the last parsed reply; it stays 1 until a reply supplies "next", and keeps
	 * its old value when the input is empty or decryption yields nothing.
	 */
	private int next=1;
	
	
	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}



	

	/**
	 * 
	 * @Description 解析json数据
	 * @param content
	 *            接收到的json内容
	 * @return 返回评论列表
	 */
	public ArrayList<GetCommentDetial> perser(String content) {

		ArrayList<GetCommentDetial> commentDetials = new ArrayList<GetCommentDetial>();
		//首先判断获取的数据是费控和null
		if (JsonParseUtil.isEmptyOrNull(content)) {
			// Null marks a missing or undecryptable reply, while the empty list returned further
			// down marks a valid reply that has no comments.
			return null;
		} else {
			//去除多余空格
			content = content.trim();
			// 对接收的数据进行解密
			content = TripleDES.keyDecrypt(content);
			if (JsonParseUtil.isEmptyOrNull(content)) {
				return null;
			} else {
				//解析json中的数据
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(content, "utf8"));
					//获取 下一页的标志位
					setNext(jsonObject.getInt("next"));
					JSONArray jsonArray = jsonObject.getJSONArray("comment_list");
					if (jsonArray.length() == 0) {
						return commentDetials;
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							GetCommentDetial detial = new GetCommentDetial();
							detial.setComment_content(jsonArray.getJSONObject(
									i).getString("comment_content"));
							detial.setComment_id(jsonArray.getJSONObject(i)
									.getString("comment_id"));
							detial.setTime(jsonArray.getJSONObject(i)
									.getString("time"));
							detial.setUserName(jsonArray.getJSONObject(i)
									.getString("username"));
							commentDetials.add(detial);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		return commentDetials;
	}

}
