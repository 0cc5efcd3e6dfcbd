/*
 * Checks the server for a newer app version on a pool thread and reports the result on the main
 * thread. checkUpdateVerson fetches NEW_VERSION_INTERFACE and posts the raw text, or null on
 * failure, to showResult. showResult then offers the download, reports that the app is up to date,
 * or reports failure. The auto flag only decides whether the last two cases show a toast.
 */
package com.ht.exam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ht.exam.common.IConstants;

import org.json.JSONObject;

/**
 * 版本更新：向 NEW_VERSION_INTERFACE 取服务器版本 {"versionCode":int,"versionName":"..","url":".."}，
 * 比本机 versionCode 新时弹框提供下载（浏览器打开 url）。
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";
	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * @param auto true 为启动时自动检查，没有新版本时不提示；false 为用户手动检查，没有新版本时提示已是最新版本
	 * @param context 显示对话框的界面
	 */
	public void checkUpdateVerson(final boolean auto, final Context context) {
		// The Handler is bound to the main looper, so showResult can build dialogs and toasts
		// whatever thread calls this method.
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {
				String content = null;
				try {
					content = new HttpDownload(IConstants.NEW_VERSION_INTERFACE).getContent();
				} catch (Exception e) {
					Log.e(TAG, "check: " + e);
				}
				final String result = content;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showResult(auto, context, result);
					}
				});
			}
		});
	}

	private void showResult(boolean auto, final Context context, String content) {
		try {
			JSONObject json = new JSONObject(content);
			int versionCode = json.getInt("versionCode");
			String versionName = json.getString("versionName");
			final String url = json.getString("url");
			// The installed version is read through the constructor's context, while the dialog
			// and toasts use the context passed in.
			int current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// Example: a server versionCode of 12 against an installed 11 shows the dialog; 11 or
			// lower shows a toast only when auto is false.
			if (versionCode > current) {
				new AlertDialog.Builder(context)
						.setTitle("软件更新")
						.setMessage("发现新版本 " + versionName + "，是否下载更新？")
						.setPositiveButton("下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								// NEW_TASK lets the browser start even when context is not an
								// Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						})
						.setNegativeButton("以后再说", null)
						.show();
			} else if (!auto) {
				MyToast.show(context, "当前已是最新版本");
			}
		} catch (Exception e) {
			// 也包括 content 为 null（请求失败）
			Log.e(TAG, "result: " + e);
			if (!auto) {
				MyToast.show(context, "检查更新失败，请稍后重试");
			}
		}
	}
}
