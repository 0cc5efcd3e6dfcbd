/*
 * Loads bitmaps from URLs and keeps them in a static map of soft references keyed by URL, so a
 * repeat call can return the image at once while the garbage collector may still reclaim it.
 * loadDrawable and dwonLoadDrawable check the map first. On a miss they queue a download on the
 * shared ImageThreadPoolWrap pool, which fetches through loadBitmapFromUrl and stores the result
 * with putDrawable. loadDrawable also posts the bitmap through a Handler to the caller's callback.
 * A miss returns null, so the image then arrives only through the callback. delKey queues a Police
 * sweep that drops reclaimed entries once the map grows past NUM, and it skips starting one while
 * isDeling is set.
 */
package com.ht.exam.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步获得图片的类
 */
public class AsyncImageLoader {
	
	public static final String TAG = "AsyncImageLoader";
	
	/**
	 * 利用SoftReference机制的图片cache
	 */
	private static ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	/**
	 * 缓存数量超过该值时清理已被回收的条目
	 */
	private static int NUM = 200;

	/**
	 * 图片加载完成后的回调
	 */
	public interface ImageCallback {
		/**
		 * The bitmap can be null when the download or decoding failed; imageUrl is the URL that
		 * was requested.
		 */
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}
	
	/**
	 * 从网络获得图片的方法
	 * @param imageUrl 图片的网络地址
	 * @param imageCallback 获取命令完成后的回调函数
	 * @return 如果在本地找到相应的图片，则直接返回，如果没有找到，在从网络上进行获取
	 */
	public static Bitmap loadDrawable(final String imageUrl,
								final ImageCallback imageCallback) {
		Bitmap bitmap = null;
		// A null URL, the text "null" in any letter case, or an empty URL starts no download and
		// yields null.
		if (imageUrl != null && !"null".equalsIgnoreCase(imageUrl) &&  !imageUrl.equals("")) {
			
			// Locking the map keeps the containsKey and get pair together against a concurrent
			// putDrawable, which takes the same lock.
			synchronized(imageCache){
				if (imageCache.containsKey(imageUrl)) {
					SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
					// The collector may have cleared the reference; a cleared entry falls through
					// to a new download that overwrites it.
					bitmap = softReference.get();
					if (bitmap != null) {
						return bitmap;
					}
				}
			}
			//建立一个专属于本次请求的Handler
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
				}
			};
			ImageThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = loadBitmapFromUrl(imageUrl);
					// A failed download stores a reference to null, which later reads as a miss,
					// so the next call tries again.
					putDrawable(imageUrl, bitmap);
					// The what value 2 is not read by handleMessage, which only uses obj.
					Message message = handler.obtainMessage(2, bitmap);
					handler.sendMessage(message);
				}
			});
			ImageThreadPoolWrap.getThreadPool().showInfo();
		}
		// Reached on a cache miss, after the download is queued, and for rejected URLs.
		return null;
	}

	/**
	 * 只对图片做下载处理
	 * @param imageUrl
	 * @return
	 */
	public static Bitmap dwonLoadDrawable(final String imageUrl) {
		Bitmap bitmap = null;
		// Unlike loadDrawable, an empty URL is not filtered out here.
		if (imageUrl != null && !"null".equalsIgnoreCase(imageUrl) ) {

			synchronized(imageCache){
				if (imageCache.containsKey(imageUrl)) {
					SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
					bitmap = softReference.get();
					if (bitmap != null) {
						return bitmap;
					}
				}
			}

			// No callback is posted; the download only fills the cache for a later call.
			ImageThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = loadBitmapFromUrl(imageUrl);
					putDrawable(imageUrl, bitmap);
				}
			});
			ImageThreadPoolWrap.getThreadPool().showInfo();
		}
		return null;
	}


	/**
	 * Replaces any entry already held for the URL, including one whose bitmap was reclaimed.
	 */
	public static void  putDrawable(String imageUrl , Bitmap bitmap){
		synchronized(imageCache){
			imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
		}
	}

	/**
	 * 实际获得在线图片的方法
	 * 
	 * @param url 图片在线地址
	 * 
	 * @return 如果成功，返回获得的图片，否则返回null
	 */
	public static Drawable loadImageFromUrl(String url) {
		URL m;
		InputStream i = null;
		HttpURLConnection uc = null;
		boolean isTry = true;
		Drawable d = null ;
		// Makes a single pass, because every path sets isTry to false.
		while(isTry){
			try {
				m = new URL(url);
				uc = (HttpURLConnection) m.openConnection();
				uc.setDoInput(true);
				uc.setConnectTimeout(5000);
				uc.connect();
				i = uc.getInputStream();

		    }catch (MalformedURLException e) {
		    	Log.e(TAG, e.getMessage());
				isTry = false;

		    }catch(IOException e1){
		    	Log.e(TAG, e1.getMessage());
		    	isTry = false;
		    }

			d = Drawable.createFromStream(i, "src");
			if(i != null){
				try {
					i.close();
				} catch (IOException e2) {
					// nothing more to release
				}
			}
			if(uc != null)
				uc.disconnect();
			isTry = false;
		}
		
	    return d;
	}
	
	/**
	 * 实际获得在线图片的方法
	 * 
	 * @param url 图片在线地址
	 * 
	 * @return 如果成功，返回获得的图片，否则返回null
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		URL m;
		boolean isTry = true;
		Bitmap bitmap = null;

		// The download runs once. The result is null when Utils.readBitMap gives no bitmap or a
		// MalformedURLException or IOException occurs.
		InputStream i = null;
		HttpURLConnection uc = null;
		while(isTry){
			
			try {
				m = new URL(url);
				uc = (HttpURLConnection) m.openConnection();
				uc.setDoInput(true);
				uc.setConnectTimeout(5000);
				uc.connect();
				i = uc.getInputStream();
				// The whole body is read into memory in 1 KB chunks, so the network stream can be
				// closed before the bytes are decoded.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while( (len = i.read(buffer)) != -1 ){
					baos.write(buffer, 0, len);
				}

				ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

				i.close();
				baos.close();
				bitmap = Utils.readBitMap(isBm);
				isTry = false;
				isBm.close();

			}catch (MalformedURLException e) {
				isTry = false;
				Log.e(TAG, e.getMessage());
			}catch(IOException e1){
				isTry = false;
				if(e1.getMessage() != null){
					Log.e(TAG, e1.getMessage());
				}
			}finally{
				if(i != null){
					try {
						i.close();
					} catch (IOException e2) {
						// nothing more to release
					}
				}
				if(uc != null){
					uc.disconnect();
				}
			}

		}
		
		return bitmap;
	}
	
	/**
	 * Background sweep that removes entries whose soft references were cleared. It does nothing
	 * while the map holds NUM or fewer entries, and it clears isDeling on both exits.
	 */
	private static class Police extends Thread{
		@Override
		public void run() {
			if(imageCache == null || imageCache.size() <= NUM)
			{
				isDeling = false ;
				return ;
			}
				
			// Enumerating a ConcurrentHashMap is weakly consistent, so removing during the loop
			// does not throw ConcurrentModificationException.
			Enumeration<String> keys = imageCache.keys();
			while(keys.hasMoreElements()){
				String key = keys.nextElement();
				// The key may have been removed since the enumeration produced it.
				if(key == null || !imageCache.containsKey(key))
					continue ;
				SoftReference<Bitmap> sr = imageCache.get(key);
				// Only cleared entries are dropped, so live bitmaps stay and the size can remain
				// above NUM.
				if(sr != null && sr.get() == null){
					imageCache.remove(key);
				}
			}
			isDeling = false ;
		}
	}
	
	/**
	 * Set by delKey before it queues a sweep and cleared by Police when the sweep ends.
	 */
	private static boolean isDeling = false ;
	/**
	 * With 201 entries and no sweep running, one Police task is queued; with 200 entries nothing
	 * happens.
	 */
	public static void delKey(){
		
		if(imageCache != null && imageCache.size() > NUM && !isDeling){
			isDeling = true ;
			ImageThreadPoolWrap.getThreadPool().executeTask(new Police());
		}
		
	}
	
}
