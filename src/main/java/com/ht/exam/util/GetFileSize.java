/*
 * Measures file and folder sizes in bytes and formats them as text. getFileSize() combines these
 * for the Constant.CACHE_FILE cache folder.
 */
package com.ht.exam.util;

import com.ht.exam.common.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 文件及文件夹大小
 */
public class GetFileSize {

	/**
	 * 文件大小
	 *
	 * @param f
	 * @return 字节
	 * @throws Exception
	 */
	public long getFileSizes(File f) throws Exception {
		long size = 0;
		FileInputStream fis = null;
		if (f.exists()) {
			fis = new FileInputStream(f);
			try {
				// On a freshly opened FileInputStream, available() gives the bytes left, which is
				// the file length, as an int.
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			// A missing file is created empty and 0 is returned.
			f.createNewFile();

			System.out.println("文件不存在");

		}
		return size;
	}

	/**
	 * 文件夹大小
	 */
	public long getFileSize(File f) throws Exception {
		long size = 0;
		// listFiles returns null for a non-directory or on an I/O error, so f must be a readable
		// directory.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 转换文件大小,指定转换的类型
	 */
	public String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#0.00");
		String fileSizeString = "";
		// Below 1024 bytes the result is "0K". Any larger size below 1 GB is shown in megabytes,
		// so 524288 bytes gives "0.50M" and 2147483648 gives "2.00G".
		if (fileS < 1024) {
			fileSizeString = "0K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static String FormetFileSizeG(long fileS) {
		DecimalFormat df = new DecimalFormat("#0.00");
		String fileSizeString = "";

		// Always in gigabytes, so 536870912 bytes gives "0.50G".
		fileSizeString = df.format((double) fileS / 1073741824) + "G";

		return fileSizeString;
	}

	/**
	 * 转换文件大小
	 */
	public String FormetFileSize2(long fileS) {
		// No decimals, and DecimalFormat rounds half-even, so 1572864 bytes (1.5 MB) gives "2M".
		DecimalFormat df = new DecimalFormat("#0");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = "0K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 转换文件大小
	 */
	public String FormetFileSize3(long fileS) {
		// One decimal place, so 1572864 bytes gives "1.5M".
		DecimalFormat df = new DecimalFormat("#0.0");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = "0K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 递归求取目录文件个数
	 */
	public long getlist(File f) {
		long size = 0;
		File flist[] = f.listFiles();
		size = flist.length;
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getlist(flist[i]);
				// A subfolder counts only by its contents, not as an entry. A folder with file a
				// and a subfolder holding two files gives 2 + 2 - 1 = 3.
				size--;
			}
		}
		return size;
	}


	public static String getFileSize() {
		GetFileSize g = new GetFileSize();
		long startTime = System.currentTimeMillis();

		String size = "";
		try {
			String path = Constant.CACHE_FILE; // 缓存目录
			File f = new File(path);
			// A missing cache path, or one that is not a directory, gives an empty string.
			if (f.isDirectory()) {
				long st = g.getFileSize(f);
				size = g.FormetFileSize(st);
			}
		} catch (Exception e) {

			// On an error, the trace is printed and an empty string is returned.
			e.printStackTrace();
		}
		return size;
	}
}
