/*
 * Reads an encrypted login reply and either records an error code or builds a User. If the
 * top-level error field is present and not JSON null, its nested returncode is stored on the
 * parser and parse returns null. Otherwise the user object supplies the id and name, which are
 * also passed to MyApplication's static setters. returnCode is never reset inside parse, so a
 * success after an error leaves the old code in place.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.User;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆返回数据解析对象
 * 
 */
public class RegisterParser {
    public static final String TAG = "RegisterParser";

    /**
     * Starts at 0 and changes only through setReturnCode, which parse calls only on the error
     * branch.
     */
    public int returnCode = 0;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public User parse(String returnData) {
        User user = null;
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

                    // isNull is true both for a missing key and for a JSON null value, so either
                    // case takes the user branch.
                    if (!jsonObject.isNull("error")) {

                        String returncodeJson = jsonObject.getString("error");

                        if (JsonParseUtil.isEmptyOrNull(returncodeJson)) {
                            return null;
                        }
                        // The error value is re-parsed from its string form, so it must be JSON
                        // object text with an integer returncode.
                        JSONObject returnCodeObject = new JSONObject(
                                returncodeJson);

                        setReturnCode(returnCodeObject.getInt("returncode"));
                    } else {
                        String userJsonStr = jsonObject.getString("user");
                        if (JsonParseUtil.isEmptyOrNull(userJsonStr)) {
                            return null;
                        }
                        JSONObject userJson = new JSONObject(userJsonStr);
                        user = new User();
                        user.setUserId(userJson.getInt("userid"));
                        user.setUserName(userJson.getString("username"));
                        // The application-wide id and name are updated here, before parse returns
                        // the User.
                        MyApplication.setUserId(user.getUserId());
                        MyApplication.setUserName(user.getUserName());
                    }

                } catch (JSONException e) {
                    // Any JSON error gives null, and a User already created in the branch above is
                    // discarded.
                    return null;
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        return user;
    }

}
