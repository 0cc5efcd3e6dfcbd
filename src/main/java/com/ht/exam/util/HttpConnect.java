/*
 * Builds Runnable tasks that each fetch one server reply about user info, article comments,
 * comment counts or favourite articles, parse it, and report back through a Handler that the
 * caller supplies. Each task builds its request URL with a private helper, downloads it with
 * HttpDownload, and parses the body with a parser class or a local parser method. It then sends a
 * Message whose what is one of the int codes declared here and whose obj carries the parsed
 * result. URL, IO and download failures become an empty CONNECT_ERROR message. Apart from one
 * shared instance, only getUserInfoRunnable touches shared state, by writing
 * UserUtil.iS_USER_INFO.
 */
package com.ht.exam.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.json.GetCommentParser;
import com.ht.exam.json.MyArticleParser;
import com.ht.exam.json.UserInfoParser;
import com.ht.exam.model.GetCommentDetial;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.model.UserActicle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect
{
    /**连接失败*/
    public static final int CONNECT_ERROR = 1020;
    /**连接成功*/
    public static final int CONNECT_END = 1021;
    /**未连接*/
    public static final int CONNECT_NONE = 1022;
    /**搜到数据*/
    public static final int SEARCH_END = 1023;
    /**发送评论成功*/
    public static final int SEND_COMMENT_END = 1024;
    /**获得评论数量*/
    public static final int COMMENT_NUM_END = 1025;
    /**发送评论错误*/
    public static final int SEND_COMMENT_ERROR = 1026;
    /**获得收藏成功**/
    public static final int GET_ARCTIC_END  =1027;

    /**
     * Shared instance, created lazily. The class has no instance fields, so this instance only
     * gives callers one object on which to call the factory methods.
     */
    public static HttpConnect mConnect;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpConnect getInstance(){
        if(mConnect == null){
            mConnect = new HttpConnect();
        }
        return mConnect;
    }
    
    
    /**
     * Returns a task rather than a result: nothing is sent until the caller runs it, and every
     * outcome arrives on mHandler. On success the message is CONNECT_END with a Boolean obj.
     * getCommentList, addUserArticle and delUserArticle send the same what code with other obj
     * types, so the handler must know which task it started.
     */
    public Runnable getUserInfoRunnable(final Handler mHandler,final String id){
        Runnable runnable = new Runnable()
        {
           
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(getUserInfo(id));
                    UserInfoParser parser = new UserInfoParser();
                    boolean hasUserInfo = parser.parser(download.getContent());
                    // The parse outcome is stored in the static UserUtil.iS_USER_INFO before the
                    // message goes out, so other code can read it without handling this message.
                    UserUtil.iS_USER_INFO = hasUserInfo;
                    Message message = new Message();
                    message.what = CONNECT_END;
                    message.obj = hasUserInfo;
                    mHandler.sendMessage(message);
                    
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        
        return runnable;
    }
    
    /**
     * Whatever GetCommentParser.perser returns, including null, is passed on as obj with
     * CONNECT_END without a check.
     */
    public Runnable getCommentList(final Handler mHandler,final String constid)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(getCommentUrl(constid));
                    GetCommentParser parser = new GetCommentParser();
                    ArrayList<GetCommentDetial> list = parser.perser(download.getContent());
                    Message message = Message.obtain();
                    message.what = CONNECT_END;
                    message.obj = list;
                    mHandler.sendMessage(message);

                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    /**
     * Unlike the other tasks, this one trims the reply body and passes it through
     * TripleDES.keyDecrypt before URL-decoding and parsing it as JSON. A null from decryption, a
     * JSONException or any download failure yields CONNECT_ERROR. A well-formed reply yields
     * SEND_COMMENT_END or SEND_COMMENT_ERROR.
     */
    public  Runnable sendComment(final Handler mHandler,final String userid,final String constid,final String mesg,final String userName){
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Resolves to the private String overload, which takes the content id first
                    // and then the user id, the reverse of this method's parameter order.
                    HttpDownload download = new HttpDownload(sendComment(constid, userid, mesg,userName));
                    String trim = download.getContent().trim();
                    String content = TripleDES.keyDecrypt(trim);
                    if(content == null){
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                        return;
                    }
                    try
                    {
                        JSONObject json = new JSONObject(URLDecoder.decode(content,"UTF-8"));
                        String ret = json.getString("ret");
                        // Only the exact string "0" counts as success. Any other ret, such as "1",
                        // sends SEND_COMMENT_ERROR with the server's msg text as obj. If ret is
                        // "1" but msg is absent, getString throws and the catch below sends
                        // CONNECT_ERROR instead.
                        if(ret.equals("0")){
                            Log.e("sencomment", "success");
                            mHandler.sendEmptyMessage(SEND_COMMENT_END);
                        }
                       else {
                           String msg = json.getString("msg");
                           Message message = Message.obtain();
                           message.what = SEND_COMMENT_ERROR;
                           message.obj =  msg;
                           mHandler.sendMessage(message);
                            Log.e("sencomment", msg);
                        }
                        Log.e("sencomment",ret);
                    }
                    catch (JSONException e)
                    {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    }


                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    
    /**
     * Sends COMMENT_NUM_END with the String from parserCommentNum as obj. That string is null or
     * empty when the reply could not be read, so the handler receives COMMENT_NUM_END rather than
     * CONNECT_ERROR in those cases.
     */
    public Runnable getCommentNum(final Handler mHandler,final String constid){
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(getCommentNumUrl(constid));
                    String number = parserCommentNum(download.getContent());
                    Message message = Message.obtain();
                    message.obj = number;
                    message.what = COMMENT_NUM_END;
                    mHandler.sendMessage(message);
                   
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }

    /**
     * A null list from MyArticleParser.parse becomes CONNECT_ERROR, so GET_ARCTIC_END always
     * carries a non-null ArrayList.
     */
    public Runnable getUserArticle(final Handler mHandler,final String userid){
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    // Inside the anonymous class this resolves to the one-argument String
                    // getUserArticle below, which builds the URL, not to this two-argument
                    // factory.
                    HttpDownload download = new HttpDownload(getUserArticle(userid));
                    MyArticleParser parser = new MyArticleParser();
                    final ArrayList<MyArticleDetial> list = parser.parse(download.getContent());
                    if(list == null){
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    }else{
                        Message message = Message.obtain();
                        message.what = GET_ARCTIC_END;
                        message.obj = list;
                        mHandler.sendMessage(message);
                    }
                    
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    /**
     * Add and delete both send CONNECT_END with a UserActicle from parserArticle, so the handler
     * can tell them apart only by which task it started.
     */
    public Runnable addUserArticle(final Handler mHandler,final String userid,final String id){
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(addArticle(userid,id));
                    UserActicle result = parserArticle(download.getContent());
                    Message message = Message.obtain();
                    message.what = CONNECT_END;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    /**
     * Sends SEARCH_END with the String from parserSearch. That string is the reply's returncode,
     * "错误" when decoding or JSON parsing fails, or null when the body is empty or cannot be
     * decrypted.
     */
    public Runnable searchUserArticle(final Handler mHandler,final String userid,final String id){
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(searchArticle(userid,id));
                    String result = parserSearch(download.getContent());
                    Message message = Message.obtain();
                    message.what = SEARCH_END;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    public Runnable delUserArticle(final Handler mHandler,final String userid,final String id){
        Runnable runnable = new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    HttpDownload download = new HttpDownload(delArticle(userid,id));
                    UserActicle result = parserArticle(download.getContent());
                    Message message = Message.obtain();
                    message.what = CONNECT_END;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
                catch (MalformedURLException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (IOException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
                catch (HttpDownloadException e)
                {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    
    /**
     * URL-encodes the whole parameter string, passes it through TripleDES.keyEncrypt, and appends
     * the result to the base URL. On UnsupportedEncodingException it returns null.
     */
    private String getUserInfo(String username){
        String url = IConstants.SAVE_USER_INFO;
        String param = "cl_userName="+username;
        try
        {
            url += TripleDES.keyEncrypt(URLEncoder.encode(param, "UTF-8"));
            Log.e("用户信息", url);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            url = null;
        }
        return url;
        
    }
    
    /**
     * Unlike the encrypted builders, this appends the plain parameters with no URL-encoding. For
     * example, userid "42" gives FREEZHAOKAO_DETAIL_GET_INTERFACE + "userid=42".
     */
    public String getUserArticle(String userid){
        String url = IConstants.FREEZHAOKAO_DETAIL_GET_INTERFACE;
        String param = "userid="+userid;
        url +=param;
        Log.e("url",url);
        return url;
    }
    /**
     * Appends the plain parameters the same way. For example, userid "42" and id "7" give the add
     * base URL + "userid=42&id=7".
     */
    private String addArticle(String userid,String id){
        String url = IConstants.FREEZHAOKAO_DETAIL_ADD_INTERFACE;
        String param = "userid="+userid+"&id="+id;
        Log.e("art",param);
        url += param;
        Log.e("art",url);
        return url;
    }
    /**
     * Uses a fixed base URL ending in "?p=" instead of an IConstants entry. The parameters are
     * encoded and passed through keyEncrypt as in getUserInfo, giving null if encoding fails.
     */
    private String searchArticle(String userid,String id){
        String url = "http://v.exam-service.example/API/ccmobile/MyFavoritesArticle_Search.php?p=";
        String param = "userid="+userid+"&id="+id;
        Log.e("art",param);
        try
        {
            url += TripleDES.keyEncrypt(URLEncoder.encode(param,"UTF-8"));
            Log.e("art",url);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            url = null;
        }
        return url;
    }
    
    /**
     * Builds the URL the same way as addArticle, only with the delete base URL.
     */
    public String delArticle(String userid,String id){
        String url = IConstants.FREEZHAOKAO_DETAIL_DELETE_INTERFACE;
        String param = "userid="+userid+"&id="+id;
        url += param;
        return url;
    }

    /**获取评论的url*/
    private String getCommentUrl(String consultid){
        String url = IConstants.FREEZHAOKAO_DETAIL_COMMNET_INTERFACE;
        // Uses the same encode-then-keyEncrypt scheme as getUserInfo, returning null if UTF-8 is
        // unsupported.
        String param = "consultid="+consultid;
        try
        {
            url+=TripleDES.keyEncrypt(URLEncoder.encode(param, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            url = null;
        }
        return url;
        
    }
    /**发送评论的url*/
    private String sendComment(String consultid,String userid,String content,String name)
    {
        String url = IConstants.FREEZHAOKAO_DETAIL_SENDCOMMENT_INTERFACE;
        // The five fields are joined first, and the whole string is then URL-encoded before
        // keyEncrypt, so the separators are encoded too. Userid 5, content "hi", name bob and
        // consultid 9 give userid=5&comment_content=hi&client_time=(value of
        // Utils.getNowTime())&username=bob&consultid=9, in which each = becomes %3D and each &
        // becomes %26.
        String param = "userid="+userid+"&comment_content="+content+"&client_time="+Utils.getNowTime()+
                "&username="+name+"&consultid="+consultid;
        try
        {
            url += TripleDES.keyEncrypt(URLEncoder.encode(param, "UTF-8"));
            Log.e("sendmessage",url);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            url = null;
        }
        return url;
    }
    
    /**获取评论数量的URL*/
    private String getCommentNumUrl(String constid){
        // Uses the same scheme as getCommentUrl, with the comment-count base URL.
        String url = IConstants.FREEZHAOKAO_DETAIL_GETCOMMENTNUM_INTERFACE;
        String param = "consultid="+constid;
        
        try
        {
            url+=TripleDES.keyEncrypt(URLEncoder.encode(param, "UTF-8"));
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
            url = null;
        }
        return url;
    }
    
    /**
     * The reply here is only URL-decoded, not decrypted, and msg and returncode are read from its
     * success object. On an encoding or JSON failure the exception is printed and the UserActicle
     * is still returned, keeping whatever fields were set before the failure. If success is
     * missing, neither field is set. Because trim is called first, content must be non-null.
     */
    public UserActicle parserArticle(String content){
        String trim = content.trim();
        UserActicle acticle = new UserActicle();
        try
        {
            JSONObject root = new JSONObject(URLDecoder.decode(trim,"UTF-8"));
            JSONObject success = root.getJSONObject("success");
            acticle.setMessage(success.getString("msg"));
            acticle.setCode(success.getString("returncode"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return acticle;
    }
    
    private String parserSearch(String content){
        String result = null;
        if (!JsonParseUtil.isEmptyOrNull(content)) {
            String trim = content.trim();
            String readEnData = TripleDES.keyDecrypt(trim);
            // A null from keyDecrypt skips parsing and leaves result null. This is distinct from
            // the "错误" returned for a body that decrypts but then fails to decode or parse.
            if(readEnData != null){
                try
                {
                    JSONObject root = new JSONObject(URLDecoder.decode(readEnData,"UTF-8"));
                    JSONObject success = root.getJSONObject("success");
                    result = success.getString("returncode");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    result = "错误";
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    result = "错误";
                }
            }
        }
        return result;
    }
    
    /**获取评论数量*/
    private String parserCommentNum(String content){
        // result starts as null and stays null for an empty body or a null from keyDecrypt. number
        // starts empty, so any parse failure returns an empty string instead.
        String result = null;
        String number = "";
        if (!JsonParseUtil.isEmptyOrNull(content)) {
            
            String formatString = content.trim();
            String readEnData;
            try
            {
                readEnData = TripleDES.keyDecrypt(formatString);
                if(readEnData != null){
                    JSONObject jsonpathTypes, jsonRows;
                    try
                    {
                        jsonpathTypes = new JSONObject(URLDecoder.decode(readEnData,"UTF-8"));
                        // The count sits in a nested object under the same key. A decoded reply of
                        // {"comment_num":{"comment_num":"3"}} yields "3".
                        jsonRows = jsonpathTypes.getJSONObject("comment_num");
                        number = jsonRows.getString("comment_num");
                        result = number;
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                        result = number;
                    }
                    
                }
            }catch(JSONException e){
                e.printStackTrace();
                result = number;
            }

            
        }
        return result;
    }
    
}
