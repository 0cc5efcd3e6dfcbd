/*
 * Extracts every entry of a zip archive into a target directory, creating directories as needed
 * and copying each file entry's bytes through an 8 KB buffer. An entry whose resolved path falls
 * outside the target directory stops extraction with an IOException; files already written are
 * left in place.
 */
package com.ht.exam.app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件
 */
public class ExtractZip {

	/**
	 * 把 zipPath 解压到目录 outDir
	 */
	public static void unzip(String zipPath, String outDir) throws IOException {
		ZipFile zipFile = new ZipFile(zipPath);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(outDir, entry.getName());
				// Canonical paths resolve .. and links, so an entry name such as ../x yields a
				// path outside basePath and is rejected.
				String basePath = new File(outDir).getCanonicalPath();
				String filePath = file.getCanonicalPath();
				if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent directories are made here because a file entry can come before its
				// directory entry, or without one.
				file.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			// The archive is closed even when an entry fails, which ends the whole extraction.
			zipFile.close();
		}
	}
}
