/*
 * Downloads an install package on a DownloadThread into the SD-card data directory or the app's
 * files directory, then opens the package installer. The bytes done and the total are kept in
 * downloadedSize and maxSize. Progress is shown either in a ProgressDialog or in an ongoing
 * notification, chosen per call to downloadFile. Failures are posted to the handler, and showError
 * closes whichever display exists before showing a toast.
 */
package com.quadalor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * SD 卡检查与安装包下载：下载进度显示在进度框或通知栏里，完成后打开安装界面。
 */
public class StorageUtil {
	Timer timer;
	ProgressDialog progressDialog;
	/**
	 * downloadedSize only grows, starting at 0 for a new instance. maxSize is rewritten by each
	 * download.
	 */
	int maxSize;
	int downloadedSize;
	Context context;
	Handler handler;
	Notification notification;
	NotificationManager notificationManager;
	/**
	 * Written by downloadFile and read by download on the download thread.
	 */
	private String fileName;

	public StorageUtil(Context context) {
		this.context = context;
		handler = new DownloadHandler(this);
	}

	/** SD 卡是否可用 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdcardAvailable() {
		return hasSdCard();
	}

	public void downloadFile(String url, boolean showNotification) {
		downloadFile(url, showNotification, null);
	}

	/**
	 * 开始下载
	 *
	 * @param showNotification true 在通知栏显示进度，false 显示进度框
	 * @param fileName         保存的文件名，null 时取地址的最后一段
	 */
	public void downloadFile(String url, boolean showNotification, String fileName) {
		// Stored before the thread starts, because download reads the name from this field rather
		// than from a parameter.
		this.fileName = fileName;
		if (showNotification) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(android.R.drawable.stat_sys_download, context
					.getString(R.string.download_notification_content_prepare_download),
					System.currentTimeMillis());
			// An ongoing event cannot be cleared by the user while the download runs.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.download_notification_f);
		} else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(context
					.getString(R.string.download_notification_content_prepare_download));
			// The dialog cannot be closed with the back key, so it stays up until it is dismissed
			// in code, for example by showError.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		new DownloadThread(this, url, true, showNotification).start();
	}

	/**
	 * 在当前线程下载，完成后打开安装界面；出错时经 handler 发出 what 2（进度框）或 12（通知栏），键 "erormsg"
	 *
	 * @param background 在后台线程中下载（DownloadThread 总是传 true）
	 */
	public void download(String url, boolean background, boolean showNotification) {
		try {
			String name = fileName;
			// With no name given, the last path segment is used without its query:
			// ".../files/kc.apk?v=2" gives "kc.apk". A URL ending in "/" gives "", which falls
			// back to "kc2011.apk".
			if (name == null || name.length() == 0) {
				name = url.substring(url.lastIndexOf('/') + 1);
				int q = name.indexOf('?');
				if (q >= 0) {
					name = name.substring(0, q);
				}
				if (name.length() == 0) {
					name = "kc2011.apk";
				}
			}
			// The fallback appends a separator because the directory and the file name are joined
			// by plain concatenation.
			String dir = hasSdCard() ? KcCoreService.DATA_DIR
					: context.getFilesDir().getPath() + File.separator;
			new File(dir).mkdirs();
			File file = new File(dir + name);

			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// Status codes of 400 and above are turned into an IOException, so an error page is
			// never saved as the package.
			if (conn.getResponseCode() >= 400) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			int length = conn.getContentLength();
			// An unknown length, reported as -1, is stored as 0.
			maxSize = length > 0 ? length : 0;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				downloadedSize += len;
			}
			out.close();
			in.close();
			conn.disconnect();
			// 长度未知时以实际大小为准，进度任务据此结束
			maxSize = downloadedSize;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package-archive MIME type makes ACTION_VIEW open the installer. NEW_TASK is
			// needed because the context may not be an Activity.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			timer.cancel();
			Message msg = handler.obtainMessage(showNotification ? 12 : 2);
			Bundle data = new Bundle();
			data.putString("erormsg", "\u4e0b\u8f7d\u5931\u8d25: " + e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/** 下载失败：关闭进度显示并提示 */
	public void showError(String error) {
		// Each display is null-checked because downloadFile creates only one of them per call.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (notificationManager != null) {
			notificationManager.cancel(0);
		}
		Toast.makeText(context, error, Toast.LENGTH_LONG).show();
	}
}
