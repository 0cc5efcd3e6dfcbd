/*
 * Keeps category, region, title, search-entry and news lists as Java-serialized objects in files,
 * and builds the fixed lists those files hold. Files under ModelApplication.dataDir are filled
 * from same-named assets by inputTitleData and inputShopScanData only when missing. They are
 * overwritten by makeTitleData and the objectSaverWrite methods, and read back by objectSaverRead,
 * which throws on failure, and by objectShopDataRead and getSousuojiluList, which return null
 * instead. The make methods fill the shared list2 or list field with hard-coded entries, and
 * makeData2, makeData3 and makeData4 also save theirs to a folder on external storage. The news
 * methods cache objects per type under dataDir or Constant.CACHE_PATH and keep one key per cache
 * file in Manager.fileSpEditor, which newsDetialSaverRead creates when missing and the other news
 * methods expect to exist.
 */
package com.ht.exam.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ht.exam.activity.ModelApplication;
import com.ht.exam.common.Constant;
import com.ht.exam.common.Manager;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.model.FirstTitleItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * All instance paths are fixed when the object is constructed, because the final fields copy
 * ModelApplication.dataDir at that moment; an instance made before dataDir is set keeps the
 * earlier value. The only other instance state is list2, list and firstTitleItem, which the
 * builder methods overwrite on each call.
 */
public class TitleUtil {
    public static final long serialVersionUID = 5359729219191255143L;
    public final String PACKAGE_NAME = "com.ht.exam";
    public final String TITLE_DATA = "titledata.db";
    /**
     * The app's private folder, "/data/data/com.ht.exam/" on a device (see ModelApplication.dataDir).
     * So filename becomes "/data/data/com.ht.exam/titledata.db", and every category and history
     * file sits in the same folder.
     */
    private final String savePath2 = ModelApplication.dataDir;
    /**
     * Built by plain concatenation with no separator, so dataDir has to end in a separator; a
     * dataDir of "/x/" gives "/x/titledata.db". objectSaverWrite(Object), objectSaverRead,
     * inputTitleData and makeTitleData all use this one file.
     */
    public final String filename = this.savePath2 + TITLE_DATA;
    /**
     * A prefix rather than a full name: newsSaverWrite and newsSaverRead append the type number
     * and ".db", so type 3 gives dataDir + "newsCache3.db".
     */
    public final String fileNewsName = this.savePath2 + "newsCache";
    /**
     * Size of the byte array that each asset copy allocates; a copy loop moves at most this many
     * bytes per read, so a 1,000,000-byte asset takes at least three reads.
     */
    private final static int BUFFER_SIZE = 400000;// 缓冲区大小
    private final static String savePath = Environment
            .getExternalStorageDirectory().getPath() + "/tangdou1/";
    private final static String saveFileName = savePath + "titledata.db";

    /**
     * Asset names: inputShopScanData opens each of these in the app's assets and copies it to the
     * file of the same name in dataDir, so an asset and its target always share a name.
     */
    public final String CATEGORY_DATA1 = "category_list.db";
    public final String CATEGORY_DATA2 = "diqu1_list.db";
    public final String CATEGORY_DATA3 = "diqu2_list.db";
    public final String CATEGORY_DATA4 = "diqu3_list.db";
    public final String CATEGORY_DATA5 = "diqu4_list.db";
    /**
     * Static, so the external storage path is read once, when the class is loaded, and not for
     * each instance.
     */
    private final static String savePath3 = Environment
            .getExternalStorageDirectory().getPath() + "/360/";

    /**
     * Private-folder copies of the five asset lists; objectShopDataRead reaches the same files
     * when given the name without ".db", so "category_list" resolves to filename1.
     */
    public final String filename1 = this.savePath2 + CATEGORY_DATA1;//科目选择
    public final String filename2 = this.savePath2 + CATEGORY_DATA2;//地区选择1
    public final String filename3 = this.savePath2 + CATEGORY_DATA3;//地区选择2
    public final String filename4 = this.savePath2 + CATEGORY_DATA4;//地区选择3
    public final String filename5 = this.savePath2 + CATEGORY_DATA5;//地区选择4

    private final static String saveFileName3 = savePath3 + "category_list.db";
    /**
     * saveFile2, saveFile3 and saveFile4 are the targets of makeData2, makeData3 and makeData4;
     * they sit apart from filename3 to filename5, which inputShopScanData fills from assets, so
     * writing one set never changes the other.
     */
    private final static String saveFile1 = savePath3 + "diqu1_list.db";
    private final static String saveFile2 = savePath3 + "diqu2_list.db";
    private final static String saveFile3 = savePath3 + "diqu3_list.db";
    private final static String saveFile4 = savePath3 + "diqu4_list.db";

    private final static String titleData = savePath3 + "titledata.db";
    /**
     * Holds one serialized ArrayList of BuyClassCategory entries, newest first; addSousuojiluList
     * rewrites the whole file on every add and deleteSousuojiluList removes it.
     */
    public final String sousuojilu = savePath2 + "sousuojilu_list.db";//搜索记录

    // 序列化到标题数据文件
    public void objectSaverWrite(Object obj) throws FileNotFoundException,
            IOException {
        // Writes obj as a single Java-serialized object to filename, replacing any earlier
        // contents, and objectSaverRead reads it back. obj and everything it references must be
        // Serializable, or writeObject throws NotSerializableException, which reaches the caller
        // as an IOException.
        File file = new File(filename);
        // Opening the stream creates or truncates the file before anything is written, so an
        // exception in writeObject can leave filename empty or partly written, and the next
        // objectSaverRead then throws.
        FileOutputStream fos = new FileOutputStream(filename);
        if (!file.exists()) {
            file.mkdir();
        }
        // Closing oos flushes it and closes fos too, so on success no separate close of fos is
        // needed.
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        oos.close();
    }


    // 序列化到指定文件
    public void objectSaverWrite(Object obj, String path)
            throws FileNotFoundException, IOException {
        // Same as the one-argument form but for any path; makeData2, makeData3, makeData4 and
        // addSousuojiluList call it. A missing parent folder makes the FileOutputStream
        // constructor throw FileNotFoundException, which is passed on to the caller.
        File file = new File(path);
        FileOutputStream fos = new FileOutputStream(path);
        if (!file.exists()) {
            Log.e("titleUtil","shengcheng");
            file.mkdir();
        }
        Log.e("titleUtil","liu");
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        oos.close();
    }

    // 从标题数据文件反序列化
    public Object objectSaverRead() throws StreamCorruptedException,
            FileNotFoundException, IOException, ClassNotFoundException {
        // Throws to the caller instead of returning null: FileNotFoundException before
        // inputTitleData or makeTitleData has created filename, StreamCorruptedException for a
        // file that is not a serialization stream, and ClassNotFoundException if a stored class
        // cannot be loaded.
        FileInputStream fis = new FileInputStream(filename);
        try {
            ObjectInputStream oos = new ObjectInputStream(fis);
            // Returned as stored; callers cast it themselves, and makeTitleData stores an
            // ArrayList of FirstTitleItem here.
            Object obj = oos.readObject();

            return obj;
        } finally {
            // Runs on success and on every exception path, so the file handle is released even
            // when readObject throws.
            closeQuietly(fis);
        }
    }

    /**
     * Shared by all the readers; a failed close is only printed, so it never replaces the result
     * or the exception of the read that called it.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills filename from the asset of the same name the first time it runs; once the file exists
     * this does nothing, so a later makeTitleData or objectSaverWrite result is not overwritten on
     * the next start.
     */
    public void inputTitleData(Context context) {

        File file = new File(filename);

        try {
            // The existence check is the only guard, so a half-written file would count as
            // present; the catch blocks delete the target on failure so that the next call copies
            // again.
            if (!file.exists()) {
                Log.e("inputTitleData", "no exists load");
                // If the asset is missing, open throws FileNotFoundException before the target is
                // created, and the delete in the handler finds nothing to remove.
                InputStream is = context.getAssets().open(TITLE_DATA);
                FileOutputStream fos = new FileOutputStream(filename);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes exactly
                // the count just read, so a short final read such as 200000 bytes does not carry
                // over old buffer bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputTitleData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputTitleData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputTitleData", "File not found");
            // Also removes a partly written copy when an IOException breaks off the loop, so a
            // truncated file is never taken as a finished copy.
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputTitleData", "IO exception");
            file.delete();
            e.printStackTrace();

        }
    }

    // 读取商品数据
    public Object objectShopDataRead(String shopName) {
        // Reads dataDir + shopName + ".db", so "diqu1_list" reads filename2. Every failure, a
        // missing file included, is printed and gives null, so callers treat null as no data
        // without learning which failure it was.
        Object obj = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(savePath2 + shopName + ".db");
            ObjectInputStream oos = new ObjectInputStream(fis);
            obj = oos.readObject();

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return obj;
    }

    // 文件不存在时从assets复制科目和地区列表
    public void inputShopScanData(Context context) {

        // Five independent copy blocks, one per asset list, each with its own try; a failure on
        // one list deletes only that target, and the later lists are still attempted.
        File file = new File(filename1);

        try {
            // Only a missing file triggers a copy, so an existing file keeps its contents even
            // when the asset differs.
            if (!file.exists()) {
                Log.e("inputShopScanData", "no exists load");
                InputStream is = context.getAssets().open(CATEGORY_DATA1);
                FileOutputStream fos = new FileOutputStream(filename1);
                // Each block allocates its own 400000-byte buffer, so a run with all five files
                // missing allocates five buffers in turn.
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputShopScanData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputShopScanData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputShopScanData", "File not found");
            file.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputShopScanData", "IO exception");
            file.delete();
            e.printStackTrace();

        }

        // Same pattern for CATEGORY_DATA2 into filename2; nothing depends on the first block
        // having succeeded.
        File file2 = new File(filename2);

        try {
            if (!file2.exists()) {
                Log.e("inputShopScanData", "no exists load");
                InputStream is = context.getAssets().open(CATEGORY_DATA2);
                FileOutputStream fos = new FileOutputStream(filename2);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputShopScanData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputShopScanData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputShopScanData", "File not found");
            file2.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputShopScanData", "IO exception");
            file2.delete();
            e.printStackTrace();

        }

        // Same pattern for CATEGORY_DATA3 into filename3.
        File file3 = new File(filename3);

        try {
            if (!file3.exists()) {
                Log.e("inputShopScanData", "no exists load");
                InputStream is = context.getAssets().open(CATEGORY_DATA3);
                FileOutputStream fos = new FileOutputStream(filename3);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputShopScanData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputShopScanData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputShopScanData", "File not found");
            file3.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputShopScanData", "IO exception");
            file3.delete();
            e.printStackTrace();

        }

        // Same pattern for CATEGORY_DATA4 into filename4.
        File file4 = new File(filename4);

        try {
            if (!file4.exists()) {
                Log.e("inputShopScanData", "no exists load");
                InputStream is = context.getAssets().open(CATEGORY_DATA4);
                FileOutputStream fos = new FileOutputStream(filename4);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputShopScanData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputShopScanData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputShopScanData", "File not found");
            file4.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputShopScanData", "IO exception");
            file4.delete();
            e.printStackTrace();

        }

        // Same pattern for CATEGORY_DATA5 into filename5, the last of the five.
        File file5 = new File(filename5);

        try {
            if (!file5.exists()) {
                Log.e("inputShopScanData", "no exists load");
                InputStream is = context.getAssets().open(CATEGORY_DATA5);
                FileOutputStream fos = new FileOutputStream(filename5);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    Log.e("inputShopScanData", "++");
                }
                fos.close();
                is.close();
            }
            Log.e("inputShopScanData", "ok");

        } catch (FileNotFoundException e) {
            Log.e("inputShopScanData", "File not found");
            file5.delete();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("inputShopScanData", "IO exception");
            file5.delete();
            e.printStackTrace();

        }

    }
    /**
     * Returns whatever object the sousuojilu file holds, or null when the file is missing, for
     * example after deleteSousuojiluList, or unreadable; addSousuojiluList relies on that null to
     * start a new list.
     */
    public Object getSousuojiluList() {
        Object obj = null;
        FileInputStream fis = null;
        try {
            // A FileNotFoundException here is the normal result before the first add or after a
            // delete, and it is only printed.
            fis = new FileInputStream(sousuojilu);
            ObjectInputStream oos = new ObjectInputStream(fis);
            obj = oos.readObject();

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return obj;
    }
    /**
     * Prepends one entry and rewrites the whole file: with stored entries [x, y], adding z saves
     * [z, x, y]. There is no check for duplicates or length, so adding the same text twice stores
     * it twice and the list grows with each call.
     */
    public void addSousuojiluList(String addjilu) {
        BuyClassCategory b = new BuyClassCategory();
        ArrayList<BuyClassCategory> listNew = new ArrayList<BuyClassCategory>();
        // Only the outer ArrayList type is checked at run time: a file holding some other type
        // makes this cast throw ClassCastException, while the element type is not checked here.
        ArrayList<BuyClassCategory> list = (ArrayList<BuyClassCategory>) getSousuojiluList();
        BuyClassCategory s = new BuyClassCategory();
        s.setCategoryString(addjilu);
        // The new entry goes in first and the old list is appended after it, which is what keeps
        // the newest entry at index 0.
        listNew.add(s);
        // A null from getSousuojiluList, for a missing or unreadable file, leaves the new entry
        // alone in the list, and the write below then replaces whatever file was there.
        if (list != null)
            listNew.addAll(list);
        Log.e("addSousuojiluList",addjilu);
        try {
            // Write failures are only printed, so the caller cannot tell whether the entry was
            // saved.
            objectSaverWrite(listNew, sousuojilu);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Deleting the file is the whole reset; File.delete returns false for a missing file and the
     * result is ignored, so a second call finds nothing and changes nothing.
     */
    public void deleteSousuojiluList() {
        File file = new File(sousuojilu);
        file.delete();
    }


    /**
     * Caches one object per type number in dataDir + "newsCache" + type1 + ".db" and records the
     * save time in Manager.fileSpEditor under the full file name; newsSaverRead reads the same
     * name.
     */
    public void newsSaverWrite(Object obj, int type1) {
        FileOutputStream fos = null;
        // Seconds, not milliseconds: 5,432 ms since the epoch gives 5, and that long is what gets
        // stored under fileName.
        long nowTime = System.currentTimeMillis() / 1000;
        String fileName = fileNewsName + type1 + ".db";
        File file = new File(fileName);
        try {
            fos = new FileOutputStream(fileName);
            if (!file.exists()) {
                file.mkdir();
            }

            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
            // After a successful write the key for this file maps to the save time, and commit
            // stores it.
            if (nowTime != 0) {
                Manager.fileSpEditor.putLong(fileName, nowTime);
            }
            Manager.fileSpEditor.commit();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        }
    }

    /**
     * Returns the cached object for type1, or null; any read failure also removes the key for this
     * file from Manager.fileSpEditor, so the saved time goes with the unusable file. A successful
     * read leaves the key as it was.
     */
    public Object newsSaverRead(int type1) {
        Object obj = null;
        // Must match the name newsSaverWrite builds for the same type1, since this one string is
        // both the file path and the key.
        String fileName = fileNewsName + type1 + ".db";
        FileInputStream fis = null;
        try {
            // A type never written is the ordinary miss; it lands in the FileNotFoundException
            // handler, which also removes the key.
            fis = new FileInputStream(fileName);
            ObjectInputStream oos = new ObjectInputStream(fis);
            // Whatever was last written for this type1 comes back as is; newsSaverWrite accepts
            // any object, so the caller decides the cast.
            obj = oos.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } finally {
            closeQuietly(fis);
        }
        return obj;
    }



    /**
     * Caches one detail object under Constant.CACHE_PATH + "nd" + jsonCache + type1 + ".0"; with
     * jsonCache "abc" and type1 2 the name ends in "ndabc2.0". The two parts are joined with no
     * separator, so "ab" with 12 and "ab1" with 2 give the same file.
     */
    public void newsDetialSaverWrite(Object obj, int type1, String jsonCache) {
        FileOutputStream fos = null;
        String fileName = Constant.CACHE_PATH + "nd" + jsonCache + type1 + ".0";
        File file = new File(fileName);
        try {
            // The CACHE_PATH folder is not checked first; if it is missing, the constructor throws
            // FileNotFoundException and the handler removes the key.
            fos = new FileOutputStream(fileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
            Log.e(fileName, fileName+"-----"+"ok");
            // Unlike newsSaverWrite, this stores 0 rather than a time, so the key only marks that
            // the file was written; newsDetialSaverRead stores 0 again on each successful read.
            Manager.fileSpEditor.putLong(fileName, 0);
            Manager.fileSpEditor.commit();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        }
    }

    /**
     * Reads the detail cache that newsDetialSaverWrite wrote for the same type1 and jsonCache,
     * returning null on any failure.
     */
    public Object newsDetialSaverRead(int type1, String jsonCache, Context context) {
        Object obj = null;
        // Built exactly as in newsDetialSaverWrite; the two must stay in step, or reads miss what
        // writes saved.
        String fileName = Constant.CACHE_PATH + "nd" + jsonCache + type1 + ".0";
        // Only this method creates the editor when it is missing, before the read. It builds a
        // Manager from the context before reading Manager.fileSp. The other methods here that use
        // Manager.fileSpEditor use the editor as they find it.
        if (Manager.fileSpEditor == null) {
            // The Manager object is not kept; only the static fileSp it leaves behind is used on
            // the next line.
            new Manager(context);
            Manager.fileSpEditor = Manager.fileSp.edit();
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            ObjectInputStream oos = new ObjectInputStream(fis);
            obj = oos.readObject();
            // Refreshes the marker on each successful read, so a key for this name exists whenever
            // the last read or write of it succeeded.
            Manager.fileSpEditor.putLong(fileName, 0);
            Manager.fileSpEditor.commit();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            // Any failure, including a file that was never written, drops the key, which keeps the
            // key in step with a readable file.
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Manager.fileSpEditor.remove(fileName);
            Manager.fileSpEditor.commit();
        } finally {
            closeQuietly(fis);
        }
        return obj;
    }

    /**
     * Last list built by any of the make methods; each call assigns a new list, so a list returned
     * earlier is not changed by a later call.
     */
    private ArrayList<BuyClassCategory> list2;
    /**
     * Two fixed entries with ids "1" and "2" and an empty third field; nothing is read or written.
     */
    public ArrayList<BuyClassCategory> makeDataOfkemu() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("笔试");
        test.setIdString("1");
        test.setNextOrLetterString("");
        list2.add(test);

        BuyClassCategory t1 = new BuyClassCategory();
        t1.setCategoryString("面试");
        t1.setIdString("2");
        t1.setNextOrLetterString("");
        list2.add(t1);

        return list2;
    }

    //标题
    public static ArrayList<FirstTitleItem> initTitleList(Context context) {
        // Builds eight titles on every call: seven with fixed ids in a fixed order, then an eighth
        // whose id comes from the user's area map, so the last entry depends on what UserUtil
        // returns for this context.
        ArrayList<FirstTitleItem> list;
        list = new ArrayList<FirstTitleItem>();
        FirstTitleItem mFirstTitleItem;
        mFirstTitleItem = new FirstTitleItem();
        // getTitle matches on these same numbers, so changing an id here changes which name it
        // returns.
        mFirstTitleItem.setTitleId(1000);
        mFirstTitleItem.setTitleName("招考");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(1826);
        mFirstTitleItem.setTitleName("行测");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(1827);
        mFirstTitleItem.setTitleName("申论");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(1828);
        mFirstTitleItem.setTitleName("面试");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(2001);
        mFirstTitleItem.setTitleName("时政");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(1001);
        mFirstTitleItem.setTitleName("真题");
        list.add(mFirstTitleItem);

        mFirstTitleItem = new FirstTitleItem();
        mFirstTitleItem.setTitleId(1834);
        mFirstTitleItem.setTitleName("指南");
        list.add(mFirstTitleItem);

        //最新
        mFirstTitleItem = new FirstTitleItem();
        // Integer.parseInt throws NumberFormatException when the map's "id" value is null or not a
        // decimal integer, so this needs an area with a numeric id; "1826" gives 1826.
        mFirstTitleItem.setTitleId(Integer.parseInt(
                UserUtil.getUserArea(context).get("id")));
        Log.e("id", "--->" + UserUtil.getUserArea(context).get("id"));
        mFirstTitleItem.setTitleName("最新");
        list.add(mFirstTitleItem);
        return list;
    }

    //按id获取标题名称
    public static String getTitle(Context context, int titleId) {
        // Rebuilds the whole list on each lookup, so every call also goes through UserUtil and can
        // throw just as initTitleList does.
        ArrayList<FirstTitleItem> list = initTitleList(context);
        String titleString = "";
        if(list != null) {
            // Linear search that stops at the first match: if the area id is 1826, the fixed 1826
            // entry is reached before the last one, and its name is returned. An id missing from
            // the list returns the empty string.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTitleId() == titleId) {
                    titleString = list.get(i).getTitleName();
                    break;
                }
            }
        }
        return titleString;
    }

    /**
     * Fifteen categories in display order, not id order; the third field holds a "#"-prefixed hex
     * string for each entry, and several entries share the same one.
     */
    public ArrayList<BuyClassCategory> makeData() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("国考");
        test.setIdString("0");
        test.setNextOrLetterString("#b61a1a");
        list2.add(test);

        BuyClassCategory t1 = new BuyClassCategory();
        t1.setCategoryString("省考");
        t1.setIdString("1");
        t1.setNextOrLetterString("#b61a1a");
        list2.add(t1);

        BuyClassCategory t2 = new BuyClassCategory();
        t2.setCategoryString("选调生");
        t2.setIdString("7");
        t2.setNextOrLetterString("#af815f");
        list2.add(t2);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("招警");
        t3.setIdString("4");
        t3.setNextOrLetterString("#3a9e64");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("法检");
        t4.setIdString("5");
        t4.setNextOrLetterString("#3a9e64");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("政法干警");
        t5.setIdString("6");
        t5.setNextOrLetterString("#3a9e64");
        list2.add(t5);

        BuyClassCategory t6 = new BuyClassCategory();
        t6.setCategoryString("事业单位");
        t6.setIdString("8");
        t6.setNextOrLetterString("#2869a6");
        list2.add(t6);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("村官");
        t7.setIdString("10");
        t7.setNextOrLetterString("#af815f");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("银行招聘");
        t8.setIdString("25");
        t8.setNextOrLetterString("#2869a6");
        list2.add(t8);

        BuyClassCategory t9 = new BuyClassCategory();
        t9.setCategoryString("党政公选");
        t9.setIdString("20");
        t9.setNextOrLetterString("#888888");
        list2.add(t9);

        BuyClassCategory t10 = new BuyClassCategory();
        t10.setCategoryString("乡镇公考");
        t10.setIdString("11");
        t10.setNextOrLetterString("#b61a1a");
        list2.add(t10);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("军转干");
        t11.setIdString("9");
        t11.setNextOrLetterString("#888888");
        list2.add(t11);

        BuyClassCategory t12 = new BuyClassCategory();
        t12.setCategoryString("三支一扶");
        t12.setIdString("26");
        t12.setNextOrLetterString("#af815f");
        list2.add(t12);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("农信社");
        t13.setIdString("22");
        t13.setNextOrLetterString("#2869a6");
        list2.add(t13);

        BuyClassCategory t14 = new BuyClassCategory();
        t14.setCategoryString("社会工作");
        t14.setIdString("3");
        t14.setNextOrLetterString("#2869a6");
        list2.add(t14);

        Log.e("titleUtil", "zhongjian");

        return list2;
    }

    /**
     * Eleven entries whose third field is a single lowercase letter, except the entry with id
     * "20", which carries "#888888"; the list is only built and returned.
     */
    public ArrayList<BuyClassCategory> maketypelist() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("公务员");
        test.setIdString("1");
        test.setNextOrLetterString("w");
        list2.add(test);

        BuyClassCategory t2 = new BuyClassCategory();
        t2.setCategoryString("选调生");
        t2.setIdString("7");
        t2.setNextOrLetterString("x");
        list2.add(t2);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("招警");
        t3.setIdString("4");
        t3.setNextOrLetterString("i");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("法检");
        t4.setIdString("5");
        t4.setNextOrLetterString("q");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("政法干警");
        t5.setIdString("6");
        t5.setNextOrLetterString("z");
        list2.add(t5);

        BuyClassCategory t6 = new BuyClassCategory();
        t6.setCategoryString("事业单位");
        t6.setIdString("8");
        t6.setNextOrLetterString("y");
        list2.add(t6);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("村官");
        t7.setIdString("10");
        t7.setNextOrLetterString("d");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("银行招聘");
        t8.setIdString("25");
        t8.setNextOrLetterString("v");
        list2.add(t8);

        BuyClassCategory t9= new BuyClassCategory();
        t9.setCategoryString("党政公选");
        t9.setIdString("20");
        t9.setNextOrLetterString("#888888");
        list2.add(t9);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("军转干");
        t11.setIdString("9");
        t11.setNextOrLetterString("r");
        list2.add(t11);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("农信社");
        t13.setIdString("22");
        t13.setNextOrLetterString("n");
        list2.add(t13);

        return list2;
    }


    /**
     * Thirty-four entries: a first entry with id "0", then regions with numeric string ids and a
     * capital letter in the third field. The regions run in that letter's order, A through Z,
     * while the first entry carries "G".
     */
    public ArrayList<BuyClassCategory> makeData1() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("全部");
        test.setIdString("0");
        test.setNextOrLetterString("G");
        list2.add(test);

        BuyClassCategory t1 = new BuyClassCategory();
        t1.setCategoryString("安徽");
        t1.setIdString("13");
        t1.setNextOrLetterString("A");
        list2.add(t1);

        BuyClassCategory t2 = new BuyClassCategory();
        t2.setCategoryString("北京");
        t2.setIdString("1");
        t2.setNextOrLetterString("B");
        list2.add(t2);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("重庆");
        t3.setIdString("4");
        t3.setNextOrLetterString("C");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("福建");
        t4.setIdString("14");
        t4.setNextOrLetterString("F");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("甘肃");
        t5.setIdString("28");
        t5.setNextOrLetterString("G");
        list2.add(t5);

        BuyClassCategory t6 = new BuyClassCategory();
        t6.setCategoryString("广东");
        t6.setIdString("20");
        t6.setNextOrLetterString("G");
        list2.add(t6);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("广西");
        t7.setIdString("21");
        t7.setNextOrLetterString("G");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("贵州");
        t8.setIdString("24");
        t8.setNextOrLetterString("G");
        list2.add(t8);

        BuyClassCategory t9 = new BuyClassCategory();
        t9.setCategoryString("海南");
        t9.setIdString("22");
        t9.setNextOrLetterString("H");
        list2.add(t9);

        BuyClassCategory t10 = new BuyClassCategory();
        t10.setCategoryString("河北");
        t10.setIdString("5");
        t10.setNextOrLetterString("H");
        list2.add(t10);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("河南");
        t11.setIdString("17");
        t11.setNextOrLetterString("H");
        list2.add(t11);

        BuyClassCategory t12 = new BuyClassCategory();
        t12.setCategoryString("湖北");
        t12.setIdString("18");
        t12.setNextOrLetterString("H");
        list2.add(t12);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("湖南");
        t13.setIdString("19");
        t13.setNextOrLetterString("H");
        list2.add(t13);

        BuyClassCategory t14 = new BuyClassCategory();
        t14.setCategoryString("黑龙江");
        t14.setIdString("10");
        t14.setNextOrLetterString("H");
        list2.add(t14);

        BuyClassCategory t15 = new BuyClassCategory();
        t15.setCategoryString("吉林");
        t15.setIdString("9");
        t15.setNextOrLetterString("J");
        list2.add(t15);

        BuyClassCategory t16 = new BuyClassCategory();
        t16.setCategoryString("江苏");
        t16.setIdString("11");
        t16.setNextOrLetterString("J");
        list2.add(t16);

        BuyClassCategory t17 = new BuyClassCategory();
        t17.setCategoryString("江西");
        t17.setIdString("15");
        t17.setNextOrLetterString("J");
        list2.add(t17);

        BuyClassCategory t18 = new BuyClassCategory();
        t18.setCategoryString("辽宁");
        t18.setIdString("8");
        t18.setNextOrLetterString("L");
        list2.add(t18);

        BuyClassCategory t19 = new BuyClassCategory();
        t19.setCategoryString("宁夏");
        t19.setIdString("30");
        t19.setNextOrLetterString("N");
        list2.add(t19);

        BuyClassCategory t20 = new BuyClassCategory();
        t20.setCategoryString("内蒙古");
        t20.setIdString("7");
        t20.setNextOrLetterString("N");
        list2.add(t20);

        BuyClassCategory t21 = new BuyClassCategory();
        t21.setCategoryString("青海");
        t21.setIdString("29");
        t21.setNextOrLetterString("Q");
        list2.add(t21);

        BuyClassCategory t22 = new BuyClassCategory();
        t22.setCategoryString("上海");
        t22.setIdString("2");
        t22.setNextOrLetterString("S");
        list2.add(t22);

        BuyClassCategory t23 = new BuyClassCategory();
        t23.setCategoryString("山东");
        t23.setIdString("16");
        t23.setNextOrLetterString("S");
        list2.add(t23);

        BuyClassCategory t24 = new BuyClassCategory();
        t24.setCategoryString("山西");
        t24.setIdString("6");
        t24.setNextOrLetterString("S");
        list2.add(t24);

        BuyClassCategory t25 = new BuyClassCategory();
        t25.setCategoryString("陕西");
        t25.setIdString("27");
        t25.setNextOrLetterString("S");
        list2.add(t25);

        BuyClassCategory t26 = new BuyClassCategory();
        t26.setCategoryString("深圳");
        t26.setIdString("101");
        t26.setNextOrLetterString("S");
        list2.add(t26);

        BuyClassCategory t27 = new BuyClassCategory();
        t27.setCategoryString("四川");
        t27.setIdString("23");
        t27.setNextOrLetterString("S");
        list2.add(t27);

        BuyClassCategory t28 = new BuyClassCategory();
        t28.setCategoryString("天津");
        t28.setIdString("3");
        t28.setNextOrLetterString("T");
        list2.add(t28);

        BuyClassCategory t29 = new BuyClassCategory();
        t29.setCategoryString("西藏");
        t29.setIdString("26");
        t29.setNextOrLetterString("X");
        list2.add(t29);

        BuyClassCategory t30 = new BuyClassCategory();
        t30.setCategoryString("新疆");
        t30.setIdString("31");
        t30.setNextOrLetterString("X");
        list2.add(t30);

        BuyClassCategory t31 = new BuyClassCategory();
        t31.setCategoryString("新疆兵团");
        t31.setIdString("32");
        t31.setNextOrLetterString("X");
        list2.add(t31);

        BuyClassCategory t32 = new BuyClassCategory();
        t32.setCategoryString("云南");
        t32.setIdString("25");
        t32.setNextOrLetterString("Y");
        list2.add(t32);

        BuyClassCategory t33 = new BuyClassCategory();
        t33.setCategoryString("浙江");
        t33.setIdString("12");
        t33.setNextOrLetterString("Z");
        list2.add(t33);

        Log.e("titleUtil", "zhongjian");

        return list2;
    }

    /**
     * Builds thirty-three entries like makeData1, but with romanized string ids instead of numbers
     * and without the entry makeData1 lists after 新疆. It then saves the list to saveFile2 and
     * returns nothing, leaving the result in list2.
     */
    public void makeData2() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("全部");
        test.setIdString("0");
        test.setNextOrLetterString("G");
        list2.add(test);

        BuyClassCategory t0 = new BuyClassCategory();
        t0.setCategoryString("安徽");
        t0.setIdString("anhui");
        t0.setNextOrLetterString("A");
        list2.add(t0);

        BuyClassCategory t1 = new BuyClassCategory();
        t1.setCategoryString("北京");
        t1.setIdString("beijing");
        t1.setNextOrLetterString("B");
        list2.add(t1);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("重庆");
        t3.setIdString("chongqing");
        t3.setNextOrLetterString("C");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("福建");
        t4.setIdString("fujian");
        t4.setNextOrLetterString("F");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("甘肃");
        t5.setIdString("gansu");
        t5.setNextOrLetterString("G");
        list2.add(t5);

        BuyClassCategory t6 = new BuyClassCategory();
        t6.setCategoryString("广东");
        t6.setIdString("guangdong");
        t6.setNextOrLetterString("G");
        list2.add(t6);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("广西");
        t7.setIdString("guangxi");
        t7.setNextOrLetterString("G");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("贵州");
        t8.setIdString("guizhou");
        t8.setNextOrLetterString("G");
        list2.add(t8);

        BuyClassCategory t9 = new BuyClassCategory();
        t9.setCategoryString("海南");
        t9.setIdString("hainan");
        t9.setNextOrLetterString("H");
        list2.add(t9);

        BuyClassCategory t10 = new BuyClassCategory();
        t10.setCategoryString("河北");
        t10.setIdString("hebei");
        t10.setNextOrLetterString("H");
        list2.add(t10);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("河南");
        t11.setIdString("henan");
        t11.setNextOrLetterString("H");
        list2.add(t11);

        BuyClassCategory t12 = new BuyClassCategory();
        t12.setCategoryString("湖北");
        t12.setIdString("hubei");
        t12.setNextOrLetterString("H");
        list2.add(t12);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("湖南");
        t13.setIdString("hunan");
        t13.setNextOrLetterString("H");
        list2.add(t13);

        BuyClassCategory t14 = new BuyClassCategory();
        t14.setCategoryString("黑龙江");
        t14.setIdString("heilongjiang");
        t14.setNextOrLetterString("H");
        list2.add(t14);

        BuyClassCategory t15 = new BuyClassCategory();
        t15.setCategoryString("吉林");
        t15.setIdString("jilin");
        t15.setNextOrLetterString("J");
        list2.add(t15);

        BuyClassCategory t16 = new BuyClassCategory();
        t16.setCategoryString("江苏");
        t16.setIdString("jiangsu");
        t16.setNextOrLetterString("J");
        list2.add(t16);

        BuyClassCategory t17 = new BuyClassCategory();
        t17.setCategoryString("江西");
        t17.setIdString("jiangxi");
        t17.setNextOrLetterString("J");
        list2.add(t17);

        BuyClassCategory t18 = new BuyClassCategory();
        t18.setCategoryString("辽宁");
        t18.setIdString("liaoning");
        t18.setNextOrLetterString("L");
        list2.add(t18);

        BuyClassCategory t19 = new BuyClassCategory();
        t19.setCategoryString("宁夏");
        t19.setIdString("ningxia");
        t19.setNextOrLetterString("N");
        list2.add(t19);

        BuyClassCategory t20 = new BuyClassCategory();
        t20.setCategoryString("内蒙古");
        t20.setIdString("neimenggu");
        t20.setNextOrLetterString("N");
        list2.add(t20);

        BuyClassCategory t21 = new BuyClassCategory();
        t21.setCategoryString("青海");
        t21.setIdString("qinghai");
        t21.setNextOrLetterString("Q");
        list2.add(t21);

        BuyClassCategory t22 = new BuyClassCategory();
        t22.setCategoryString("上海");
        t22.setIdString("shanghai");
        t22.setNextOrLetterString("S");
        list2.add(t22);

        BuyClassCategory t23 = new BuyClassCategory();
        t23.setCategoryString("山东");
        t23.setIdString("shandong");
        t23.setNextOrLetterString("S");
        list2.add(t23);

        BuyClassCategory t24 = new BuyClassCategory();
        t24.setCategoryString("山西");
        t24.setIdString("shanxi");
        t24.setNextOrLetterString("S");
        list2.add(t24);

        BuyClassCategory t25 = new BuyClassCategory();
        t25.setCategoryString("陕西");
        // This id is "shanxi" plus "01", which keeps it distinct from the 山西 entry's "shanxi"; ids
        // within one list must differ for a lookup by id to tell the entries apart.
        t25.setIdString("shanxi01");
        t25.setNextOrLetterString("S");
        list2.add(t25);

        BuyClassCategory t26 = new BuyClassCategory();
        t26.setCategoryString("深圳");
        t26.setIdString("shenzhen");
        t26.setNextOrLetterString("S");
        list2.add(t26);

        BuyClassCategory t27 = new BuyClassCategory();
        t27.setCategoryString("四川");
        t27.setIdString("sichuan");
        t27.setNextOrLetterString("S");
        list2.add(t27);

        BuyClassCategory t28 = new BuyClassCategory();
        t28.setCategoryString("天津");
        t28.setIdString("tianjin");
        t28.setNextOrLetterString("T");
        list2.add(t28);

        BuyClassCategory t29 = new BuyClassCategory();
        t29.setCategoryString("西藏");
        t29.setIdString("xizang");
        t29.setNextOrLetterString("X");
        list2.add(t29);

        BuyClassCategory t30 = new BuyClassCategory();
        t30.setCategoryString("新疆");
        t30.setIdString("xinjiang");
        t30.setNextOrLetterString("X");
        list2.add(t30);

        BuyClassCategory t32 = new BuyClassCategory();
        t32.setCategoryString("云南");
        t32.setIdString("yunnan");
        t32.setNextOrLetterString("Y");
        list2.add(t32);

        BuyClassCategory t33 = new BuyClassCategory();
        t33.setCategoryString("浙江");
        t33.setIdString("zhejiang");
        t33.setNextOrLetterString("Z");
        list2.add(t33);

        Log.e("titleUtil", "zhongjian");

        try {
            // Writes to the external-storage folder, not to filename3 in the private folder; any
            // write failure is only printed.
            objectSaverWrite(list2, saveFile2);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Thirty entries, the makeData2 list without the 北京, 广东 and 深圳 entries, saved to saveFile3.
     */
    public void makeData3() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("全部");
        test.setIdString("0");
        test.setNextOrLetterString("G");
        list2.add(test);

        BuyClassCategory t0 = new BuyClassCategory();
        t0.setCategoryString("安徽");
        t0.setIdString("anhui");
        t0.setNextOrLetterString("A");
        list2.add(t0);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("重庆");
        t3.setIdString("chongqing");
        t3.setNextOrLetterString("C");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("福建");
        t4.setIdString("fujian");
        t4.setNextOrLetterString("F");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("甘肃");
        t5.setIdString("gansu");
        t5.setNextOrLetterString("G");
        list2.add(t5);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("广西");
        t7.setIdString("guangxi");
        t7.setNextOrLetterString("G");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("贵州");
        t8.setIdString("guizhou");
        t8.setNextOrLetterString("G");
        list2.add(t8);

        BuyClassCategory t9 = new BuyClassCategory();
        t9.setCategoryString("海南");
        t9.setIdString("hainan");
        t9.setNextOrLetterString("H");
        list2.add(t9);

        BuyClassCategory t10 = new BuyClassCategory();
        t10.setCategoryString("河北");
        t10.setIdString("hebei");
        t10.setNextOrLetterString("H");
        list2.add(t10);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("河南");
        t11.setIdString("henan");
        t11.setNextOrLetterString("H");
        list2.add(t11);

        BuyClassCategory t12 = new BuyClassCategory();
        t12.setCategoryString("湖北");
        t12.setIdString("hubei");
        t12.setNextOrLetterString("H");
        list2.add(t12);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("湖南");
        t13.setIdString("hunan");
        t13.setNextOrLetterString("H");
        list2.add(t13);

        BuyClassCategory t14 = new BuyClassCategory();
        t14.setCategoryString("黑龙江");
        t14.setIdString("heilongjiang");
        t14.setNextOrLetterString("H");
        list2.add(t14);

        BuyClassCategory t15 = new BuyClassCategory();
        t15.setCategoryString("吉林");
        t15.setIdString("jilin");
        t15.setNextOrLetterString("J");
        list2.add(t15);

        BuyClassCategory t16 = new BuyClassCategory();
        t16.setCategoryString("江苏");
        t16.setIdString("jiangsu");
        t16.setNextOrLetterString("J");
        list2.add(t16);

        BuyClassCategory t17 = new BuyClassCategory();
        t17.setCategoryString("江西");
        t17.setIdString("jiangxi");
        t17.setNextOrLetterString("J");
        list2.add(t17);

        BuyClassCategory t18 = new BuyClassCategory();
        t18.setCategoryString("辽宁");
        t18.setIdString("liaoning");
        t18.setNextOrLetterString("L");
        list2.add(t18);

        BuyClassCategory t19 = new BuyClassCategory();
        t19.setCategoryString("宁夏");
        t19.setIdString("ningxia");
        t19.setNextOrLetterString("N");
        list2.add(t19);

        BuyClassCategory t20 = new BuyClassCategory();
        t20.setCategoryString("内蒙古");
        t20.setIdString("neimenggu");
        t20.setNextOrLetterString("N");
        list2.add(t20);

        BuyClassCategory t21 = new BuyClassCategory();
        t21.setCategoryString("青海");
        t21.setIdString("qinghai");
        t21.setNextOrLetterString("Q");
        list2.add(t21);

        BuyClassCategory t22 = new BuyClassCategory();
        t22.setCategoryString("上海");
        t22.setIdString("shanghai");
        t22.setNextOrLetterString("S");
        list2.add(t22);

        BuyClassCategory t23 = new BuyClassCategory();
        t23.setCategoryString("山东");
        t23.setIdString("shandong");
        t23.setNextOrLetterString("S");
        list2.add(t23);

        BuyClassCategory t24 = new BuyClassCategory();
        t24.setCategoryString("山西");
        t24.setIdString("shanxi");
        t24.setNextOrLetterString("S");
        list2.add(t24);

        BuyClassCategory t25 = new BuyClassCategory();
        t25.setCategoryString("陕西");
        t25.setIdString("shanxi01");
        t25.setNextOrLetterString("S");
        list2.add(t25);

        BuyClassCategory t27 = new BuyClassCategory();
        t27.setCategoryString("四川");
        t27.setIdString("sichuan");
        t27.setNextOrLetterString("S");
        list2.add(t27);

        BuyClassCategory t28 = new BuyClassCategory();
        t28.setCategoryString("天津");
        t28.setIdString("tianjin");
        t28.setNextOrLetterString("T");
        list2.add(t28);

        BuyClassCategory t29 = new BuyClassCategory();
        t29.setCategoryString("西藏");
        t29.setIdString("xizang");
        t29.setNextOrLetterString("X");
        list2.add(t29);

        BuyClassCategory t30 = new BuyClassCategory();
        t30.setCategoryString("新疆");
        t30.setIdString("xinjiang");
        t30.setNextOrLetterString("X");
        list2.add(t30);

        BuyClassCategory t32 = new BuyClassCategory();
        t32.setCategoryString("云南");
        t32.setIdString("yunnan");
        t32.setNextOrLetterString("Y");
        list2.add(t32);

        BuyClassCategory t33 = new BuyClassCategory();
        t33.setCategoryString("浙江");
        t33.setIdString("zhejiang");
        t33.setNextOrLetterString("Z");
        list2.add(t33);

        Log.e("titleUtil", "zhongjian");

        try {
            // Same save as in makeData2, to saveFile3; failures are only printed.
            objectSaverWrite(list2, saveFile3);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Thirty-two entries, the makeData2 list without the 深圳 entry, saved to saveFile4.
     */
    public void makeData4() {
        BuyClassCategory category = new BuyClassCategory();
        list2 = new ArrayList<>();

        BuyClassCategory test = new BuyClassCategory();
        test.setCategoryString("全部");
        test.setIdString("0");
        test.setNextOrLetterString("G");
        list2.add(test);

        BuyClassCategory t0 = new BuyClassCategory();
        t0.setCategoryString("安徽");
        t0.setIdString("anhui");
        t0.setNextOrLetterString("A");
        list2.add(t0);

        BuyClassCategory t1 = new BuyClassCategory();
        t1.setCategoryString("北京");
        t1.setIdString("beijing");
        t1.setNextOrLetterString("B");
        list2.add(t1);

        BuyClassCategory t3 = new BuyClassCategory();
        t3.setCategoryString("重庆");
        t3.setIdString("chongqing");
        t3.setNextOrLetterString("C");
        list2.add(t3);

        BuyClassCategory t4 = new BuyClassCategory();
        t4.setCategoryString("福建");
        t4.setIdString("fujian");
        t4.setNextOrLetterString("F");
        list2.add(t4);

        BuyClassCategory t5 = new BuyClassCategory();
        t5.setCategoryString("甘肃");
        t5.setIdString("gansu");
        t5.setNextOrLetterString("G");
        list2.add(t5);

        BuyClassCategory t6 = new BuyClassCategory();
        t6.setCategoryString("广东");
        t6.setIdString("guangdong");
        t6.setNextOrLetterString("G");
        list2.add(t6);

        BuyClassCategory t7 = new BuyClassCategory();
        t7.setCategoryString("广西");
        t7.setIdString("guangxi");
        t7.setNextOrLetterString("G");
        list2.add(t7);

        BuyClassCategory t8 = new BuyClassCategory();
        t8.setCategoryString("贵州");
        t8.setIdString("guizhou");
        t8.setNextOrLetterString("G");
        list2.add(t8);

        BuyClassCategory t9 = new BuyClassCategory();
        t9.setCategoryString("海南");
        t9.setIdString("hainan");
        t9.setNextOrLetterString("H");
        list2.add(t9);

        BuyClassCategory t10 = new BuyClassCategory();
        t10.setCategoryString("河北");
        t10.setIdString("hebei");
        t10.setNextOrLetterString("H");
        list2.add(t10);

        BuyClassCategory t11 = new BuyClassCategory();
        t11.setCategoryString("河南");
        t11.setIdString("henan");
        t11.setNextOrLetterString("H");
        list2.add(t11);

        BuyClassCategory t12 = new BuyClassCategory();
        t12.setCategoryString("湖北");
        t12.setIdString("hubei");
        t12.setNextOrLetterString("H");
        list2.add(t12);

        BuyClassCategory t13 = new BuyClassCategory();
        t13.setCategoryString("湖南");
        t13.setIdString("hunan");
        t13.setNextOrLetterString("H");
        list2.add(t13);

        BuyClassCategory t14 = new BuyClassCategory();
        t14.setCategoryString("黑龙江");
        t14.setIdString("heilongjiang");
        t14.setNextOrLetterString("H");
        list2.add(t14);

        BuyClassCategory t15 = new BuyClassCategory();
        t15.setCategoryString("吉林");
        t15.setIdString("jilin");
        t15.setNextOrLetterString("J");
        list2.add(t15);

        BuyClassCategory t16 = new BuyClassCategory();
        t16.setCategoryString("江苏");
        t16.setIdString("jiangsu");
        t16.setNextOrLetterString("J");
        list2.add(t16);

        BuyClassCategory t17 = new BuyClassCategory();
        t17.setCategoryString("江西");
        t17.setIdString("jiangxi");
        t17.setNextOrLetterString("J");
        list2.add(t17);

        BuyClassCategory t18 = new BuyClassCategory();
        t18.setCategoryString("辽宁");
        t18.setIdString("liaoning");
        t18.setNextOrLetterString("L");
        list2.add(t18);

        BuyClassCategory t19 = new BuyClassCategory();
        t19.setCategoryString("宁夏");
        t19.setIdString("ningxia");
        t19.setNextOrLetterString("N");
        list2.add(t19);

        BuyClassCategory t20 = new BuyClassCategory();
        t20.setCategoryString("内蒙古");
        t20.setIdString("neimenggu");
        t20.setNextOrLetterString("N");
        list2.add(t20);

        BuyClassCategory t21 = new BuyClassCategory();
        t21.setCategoryString("青海");
        t21.setIdString("qinghai");
        t21.setNextOrLetterString("Q");
        list2.add(t21);

        BuyClassCategory t22 = new BuyClassCategory();
        t22.setCategoryString("上海");
        t22.setIdString("shanghai");
        t22.setNextOrLetterString("S");
        list2.add(t22);

        BuyClassCategory t23 = new BuyClassCategory();
        t23.setCategoryString("山东");
        t23.setIdString("shandong");
        t23.setNextOrLetterString("S");
        list2.add(t23);

        BuyClassCategory t24 = new BuyClassCategory();
        t24.setCategoryString("山西");
        t24.setIdString("shanxi");
        t24.setNextOrLetterString("S");
        list2.add(t24);

        BuyClassCategory t25 = new BuyClassCategory();
        t25.setCategoryString("陕西");
        t25.setIdString("shanxi01");
        t25.setNextOrLetterString("S");
        list2.add(t25);

        BuyClassCategory t27 = new BuyClassCategory();
        t27.setCategoryString("四川");
        t27.setIdString("sichuan");
        t27.setNextOrLetterString("S");
        list2.add(t27);

        BuyClassCategory t28 = new BuyClassCategory();
        t28.setCategoryString("天津");
        t28.setIdString("tianjin");
        t28.setNextOrLetterString("T");
        list2.add(t28);

        BuyClassCategory t29 = new BuyClassCategory();
        t29.setCategoryString("西藏");
        t29.setIdString("xizang");
        t29.setNextOrLetterString("X");
        list2.add(t29);

        BuyClassCategory t30 = new BuyClassCategory();
        t30.setCategoryString("新疆");
        t30.setIdString("xinjiang");
        t30.setNextOrLetterString("X");
        list2.add(t30);

        BuyClassCategory t32 = new BuyClassCategory();
        t32.setCategoryString("云南");
        t32.setIdString("yunnan");
        t32.setNextOrLetterString("Y");
        list2.add(t32);

        BuyClassCategory t33 = new BuyClassCategory();
        t33.setCategoryString("浙江");
        t33.setIdString("zhejiang");
        t33.setNextOrLetterString("Z");
        list2.add(t33);

        Log.e("titleUtil", "zhongjian");

        try {
            // Same save as in makeData2, to saveFile4; failures are only printed.
            objectSaverWrite(list2, saveFile4);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Used by makeTitleData: list collects the titles, and firstTitleItem holds the entry being
     * filled, so after the method returns the field holds only the last entry.
     */
    private ArrayList<FirstTitleItem> list;
    private FirstTitleItem firstTitleItem;

    /**
     * Builds thirty-eight titles, seven fixed ones first and then regions, and overwrites filename
     * with them through objectSaverWrite, unlike inputTitleData, which only fills a missing file.
     * objectSaverRead then returns this ArrayList of FirstTitleItem.
     */
    public void makeTitleData() {
        // A new ArrayList on each call, so repeated calls do not pile up entries.
        list = new ArrayList<FirstTitleItem>();
        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("自定义栏目");
        firstTitleItem.setTitleId(1);
        list.add(firstTitleItem);
        // A new item is created before each set of setters; since the list holds references,
        // setting the previous object again would change the entry already added.
        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("国考");
        firstTitleItem.setTitleId(189);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("行测");
        firstTitleItem.setTitleId(1826);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("申论");
        firstTitleItem.setTitleId(1827);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("面试");
        firstTitleItem.setTitleId(1828);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("时政");
        firstTitleItem.setTitleId(2001);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("更多栏目");
        firstTitleItem.setTitleId(2);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("北京");
        firstTitleItem.setTitleId(1831);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("上海");
        firstTitleItem.setTitleId(1883);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("天津");
        firstTitleItem.setTitleId(1839);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("重庆");
        firstTitleItem.setTitleId(1899);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("河北");
        firstTitleItem.setTitleId(1858);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("辽宁");
        firstTitleItem.setTitleId(1845);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("吉林");
        firstTitleItem.setTitleId(1857);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("黑龙江");
        firstTitleItem.setTitleId(1864);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("江苏");
        firstTitleItem.setTitleId(1855);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("浙江");
        firstTitleItem.setTitleId(1851);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("安徽");
        firstTitleItem.setTitleId(1854);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("福建");
        firstTitleItem.setTitleId(1877);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("江西");
        firstTitleItem.setTitleId(1893);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("山东");
        firstTitleItem.setTitleId(1840);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("山西");
        firstTitleItem.setTitleId(1862);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("河南");
        firstTitleItem.setTitleId(1849);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("湖北");
        firstTitleItem.setTitleId(1890);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("湖南");
        firstTitleItem.setTitleId(1866);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("广东");
        firstTitleItem.setTitleId(1891);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("海南");
        firstTitleItem.setTitleId(1879);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("四川");
        firstTitleItem.setTitleId(1887);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("贵州");
        firstTitleItem.setTitleId(1870);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("云南");
        firstTitleItem.setTitleId(1865);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("陕西");
        firstTitleItem.setTitleId(1874);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("甘肃");
        firstTitleItem.setTitleId(1882);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("青海");
        firstTitleItem.setTitleId(1873);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("广西");
        firstTitleItem.setTitleId(1843);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("内蒙古");
        firstTitleItem.setTitleId(1892);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("新疆");
        firstTitleItem.setTitleId(1868);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("宁夏");
        firstTitleItem.setTitleId(1897);
        list.add(firstTitleItem);

        firstTitleItem = new FirstTitleItem();
        firstTitleItem.setTitleName("西藏");
        firstTitleItem.setTitleId(1884);
        list.add(firstTitleItem);

        // Failures are only printed; because objectSaverWrite opens and truncates before writing,
        // filename may then be left empty.
        try {
            objectSaverWrite(list);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
