/*
 * Holds app-wide state as public static fields: the file helper, the SharedPreferences stores with
 * their editors, and the list, filter and login values that screens share. Constructing a Manager
 * fills the helper and the three preference stores that the constructor opens. That is why
 * getInstance, or the constructor, must run before other code reads them; ImageHelper, for
 * instance, writes downloads through fileHelper. initFileCache and deleteFileCache keep the cache
 * directories and the "ht_sp_file" preferences in step by wiping those preferences whenever the
 * cached files are gone or removed.
 */
package com.ht.exam.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ht.exam.model.FirstTitleItem;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.widget.FreeDetailVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理类
 *
 */
public class Manager {

    private static final String TAG = "Manager";
    public static FileHelper fileHelper;// 文件处理类
    public static SharedPreferences fileSp;// SharedPreferences实例
    public static SharedPreferences.Editor fileSpEditor;// SharedPreferences编辑对象
    public static SharedPreferences bindingBl;// SharedPreferences实例
    public static SharedPreferences.Editor bindingBlEditor;// SharedPreferences编辑对象
    public static SharedPreferences shareSp;// SharedPreferences实例
    public static SharedPreferences.Editor shareSpEditor;// SharedPreferences编辑对象
    public static SharedPreferences userSp;// SharedPreferences实例
    public static SharedPreferences.Editor userSpEditor;// SharedPreferences编辑对象
    public static List<FirstTitleItem> commonTitleList = null;
    public static Boolean titleEidtBl = false;
    public static int loginState = 0; //标示登录状态
    public static String keyword = "国";
    public static String shop_tab_common = "null";
    public static String category_common = "null";
    public static String diqu_common = "null";
    public static String kemu_common = "quanbu";

    public static Button shopBackButton = null;
    public static View.OnClickListener listenter = null;

    public static Boolean isOfflineVideoBl = false;
    public static List<MyClassDetail> myClassDetailList = null;
    public static List<FreeDetailVideoView> mFreeDetailVideoViews = null;
    public static ArrayList<VideoOffLineDetail> offLineManagerDetails = null;
    public static String lession = null;
    public static String userid = null;
    public static String classId = null;
    public static Boolean isOffliningBoolean = false;
    public static int SelectItem = 2;
    public static int IS_CHANGE_AREA = 0;

    private Context context;

    private static Manager instance;

    /**
     * Every construction reassigns the static helper and editors, so creating a second Manager
     * replaces the objects that earlier callers were using.
     */
    public Manager(Context context) {
        this.context = context;
        fileHelper = new FileHelper();
        fileSp = context.getSharedPreferences("ht_sp_file", Context.MODE_PRIVATE);
        fileSpEditor = fileSp.edit();
        bindingBl = context.getSharedPreferences("ht_sp_share", Context.MODE_PRIVATE);
        bindingBlEditor = bindingBl.edit();
        shareSp = context.getSharedPreferences("ht_sp_share_data", Context.MODE_PRIVATE);
        shareSpEditor = shareSp.edit();

    }

    /**
     * Lazy singleton: only the first call's context is kept, and later contexts are ignored.
     */
    public static Manager getInstance(Context context) {
        if (instance == null) {
            instance = new Manager(context);
        }
        return instance;
    }

    /**
     * Creates the home and cache directories when they are missing. The file preferences are
     * cleared when the cache directory is newly created, when it exists but is empty, or when the
     * home directory is empty. Each of those cases leaves no cached files for the preferences to
     * describe.
     */
    public void initFileCache() {
        File hambster_file = new File(Constant.HT_HOME_PATH);
        File cacheFile = new File(Constant.CACHE_PATH);
        if (!hambster_file.exists()) {
            // mkdir creates only the last path segment and returns false if the parent is missing.
            hambster_file.mkdir();
            Log.e(TAG, "initFileCache is ok ");
            Log.e(TAG, "homeFile name" + hambster_file.getAbsolutePath());
        }
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
            fileSpEditor.clear();
            fileSpEditor.commit();
        } else {
            // list() returns null if the path exists but cannot be listed as a directory.
            if (cacheFile.list().length == 0) {
                fileSpEditor.clear();
                fileSpEditor.commit();
            }
        }
        if (hambster_file.exists()) {
            if (hambster_file.list().length == 0) {
                fileSpEditor.clear();
                fileSpEditor.commit();
            }
        }
    }

    /**
     * Deletes the files directly inside Constant.CACHE_PATH, then clears the file preferences so
     * no stored entry points to a deleted file. File.delete fails on a non-empty subdirectory, so
     * nested content survives.
     */
    public void deleteFileCache() {
        File hambster_file = new File(Constant.CACHE_PATH);
        File cacheFile = new File(Constant.CACHE_PATH);
        if (hambster_file.exists()) {
            File[] files = hambster_file.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        if (cacheFile.exists()) {
            File[] files = cacheFile.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        Log.v(TAG, "clear cache");
        fileSpEditor.clear();
        fileSpEditor.commit();
        // Only asks the VM to collect. Bitmaps that lose their files may still sit in
        // ImageHelper's soft-reference map until cleared or collected.
        System.gc();
    }
}
