/*
 * Downloads a web page with an HTTP POST, stores it in the restore folder under the MD5 of its URL
 * plus ".html", then parses it with HtmlCleaner and rewrites chosen tag attributes so they point
 * at local copies of their resources, downloading those as needed. loadToSDCard drives the main
 * path on a background thread: downloadFile fetches and writes through downloader and createFile,
 * then changeSrcToLocal parses the page, groups the TagAttr pairs by tag (formatNodeMap), swaps
 * the paths (replaceAttr, replaceAttrByNode), saves the tree and, if enabled, strips the web
 * prefix from the text. These steps share instance state: m_root, m_cleaner, m_mapNode, the
 * prefixes and the restore path. setTagAttr and setWebPrefix therefore have to be called before
 * loadToSDCard for any rewriting to happen. getLocalFile later reports the cached page as a file
 * URL.
 */
package com.ht.exam.ztk.basis;

import android.os.Environment;

import com.ht.exam.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleXmlSerializer;
import org.htmlcleaner.TagNode;

/**
 * Introduce of this class:
 * This is a tool used to saving webpage and resources for views then could load
 * webpage and resources from local.
 *
 */
public class WebPagerDownloader
{
	public static final boolean CACHE_TOLOCAL = true;
	/**
	 * Attribute values starting with this are downloaded by their own URL; all other values are
	 * resolved through the web and URL prefixes.
	 */
	public static final String HTML_PREFIX = "http:";
	public static final String HTML_SUFFIX = ".html";
	public static final String PNG_SUFFIX = ".png";
	/**
	 * When true, downloader writes only while external storage is mounted.
	 */
	private boolean m_bSDCard = true;
	private HtmlCleaner m_cleaner;
	/**
	 * Removed from relative attribute values to form local names, and removed from the whole page
	 * text in adjustFuncPath.
	 */
	private String m_strWebPrefix;
	private boolean m_bChangeFunc = false;
	private TagAttr[] m_arrTag;
	/**
	 * Tag name mapped to the attribute names to rewrite. formatNodeMap adds to it and never clears
	 * it, so a second run appends the same attributes again.
	 */
	private HashMap<String, ArrayList<String>> m_mapNode = new HashMap<String, ArrayList<String>>();
	/**
	 * Prepended to a non-absolute attribute value to build its download URL.
	 */
	private String m_strUrlPrefix;
	/**
	 * File names are appended to this directly, with no separator added, so it needs to end with
	 * one.
	 */
	private String m_strRestorePath;
	private String m_strUrl;
	/**
	 * Parsed tree of the page last handled by changeSrcToLocal, read by replaceAttrByNode and
	 * saveChangedFile.
	 */
	private TagNode m_root;
	private NetConfiguration netconf;

	private String relativePath;
	
	public WebPagerDownloader(String strUrl,
			String strUrlPrefix,
			String strRestorePath,
			boolean bChangeFunc,
			boolean bSaveSDCard,
			NetConfiguration conf
			)
	{
		netconf = conf;
		m_bChangeFunc = bChangeFunc;
		
		relativePath = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath();
		setUrl(strUrl);
		setUrlPrefix(strUrlPrefix);
		setRestorePath(strRestorePath);
		m_bSDCard = bSaveSDCard;
	}
	
	public WebPagerDownloader (String strUrl,
			String strUrlPrefix,
			String strRestorePath,
			boolean bChangeFunc,
			NetConfiguration conf
			)
	{
		// Defaults bSaveSDCard to true, so writes need mounted external storage.
		this(strUrl,
				strUrlPrefix,
				strRestorePath,
				bChangeFunc,
				true,
				conf
				);
	}
	
	public void setWebPrefix(String strPrefix)
	{
		m_strWebPrefix = strPrefix;
	}
	
	public void setTagAttr(TagAttr[] arrTag)
	{
		m_arrTag = arrTag;
	}

	public String getLocalFile()
	{
		String strRtn = null;
		if (Utils.isAvailable(m_strRestorePath))
		{
			// Must build the same name that downloadFile gives an HTML page.
			String strMD5Name = m_strRestorePath + encrypt(m_strUrl) + WebPagerDownloader.HTML_SUFFIX;
			if (this.fileExist(strMD5Name))
			{
				String strpath = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (strMD5Name.startsWith(strpath))
				{
					strMD5Name = strMD5Name.substring(strpath.length());
					strRtn = relativePath + strMD5Name;
				}
			
			}
		}
		return strRtn;
	}
	
	/**
	 * Returns at once; the background thread fetches the URL in strLocalPath into the restore path
	 * as strNewPath, skipping it if a non-empty copy already exists.
	 */
	public void initExtraResource(final String strLocalPath, final String strNewPath)
	{
		Thread task = new Thread()
		{
			public void run()
			{
				if (Utils.isAvailable(m_strRestorePath)
						&& !fileExist(m_strRestorePath + strNewPath))
				{
					downloadFile(strLocalPath, false, strNewPath);
				}
			}
		};
		task.start();
		
	}
	
	public void loadToSDCard()
	{
		Thread task = new Thread()
		{
			public void run()
			{
				String strLocalFile = downloadFile(m_strUrl, true, null);
				// If the download failed, strLocalFile is null and changeSrcToLocal does nothing.
				changeSrcToLocal(strLocalFile);
			}
		};
		task.start();
		
	}
	
	public void setUrlPrefix(String strPrefix)
	{
		m_strUrlPrefix = strPrefix;
	}
	
	public void setRestorePath(String strPath)
	{
		m_strRestorePath = strPath;
	}
	public void setUrl(String strUrl)
	{
		m_strUrl = strUrl;
	}
	/**
	 * Returns null on any failure, and the caller must close the stream. The request is a POST
	 * with a form content type and no body, and connect and read each time out after 5 seconds.
	 */
	private InputStream getInputStream(String strUrl)
	{
		InputStream is = null;
		try
		{
			URL url = new URL (strUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestProperty("Content-Type",
	                "application/x-www-form-urlencoded;charset=UTF-8");
			if(netconf != null)
				netconf.setHeaderProperty(conn);
			conn.connect();
			is = conn.getInputStream();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (ProtocolException exp)
		{
			exp.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * An existing non-empty file is never overwritten. When writing is skipped, the stream is left
	 * open for the caller to close.
	 */
	private void downloader(InputStream is, String strFilePath, String strFileName, boolean bSDCard)
	{
		if (bSDCard)
		{
			if  (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				if (Utils.isAvailable(strFilePath))
				{
					if (!this.filePathExist(strFilePath))
					{
						this.createFilePath(strFilePath);
					}
					
					if (!fileExist(strFilePath + strFileName))
					{
						createFile(is, strFilePath, strFileName);
					}
				}
			}
		}
		else
		{
			if (Utils.isAvailable(strFilePath))
			{
				if (!this.filePathExist(strFilePath))
				{
					this.createFilePath(strFilePath);
				}
				
				if (!fileExist(strFilePath + strFileName))
				{
					createFile(is, strFilePath, strFileName);
				}
			}
		}
	}
	
	private boolean filePathExist(String strPath)
	{
		File file = new File(strPath);
		return file.exists();
	}
	
	/**
	 * A zero-length file counts as missing, so an earlier empty download gets fetched again.
	 */
	private boolean fileAvailable(String strFile)
	{
		File file = new File (strFile);
		if (file.canRead() && file.length() > 0)
			return true;
		else
			return false;
	}
	
	private void createFilePath(String strPath)
	{
		File file = new File (strPath);
		file.mkdirs();
	}
	
	private boolean fileExist(String strFile)
	{
		if( !this.filePathExist(strFile)) {
			return false;
		}
		if(!this.fileAvailable(strFile)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Copies in 1 KB chunks and deletes a partial file after a read or write error. The stream is
	 * closed on every path after the name check.
	 */
	private void createFile(InputStream is, String strFilePath, String strFileName)
	{
		if (!Utils.isAvailable(strFilePath) || !Utils.isAvailable(strFileName))
			return;
		File file = new File (strFilePath + strFileName);
		// Rejects names such as "../x" that resolve outside the folder, closing the stream without
		// writing.
		if (!isInsideFolder(strFilePath, file))
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return;
		}
		try
		{
			if (!file.exists())
			{
				if (!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				
				try
				{
					file.createNewFile();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		OutputStream os = null;
		try
		{
			os = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int len = 0;
			while ((len = is.read(b)) != -1)
				os.write(b, 0, len);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			file.delete();
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Canonical paths resolve ".." and symlinks. Adding the separator stops "/a/b" from matching
	 * "/a/bc/x". Returns false if resolution fails.
	 */
	private boolean isInsideFolder(String strFolder, File file)
	{
		try
		{
			String strBase = new File(strFolder).getCanonicalPath();
			if (!strBase.endsWith(File.separator))
				strBase += File.separator;
			return file.getCanonicalPath().startsWith(strBase);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Overwrites the page with the rewritten tree in UTF-8; does nothing if parsing failed.
	 */
	private void saveChangedFile(String strXMLFile)
	{
		if (m_cleaner != null && m_root != null)
		{
			CleanerProperties properties = m_cleaner.getProperties();
			SimpleXmlSerializer simpleXmlSerializer = new SimpleXmlSerializer(properties);

				try
				{
					simpleXmlSerializer.writeToFile(m_root, strXMLFile, "utf-8");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		}
	}
	
	private String encrypt(String strUrl)
	{
		String strRtn = null;
		try
		{
			// The UTF-8 bytes are hashed; the platform default encoding is used only if UTF-8 is
			// unsupported.
			strRtn = MD5Coding.md5(strUrl.getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException ex)
		{
			strRtn = MD5Coding.md5(strUrl.getBytes());
		}
		return strRtn;
	}
	private void changeSrcToLocal(String strLocalWebPage)
	{
		File file = null;
		if (Utils.isAvailable(strLocalWebPage))
		{
		
			if (m_cleaner == null)
			{
				m_cleaner = new HtmlCleaner();
			}
			
			if (m_cleaner != null )
			{
				// Reset so that a failed parse cannot rewrite and save a tree left from an earlier
				// page.
				m_root = null;
				try
				{
					file = new File(strLocalWebPage);
					m_root = m_cleaner.clean(file, "UTF-8");
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
				
				if (m_root != null)
				{
					formatNodeMap();
					replaceAttr();
				}
			}
			
			// Must come before adjustFuncPath, which rereads the saved file from disk; in the
			// reverse order the prefix stripping would be overwritten.
			saveChangedFile(strLocalWebPage);
			if (m_bChangeFunc)
				adjustFuncPath(file);
		}
	}
	
	// Rewrites the saved page with every occurrence of the web prefix removed.
	private void adjustFuncPath(File file)
	{
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader bufferReader = null;
	
		String strLine = null;
		String strContent = null;
		// Skipped when no web prefix is set or the page was never opened.
		if (Utils.isAvailable(m_strWebPrefix) && file != null)
		{
			try
			{
				is = new FileInputStream(file);
				isr = new InputStreamReader(is);
				bufferReader = new BufferedReader(isr);
				StringBuffer strBuffer = new StringBuffer();
				// Lines are rejoined with "\n", so "\r\n" endings become "\n" and the text always
				// ends with a newline. Both reading and writing use the platform default charset.
				while (true)
				{
					strLine = bufferReader.readLine();
					if (strLine != null)
					{
						strBuffer.append(strLine);
						strBuffer.append("\n");
					}
					else
						break;
				}
				
				strContent = new String (strBuffer);
				
				strContent = strContent.replace(m_strWebPrefix, "");
				
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (isr != null)
				{
					try
					{
						isr.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if (bufferReader != null)
				{
					try
					{
						bufferReader.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			OutputStream os = null;
			try
			{
				// Opens without append, replacing the old contents.
				os = new FileOutputStream(file, false);
				if (Utils.isAvailable(strContent))
					os.write(strContent.getBytes());
			}
			catch (FileNotFoundException exp)
			{
				exp.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (os != null)
				{
					try
					{
						os.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Example: pairs (img,src), (img,data-src) and (link,href) give {img:[src,data-src],
	 * link:[href]}.
	 */
	private void formatNodeMap()
	{
		for (int nIndex = 0; m_arrTag != null && nIndex < m_arrTag.length; nIndex++)
		{
			if (m_mapNode.containsKey(m_arrTag[nIndex].getNode()))
			{
				(m_mapNode.get(m_arrTag[nIndex].getNode())).add(m_arrTag[nIndex].getAttr());
			}
			else
			{
				ArrayList<String> array = new ArrayList<String> ();
				array.add(m_arrTag[nIndex].getAttr());
				m_mapNode.put(m_arrTag[nIndex].getNode(), array);
			}
		}
	}
	
	/**
	 * Points the attribute at the local name only when that file exists and is non-empty in the
	 * restore path; otherwise the original value stays. The name is relative to the restore path,
	 * where the page itself is saved.
	 */
	private void replaceFixedAttr(String strLocalPath, TagNode node, String strAttrLabel)
	{
		if (node != null && Utils.isAvailable(strLocalPath)
				&& Utils.isAvailable(strAttrLabel)
				&& Utils.isAvailable(m_strRestorePath)
				&& this.fileExist(m_strRestorePath + strLocalPath))
		{
			node.removeAttribute(strAttrLabel);
			node.addAttribute(strAttrLabel, strLocalPath);
		}
	}
	
	/**
	 * An HTML page is named MD5(url)+".html" and the full path is returned. Any other file takes
	 * strDestFile, or else MD5(url) plus the URL's text from its last '.' (for ".../b.png" that is
	 * ".png"), and only that name is returned. The name is returned even when writing was skipped;
	 * null means the connection failed.
	 */
	private String downloadFile(String strFileUrl, boolean bHtml, String strDestFile)
	{
		String strLocalPath = null;
		InputStream is = getInputStream(strFileUrl);
		if (is == null)
			return null;
		String strMD5Name = null;
		if (!bHtml)
		{
			if (strDestFile == null)
			{
				strMD5Name = encrypt(strFileUrl) + strFileUrl.substring(strFileUrl.lastIndexOf('.'));
			}
			else
				strMD5Name = strDestFile;
		}
		else
		{
			strMD5Name = encrypt(strFileUrl);
			strMD5Name += WebPagerDownloader.HTML_SUFFIX;
		}
		
		if (is != null && Utils.isAvailable(m_strRestorePath))
		{
			downloader(is, m_strRestorePath, strMD5Name, m_bSDCard);
		}
		try
		{
			// Closed here as well, because downloader leaves the stream open when it skips
			// writing.
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if (bHtml)
			strLocalPath = m_strRestorePath + strMD5Name;
		else
			strLocalPath = strMD5Name;
		return strLocalPath;
		
	}
	private void replaceAttr()
	{
		if (m_mapNode != null)
		{
			Set<String> key = m_mapNode.keySet();
			for (Iterator<String> it = key.iterator(); it.hasNext();)
		    {
				String strNode = it.next();
				ArrayList<String> arrAttr = m_mapNode.get(strNode);
				for (int i = 0; arrAttr != null && i < arrAttr.size(); i++)
				{
					String strAttr = arrAttr.get(i);
					replaceAttrByNode(strNode, strAttr);
			    }
		    }
		}
	}
	
	private void replaceAttrByNode(String strNode, String strAttr)
	{
		if (Utils.isAvailable(strNode)
				&& Utils.isAvailable(strAttr))
		{
			if (m_root == null)
				return;
			
			// The search covers the whole tree; matches are then filtered by tag name.
			Object[] arrNode = m_root.getElementsHavingAttribute(strAttr, true);
			if (arrNode != null && arrNode.length > 0)
			{
				for (int i = 0; i < arrNode.length; i++)
				{
					if (arrNode[i] instanceof TagNode && ((TagNode)arrNode[i]).getName().equals(strNode))
					{
						String strPath = ((TagNode)arrNode[i]).getAttributeByName(strAttr);
						String strLocalImg = null;
						// Builds the same name downloadFile would give, so a cached resource is
						// not fetched again.
						if (strPath.startsWith(WebPagerDownloader.HTML_PREFIX))
						{
							strLocalImg = encrypt(strPath);
							strLocalImg += strPath.substring(strPath.lastIndexOf('.'));
							if (!fileExist(m_strRestorePath + strLocalImg))
							{
								// Null on a failed connection, which leaves the attribute
								// unchanged.
								strLocalImg = downloadFile(strPath, false, null);
							}
						}
						else
						{
							if (Utils.isAvailable(m_strWebPrefix))
							{
								strLocalImg = strPath.replace(m_strWebPrefix, "");
								if (!fileExist(m_strRestorePath + strLocalImg))
								{
									strLocalImg = downloadFile(m_strUrlPrefix + strPath, false, strLocalImg);
								}
							}
						}
						replaceFixedAttr(strLocalImg, (TagNode)arrNode[i], strAttr);
					}
				}
			}
		}
	}
	
	
}
