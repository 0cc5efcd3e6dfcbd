/*
 * Answers storage questions: whether external storage is mounted, and how much free and total
 * space a path has, using StatFs. getExSdcardPath gathers the external, internal and default
 * storage roots, keeps those with a nonzero total size, and wraps each in MemoryInFo through
 * addMaps. It then drops repeated paths; getArray and whichone both build on that list.
 * clearImages deletes the files directly inside AppConfig.SDCARD_DIR.
 */
package com.ht.exam.util;

import android.os.Environment;
import android.os.StatFs;

import com.ht.exam.common.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardUtil {
	/**
	 * Evaluated once when the class loads, so it keeps that path even if storage is later mounted
	 * or unmounted.
	 */
	public static String mSDCardPath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static boolean detectAvailable() {
		// Needs both the mounted state and a writable root; a read-only mount gives false.
		boolean mExternalStorageAvailable = Environment
				.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().canWrite();
		return mExternalStorageAvailable;
	}

	/**
	 * 存储卡可用量
	 * @param nSize
	 * @param paths
	 * @return true 足够，false 不足
	 */
	public static boolean detectStorage(int nSize, String paths) {

		boolean mExternalStorageAvailable = false;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 我们可以读写
            mExternalStorageAvailable = true;
        } else {
            mExternalStorageAvailable = false;
        }
		
		if (mExternalStorageAvailable) {
			StatFs statFs = new StatFs(paths);

			long nBlocSize = statFs.getBlockSize();
			long nAvailaBlock = statFs.getAvailableBlocks();

			// Converts bytes to whole megabytes, rounding down. Example: 25600 free blocks × 4096
			// bytes = 104857600 bytes, which becomes 100 MB.
			long lSize = (nAvailaBlock * nBlocSize / 1024) / 1024;

			// The comparison is strict, so 100 MB free with nSize 100 returns false.
			if (lSize > nSize) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 剩余存储空间
	 * @param paths sd路径
	 * @return 剩余空间 M 为单位
	 */
	public static long getStorage(String paths) {

		boolean mExternalStorageAvailable = false;
		long lSize = 0;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } 
		
		if (mExternalStorageAvailable) {
            StatFs statFs = new StatFs(paths);

            long nBlocSize = statFs.getBlockSize();
            long nAvailaBlock = statFs.getAvailableBlocks();

            lSize = (nAvailaBlock * nBlocSize / 1024) / 1024;

        }
		
		// Returns 0 when storage is not mounted, the same as a full card.
		return lSize;
	}

	public static String getSDPath(){ 
		File sdDir = null; 
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(sdCardExist){ 
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Returns null when storage is not mounted, unlike getSDCardPath, which always returns the
		// path.
		return sdDir == null ? null : sdDir.toString();
	} 

	public static String getSDCardPath() {
		File sdCardDir = null;
	    sdCardDir = Environment.getExternalStorageDirectory();
	    return sdCardDir.getPath();
	}

	public static File getImageFile() {
		return new File(AppConfig.SDCARD_DIR);
	}

	public static void clearImages() {
		File mImageFile = getImageFile();
		if (!mImageFile.exists()) {
			return;
		}
		File[] mImageFiles = mImageFile.listFiles();
		if (mImageFiles == null) {
			return;
		}
		for (File file : mImageFiles) {
			// Only direct children are deleted; a subdirectory is removed only if it is already
			// empty, since File.delete fails on non-empty directories.
			file.delete();
		}
	}
	
	 /**
     * 得到SD卡总大小
     * @return
     */
    public static long getSDAllSize(String paths) {  
         //取得SD卡文件路径
		   StatFs stat = new StatFs(paths);
         // 获取单个数据块的大小(Byte)
         long blockSize = stat.getBlockSize();
         // 获取所有数据块数
         long allBlocks = stat.getBlockCount(); 
         //返回SD卡大小
        return allBlocks * blockSize;
    }
    
    /**
     * 得到SD卡可用大小
     * @return
     */
    public static long getSDAvailableSize(String paths) {
    	//得到SD卡路径
        StatFs stat = new StatFs(paths);
        // 获取单个数据块的大小(Byte)
        long blockSize = stat.getBlockSize();
        // 获取可用数据块数
        long availableBlocks = stat.getAvailableBlocks();
        //返回SD卡可用大小
        return availableBlocks * blockSize;
    }
    
    public static String[] getArray(){
		List<MemoryInFo> list = getExSdcardPath();
		String[] s = new String[list.size()];
		for(int i = 0 ; i < list.size() ; i ++){
			// Each label is the path, a newline, then "剩余：" followed by the formatted free size.
			s[i] = list.get(i).getPath().toString() + "\n" + "剩余：" + list.get(i).getAcailasSize();
		}
		return s;
	}
	
	public static String getString(String path){
		if(path != null){
			long excardallsize = getSDAllSize(path);
			long excardacasize = getSDAvailableSize(path);
			if(excardallsize != 0){
				StringBuffer sb = new StringBuffer();
				sb.append(path).append("\n").append("剩余：").append(GetFileSize.FormetFileSizeG(excardacasize));
				return sb.toString();
			}
		}
		return "";
	}
	
	public static int whichone(String path){
		// Stays 0 when no path matches, which cannot be told apart from a match on the first
		// entry.
		int position = 0;
		List<MemoryInFo> list = getExSdcardPath();
		for(int i = 0 ; i < list.size() ; i ++){
			if(list.get(i).getPath().equals(path)){
				position = i;
				break;
			}
		}
		return position;
	}
	
	public static MemoryInFo addMaps(String path){
		// MemoryInFo is an inner class, so a throwaway SDCardUtil instance is needed to create it.
		MemoryInFo memoryInFo = new SDCardUtil().new MemoryInFo();
		if(path != null){
			long excardallsize = getSDAllSize(path);
			long excardacasize = getSDAvailableSize(path);
			if(excardallsize != 0){
				memoryInFo.setAcailasSize(GetFileSize.FormetFileSizeG(excardacasize));
				memoryInFo.setAllSize(GetFileSize.FormetFileSizeG(excardallsize));
				memoryInFo.setPath(path);
			}else{
				// A path whose total size is 0 yields null.
				memoryInFo = null;
			}
		}else {
			memoryInFo = null;
		}
		return memoryInFo;
	}
	
	public static List<MemoryInFo> getExSdcardPath(){
		List<MemoryInFo> list = new ArrayList<MemoryInFo>();
		if(Dev_MountInfo.getInstance().getExternalInfo() != null){
			String excardpath = Dev_MountInfo.getInstance().getExternalInfo().getPath();
			// Adds only roots with a nonzero size, so addMaps does not return null here.
			if(getSDAllSize(excardpath) != 0)
			list.add(addMaps(excardpath));
		}
		if(Dev_MountInfo.getInstance().getInternalInfo() != null){
			String incardpath = Dev_MountInfo.getInstance().getInternalInfo().getPath();
			if(getSDAllSize(incardpath) != 0)
			list.add(addMaps(incardpath));
		}
		String sdcardpath = Dev_MountInfo.getSDCardPath();
		if(getSDAllSize(sdcardpath) != 0 )
		list.add(addMaps(sdcardpath));
		// 去掉路径重复的项
		for(int i = 0 ; i < list.size() - 1 ; i ++){
			// Scans from the end so that removing index j does not shift entries still to be
			// checked; the earliest entry for each path is kept.
			for(int j = list.size() - 1 ; j > i ; j -- ){
				if( list.get( j ).getPath().equals( list.get( i ).getPath() ) )
					list.remove( j );
			}
		}
		return list;
	}
	
	/**
	 * Holds one storage root, with its sizes as formatted strings from
	 * GetFileSize.FormetFileSizeG.
	 */
	public class MemoryInFo{
		private String path;
		private String allSize;
		private String acailasSize;
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public String getAllSize() {
			return allSize;
		}
		public void setAllSize(String allSize) {
			this.allSize = allSize;
		}
		public String getAcailasSize() {
			return acailasSize;
		}
		public void setAcailasSize(String acailasSize) {
			this.acailasSize = acailasSize;
		}
	}
    
}
