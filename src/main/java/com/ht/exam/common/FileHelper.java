/*
 * Saves a download stream into a new file, copying it in 8192-byte chunks. It writes only when the
 * file did not already exist, returns true only after a full copy and close, deletes the file if
 * copying fails, and always closes the input stream.
 */
package com.ht.exam.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

	/**
	 * 下载文件存入文件
	 * 
	 * @param filename
	 * @param downloadStream
	 * @return
	 * @throws IOException
	 */
	public synchronized boolean toFile(String filename,
			InputStream downloadStream) throws IOException {
		boolean retVal = false;
		File file = new File(filename);
		try {
			// If the file already exists, nothing is written and the method returns false.
			if (file.createNewFile()) {
				FileOutputStream fileOut = null;// 文件输出流
				try {
					fileOut = new FileOutputStream(file);
					byte[] tempBytes = new byte[Constant.FILE_READ_BUFFER];
					int bytesRead = 0;
					while ((bytesRead = downloadStream.read(tempBytes)) > 0) {
						fileOut.write(tempBytes, 0, bytesRead);
					}
					fileOut.close();
					retVal = true;
				} finally {
					if (!retVal) {
						try {
							if (fileOut != null) {
								fileOut.close();
							}
						} finally {
							file.delete();
						}
					}
				}
			}
		} catch (IOException e) {
			// I/O errors, including one from createNewFile, become a false result; closing
			// downloadStream can still throw.
			retVal = false;
		} finally {
			downloadStream.close();
		}
		return retVal;
	}

}
