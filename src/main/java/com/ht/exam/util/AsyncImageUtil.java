/*
 * Downloads an image URL into a file in the given directory and returns a file Uri for it. The
 * file is named by MD5Kit.getMD5 of the URL plus the URL's extension. If that file already exists,
 * it is reused with no network request.
 */
package com.ht.exam.util;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageUtil {

    public static Uri getImage(String imgUrl, String dirName) throws Exception {

        String fileName   = MD5Kit.getMD5(imgUrl) + imgUrl.substring(imgUrl.lastIndexOf("."));
        File   loadFile		= new File(dirName, fileName);

        if (loadFile.exists()){
            return Uri.fromFile(loadFile);
        }
        else {
            HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
            conn.setConnectTimeout(5000);
            //设置请求方式
            conn.setRequestMethod("GET");

            int code = conn.getResponseCode();
            // On any other status nothing is written, and the returned Uri points at a file that
            // does not exist.
            if(code == 200){
                //请求成功
                FileOutputStream out = new FileOutputStream(loadFile);
                InputStream input = null;
                boolean done = false;
                try {
                    input = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while((len=input.read(buffer))!=-1){
                        out.write(buffer, 0, len);
                    }
                    //关闭流
                    input.close();
                    out.close();
                    done = true;
                } finally {
                    // Deleting a partly written file matters because the exists check above would
                    // otherwise treat it as a finished download on the next call.
                    if (!done) {
                        try { if (input != null) input.close(); } catch (Exception e) { }
                        try { out.close(); } catch (Exception e) { }
                        loadFile.delete();
                    }
                }
            }
            return Uri.fromFile(loadFile);
        }
    }
}
