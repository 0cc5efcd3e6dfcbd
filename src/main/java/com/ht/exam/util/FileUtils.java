/*
 * File helpers rooted at external storage. Each instance records the external storage directory
 * with a trailing slash. Its methods build files and directories by appending relative names to
 * that root, and write2SDFromInput uses them to save a stream. Static helpers create a folder tree
 * and find a video's .pcm file across the configured storage paths.
 */
package com.ht.exam.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
	public static final String 	TAG 	= "FileUtils";
	private String SDPATH;
	/**
	 * Copy buffer size in bytes, 4096.
	 */
	private int FILESIZE = 4 * 1024;

	public String getSDPATH()
	{
		return SDPATH;
	}
	public FileUtils()
	{
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * Returns true only when the folder was missing and was created; an existing folder gives
	 * false.
	 */
	public static boolean createFolder(String dir){

		File fp = new File(dir);
		if(!fp.exists()){

			// mkdirs also creates any missing parent directories.
			return fp.mkdirs();

		}

		return false;

	}

	public File createSDFile(String fileName) throws IOException
	{
		File file = new File(SDPATH + fileName);
		// If the file already exists, createNewFile returns false without an error, and the
		// existing file is returned and later overwritten.
		file.createNewFile();
		return file;
	}
	
	public File createSDDir(String dirName)
	{
		File dir = new File(SDPATH + dirName);
		// mkdir creates only the last level, so the parent must already exist.
		dir.mkdir();
		return dir;
	}
	
	public boolean isFileExist(String fileName)
	{
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
	
	/**
	 * Creates the directory, then the file, then copies the stream in 4 KB chunks. Any failure is
	 * logged, the partly written file is deleted, and null is returned. The input stream
	 * stays open.
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input)
	{
		File file = null;
		OutputStream output = null;
		try
		{
			createSDDir(path);
			// path and fileName are joined with no separator, so path needs a trailing slash, as
			// in "dl/" plus "a.jpg".
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[FILESIZE];
			int len;
			while ((len = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, len);
			}
			output.flush();
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
			if (file != null)
			{
				file.delete();
				file = null;
			}
		}
		finally
		{
			try
			{
				if (output != null)
				{
					output.close();
				}
			}
			catch (IOException e)
			{
				Log.e(TAG, e.getMessage());
			}
		}
		return file;
	}

	/**
	 * 得到本地的地址
	 * @param vid
	 * @param context
	 * @return
	 */
	public static String getLocalUrl(String vid,Context context){

		// Unlike CommUtils.getLocalUrl, the folder includes the package name.
		String videoDir = "/Android/data/"+context.getPackageName()+"/CC/tempVideo/";
		String  path = "" ;
		if(Preference.getpathnum(context) == null || Preference.getpathnum(context).equals("")){
			// With no stored path count, the result is just ".pcm".
			return path+".pcm";
		}
		String[] videopath = new String[Integer.parseInt(Preference.getpathnum(context))];

		int vnum =	Integer.parseInt(Preference.getpathnum(context));
		if(Preference.getVideoPath(context) == null || Preference.getVideoPath(context).equals("")){
			path = 	MemoryUtiily.getExSdcardPath(context).get(0).getPath() +videoDir + vid;// 默认存储路径
		}else {
			path = 	Preference.getVideoPath(context) + videoDir + vid;
		}

		for (int i = 0; i < vnum; i++) {
			try{
				videopath[i]= Preference.getMoreVideoPath(context, "offlinevideo" + i)
						+ videoDir + vid;// 扩展存储路径
				// The check uses the .pcm name, while the suffix is added only on return, so id
				// "x" yields ".../x.pcm".
				File file = new File(videopath[i]+".pcm");
				if(file.exists() && file.isFile()){
					path = videopath[i];
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
		System.out.println("路径：========="+path);

		return path+".pcm";
	}
}
