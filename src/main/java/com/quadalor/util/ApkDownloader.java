/*
 * Downloads a file from a URL into a save directory on its own thread and reports to a Handler.
 * run() starts ApkProgressTimerTask on the shared timer once per second, then calls download with
 * the constructor's URL. download takes the file name from the text after the last slash and
 * stores the chosen directory in KcCoreService.saveDir. An existing file is reported at once as
 * MSG_DONE. Otherwise the body is streamed into temp.tmp, updating downloadedBytes and totalBytes,
 * and the temp file is renamed when complete. An IOException cancels the timer and sends
 * MSG_FAILED.
 */
package com.quadalor.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quadalor.KcApplication;
import com.quadalor.base.Logger;
import com.quadalor.service.KcCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

public class ApkDownloader extends Thread {

	public static final int MSG_PROGRESS = 100;
	/**
	 * MSG_DONE carries the saved path in its Bundle under the key "filePath".
	 */
	public static final int MSG_DONE = 101;
	public static final int MSG_FAILED = 102;

	Timer timer = null;
	Handler handler = null;

	String fileName = "kc2011.apk";

	/**
	 * Only ever added to, so a second download on the same instance keeps counting from the
	 * previous total.
	 */
	int downloadedBytes = 0;

	/**
	 * Holds the Content-Length header value (0 when absent) while reading, then the real byte
	 * count once the file is renamed.
	 */
	int totalBytes = 0;
	private String url;

	public ApkDownloader(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
		timer = new Timer();
	}

	/**
	 * Null or one-character paths return without sending any message; the method is synchronized
	 * on this instance.
	 */
	public synchronized void download(String filePath) {
		if (filePath == null || filePath.length() < 2)
			return;
		int pos = filePath.lastIndexOf("/");
		if (pos >= 0 && pos != filePath.length()) {
			fileName = filePath.substring(pos + 1);
		}
		// With an SD card the fixed DATA_DIR is used; otherwise the app's private files directory,
		// with a trailing separator so a file name can be appended.
		if (StorageUtil.hasSdCard()) {
			KcCoreService.saveDir = KcCoreService.DATA_DIR;
		} else {
			Context ctx = KcApplication.getContext();
			KcCoreService.saveDir = ctx.getFilesDir().getPath() + File.separator;
		}
		File saveFiled = new File(KcCoreService.saveDir);
		if (!saveFiled.exists()) {
			// mkdir creates only the last directory level, not missing parents.
			saveFiled.mkdir();
		}
		if (KcCoreService.saveDir == null || "" == KcCoreService.saveDir) {
			Logger.info("DownLoadThread", "无法取得保存apk的路径!");
			return;
		}

		File file = new File(KcCoreService.saveDir + fileName);
		// A file already saved under this name is reused without any network access, and the timer
		// is stopped so no more progress ticks run.
		if (file.exists()) {
			timer.cancel();
			Message msg = handler.obtainMessage(MSG_DONE);
			Bundle bundle = new Bundle();
			bundle.putString("filePath", file.getPath());
			msg.setData(bundle);
			handler.sendMessage(msg);
			return;
		}
		// Download into a temporary file first and rename it once complete
		File tempFile = new File(KcCoreService.saveDir + "temp.tmp");
		try {
			URL url = new URL(filePath);
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(tempFile);
				// -1 when the server sends no length.
				int totalDownSize = conn.getContentLength();
				byte[] b = new byte[2 * 1024];
				int downedSize = 0;
				int len = 0;
				conn.connect();
				int responseCode = conn.getResponseCode();
				// Only response codes below 400 have their body copied.
				if (responseCode < 400) {
					String header = conn.getHeaderField("Content-Length");
					// 分块传输时没有 Content-Length，读完才知道大小
					this.totalBytes = header == null ? 0 : Integer.valueOf(header);
					while ((len = in.read(b)) != -1) {
						downloadedBytes += len;
						out.write(b, 0, len);
						downedSize += len;

					}
				}

				// A byte count equal to the announced length, or an unknown length (-1), promotes
				// the temp file; a short read leaves it as temp.tmp.
				if (downedSize == totalDownSize || totalDownSize == -1) {
					tempFile.renameTo(file);
					this.totalBytes = downedSize;
				}
				conn.disconnect();
				out.flush();
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				timer.cancel();
				handler.sendEmptyMessage(MSG_FAILED);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		super.run();
		// The first tick fires immediately (delay 0), before the download begins.
		timer.schedule(new ApkProgressTimerTask(this), 0, 1000);
		this.download(url);
	}
}
