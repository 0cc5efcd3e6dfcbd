/*
 * Provides the shared plumbing for the shop tab page controllers. Subclasses supply view lookup,
 * listener and Handler setup, plus a parse hook. This class turns a URL into a Runnable that
 * downloads the body, parses it through that hook and reports back through a Handler with
 * CONTENT_END (result in obj) or CONNECT_ERROR. It also inflates the loading and retry views that
 * subclasses swap into their own layouts.
 */
package com.ht.exam.activity.tabshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;

public abstract class AbsTabShop implements AdapterView.OnItemClickListener,
		View.OnClickListener, View.OnTouchListener
{
	abstract void initFindView(View view);

	abstract void initListener();

	abstract void initHandler();

	/**
	 * Parse hook run on the worker thread with the downloaded body; whatever it returns, including
	 * null, becomes msg.obj of CONTENT_END.
	 */
	abstract ArrayList<? extends Object> getList(String str);

	abstract Map<String, ? extends Object> getMap(String str);

	/**
	 * Message codes sent to the Handler given to the runnables; subclasses switch on them in
	 * handleMessage.
	 */
	public static final int CONNECT_ERROR = 2001;
	public static final int CONTENT_END = 2007;
	public DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 网络加载布局
	private RelativeLayout regainDate;
	private RelativeLayout netloading;

	/**
	 * 下载并解析列表，结果发送给 handler
	 */

	public Runnable parserRunnable(final Handler mHandler, final String url)
	{

		// Nothing runs here: the caller hands the Runnable to a thread pool, so both the download
		// and getList run off the calling thread, and only the Handler brings the result back.
		Runnable runnable = new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					HttpDownload downloader = new HttpDownload(url);
					ArrayList<? extends Object> list = getList(downloader
							.getContent());

					// Sent only after parsing returns; an exception from getList that is not one
					// of the three caught types is not turned into CONNECT_ERROR.
					Message msg = new Message();
					msg.what = CONTENT_END;
					msg.obj = list;
					mHandler.sendMessage(msg);

				} catch (MalformedURLException e)
				{
					// Each caught failure sends an empty CONNECT_ERROR, so the handler gets no obj
					// and cannot tell which step failed.
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e)
				{
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e)
				{
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};

		return runnable;
	}

	public Runnable parserMapRunnable(final Handler mHandler, final String url)
	{

		Runnable runnable = new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					HttpDownload downloader = new HttpDownload(url);
					Map<String, ? extends Object> map = getMap(downloader
							.getContent());
					Message msg = new Message();
					msg.what = CONTENT_END;
					msg.obj = map;
					mHandler.sendMessage(msg);

				} catch (MalformedURLException e)
				{
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e)
				{
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e)
				{
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};

		return runnable;
	}

	/**
	 * 初始化加载
	 */
	public void initLoading(Context context)
	{
		// Both views are inflated with a null parent, so they take layout params from the
		// subclass's addView; getNetlLayout and getRegain return null until this has run.
		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.net_loading, null);

		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.regain_data, null);
	}

	public RelativeLayout getNetlLayout()
	{
		if (netloading != null)
		{
			return netloading;
		} else
		{
			return null;
		}
	}

	public RelativeLayout getRegain()
	{
		if (regainDate != null)
		{
			return regainDate;

		} else
		{
			return null;
		}
	}

	/**
	 * 判断字符串为空
	 */
	public boolean isNull(String str)
	{

		// True for null, the empty string, or the literal text null in any letter case; e.g.
		// "NULL" gives true, while " " gives false.
		if (str == null || "".equals(str) || "null".equalsIgnoreCase(str))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 判断为有内容
	 */
	public boolean isStr(String str)
	{
		if (isNull(str))
		{
			return false;
		} else
		{
			return true;
		}
	}

	public void gotoExistActivity(Context context, Class<?> cs)
	{
		Intent intent = new Intent(context, cs);
		// NEW_TASK lets this start from a Context that is not an Activity, which Android otherwise
		// rejects.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

}
