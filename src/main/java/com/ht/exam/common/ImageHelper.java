/*
 * Loads bitmaps for ImageView widgets from a shared in-memory cache, then from a file in the cache
 * directory, and finally by downloading on a five-thread pool. The downloaded image is written to
 * disk before it is decoded. A Handler created on the calling thread delivers each download's
 * result back to that thread. The static viewUrls map records the latest URL asked for each view,
 * so a late download cannot overwrite a view that has since been given another URL. Callers may
 * also get a mirrored copy with a fading reflection underneath.
 */
package com.ht.exam.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ht.exam.util.TripleDES;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片处理帮助类
 *
 */
public class ImageHelper {

    /**
     * 图片缓存map
     */
    private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>(25, 0.9f);

    /**
     * 创建线程池
     */
    public static final ExecutorService pool = Executors.newFixedThreadPool(5); // 5 concurrent threads

    /**
     * 每个ImageView最近请求的图片url（仅在Looper线程访问）
     */
    private static final WeakHashMap<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

    /**
     * 根据图片url加载图片（优先从缓存、其次文件、最后网络），并为ImageView设置图片
     * @param imgUrl
     * @param imageView
     * @param defaultImageResource
     * @param reflect
     */
    public static void getImageWithCache(final String imgUrl, final ImageView imageView, int defaultImageResource,
                                         final boolean reflect) {
        // Recorded before the empty check, so an empty URL still replaces the view's earlier URL
        // and any pending download for that view is then ignored.
        viewUrls.put(imageView, imgUrl);
        if (imgUrl == null || imgUrl.equals("")) {
            return;
        }

        // The same id serves as the map key and as the file name under Constant.CACHE_PATH, so all
        // three tiers stay keyed consistently.
        final String cacheId = TripleDES.keyEncrypt(imgUrl);
        SoftReference<Bitmap> cachedRef;
        synchronized (imageCache) {
            cachedRef = imageCache.get(cacheId);
        }
        if (cachedRef != null) {//先从缓存中获取图片
            Bitmap bitmap = cachedRef.get();
            if (bitmap != null) {
                if (reflect) {
                    imageView.setImageBitmap(ImageHelper.createBitMapWithReflection(bitmap));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            } else {
                synchronized (imageCache) {
                    imageCache.remove(cacheId);
                }
            }
        }

        //缓存中没有则从文件中获取
        final File cacheFile = new File(Constant.CACHE_PATH + cacheId);
        //判断文件是否存在
        if (cacheFile.exists()) {
            //文件存在，从读取文件
            Bitmap bitmap = BitmapFactory.decodeFile(Constant.CACHE_PATH + cacheId, null);
            // A file that decodes to null or to zero width is treated as corrupt: it is deleted,
            // and the image is fetched again from the network.
            if (bitmap != null && bitmap.getWidth() > 0) {
                synchronized (imageCache) {
                    imageCache.put(cacheId, new SoftReference<Bitmap>(bitmap));
                }
                if (reflect) {
                    imageView.setImageBitmap(ImageHelper.createBitMapWithReflection(bitmap));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            } else {
                deleteCacheFile(cacheId);
            }
        }

        final Handler imageHandler = new Handler() {
            public void handleMessage(Message message) {
                // Skips null results, which mark a failed load, and skips results whose URL no
                // longer matches the view's latest request, for example when a list row was
                // recycled for another item.
                if (message.obj != null && imgUrl.equals(viewUrls.get(imageView))) {
                    if (reflect) {
                        imageView.setImageBitmap(ImageHelper.createBitMapWithReflection((Bitmap) message.obj));
                    } else {
                        imageView.setImageBitmap((Bitmap) message.obj);
                    }
                }
            }
        };
        // Shows the placeholder only when both cache tiers miss, so it stays visible until the
        // background load succeeds.
        imageView.setImageResource(defaultImageResource);
        pool.execute(new Runnable() {
            Bitmap bitmap;

            public void run() {
                Message message = Message.obtain();
                try {
                    // Only URLs starting with "http" in any case are fetched. For any other URL
                    // the bitmap stays null and the failure branch below runs.
                    if (imgUrl.toLowerCase().startsWith("http")) {
                        URL url = new URL(imgUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setConnectTimeout(5 * 1000);
                        conn.setReadTimeout(5 * 1000);
                        conn.connect();
                        //写文件
                        Manager.fileHelper.toFile(Constant.CACHE_PATH + cacheId, conn.getInputStream());
                        bitmap = BitmapFactory.decodeFile(Constant.CACHE_PATH + cacheId, null);
                    }
                    if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        synchronized (imageCache) {
                            imageCache.remove(cacheId);
                        }
                        deleteCacheFile(cacheId);
                        message.obj = null;
                    } else {
                        synchronized (imageCache) {
                            imageCache.put(cacheId, new SoftReference<Bitmap>(bitmap));
                        }
                        // The message holds a strong reference to the bitmap,
                        // so it cannot be collected before the handler runs.
                        message.obj = bitmap;
                        // Clears the Runnable's own field so that only the message holds the
                        // bitmap.
                        bitmap = null;
                    }

                } catch (IOException e) {
                    synchronized (imageCache) {
                        imageCache.remove(cacheId);
                    }
                    deleteCacheFile(cacheId);
                    message.obj = null;
                } finally {
                    // Sent on success and on failure alike. A null obj is ignored by the handler,
                    // so on failure the placeholder remains.
                    imageHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 从文件中删除指定的图片
     * @param cacheId
     * @return
     */
    public static boolean deleteCacheFile(String cacheId) {
        File cacheFile = new File(Constant.CACHE_PATH + cacheId);
        if (cacheFile.exists()) {
            return cacheFile.delete();
        } else {
            return false;
        }
    }

    /**
     * 从缓存文件中创建位图
     * @param fileId
     * @return
     */
    public static Bitmap createBitMapFromFile(String fileId) {
        return BitmapFactory.decodeFile(Constant.CACHE_PATH + fileId);
    }

    /**
     * 创建一个带镜像效果的位图
     * @param bitmap
     * @return
     */
    public static Bitmap createBitMapWithReflection(Bitmap bitmap) {
        // Worked example for a 200x301 source: height is 300. The reflection is the 100 rows
        // starting at y=100, flipped vertically. The output is 200x450. A 4-row strip is drawn at
        // y=300..304 with the default Paint, and the reflection is drawn at y=304..404.
        int reflectionGap = 4;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight() - 1;

        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height / 3, width,
                height / 3, matrix, false);

        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height / 2)
                + height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint deafaultPaint = new Paint();
        canvas.drawRect(0, height, width, height + reflectionGap, deafaultPaint);

        canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

        Paint paint = new Paint();
        // The gradient runs from alpha 0x70 at the source's bottom edge to alpha 0 at the canvas
        // bottom plus the gap. With DST_IN only the destination's alpha is scaled, so the
        // reflection fades out while its colours are kept.
        LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0,
                bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
                0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height + 3, width,
                bitmapWithReflection.getHeight() + reflectionGap, paint);

        return bitmapWithReflection;
    }

    /**
     * 清空缓存
     */
    public static void clearImageCache() {
        if (imageCache != null) {
            synchronized (imageCache) {
                imageCache.clear();
            }
        }
    }
}
