/*
 * Shows a download screen that reads a description, an APK URL and a needStart flag from the
 * launching intent. It starts an ApkDownloader that reports back through mBaseHandler, and
 * handleBaseMessage reacts to each of its messages. Progress messages update a percentage text. A
 * done message either opens the package installer on the downloaded file or broadcasts the file
 * path as a plugin location, then closes the activity; a failure closes it and shows a toast.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.util.ApkDownloader;

import java.io.File;
import java.io.IOException;

public class KcDownloadActivity extends KcBaseActivity {
	private ApkDownloader downloader;

	private TextView desText;
	private TextView progressText;
	/**
	 * Read from the intent before the download begins and checked only when the done message
	 * arrives; false means the file path is broadcast instead of installed.
	 */
	private boolean needStart = false;

	private void startDownload() {
		// Views are looked up here, so this must run after setContentView in onCreate.
		desText = (TextView) findViewById(R.id.download_des_text);
		progressText = (TextView) findViewById(R.id.download_progress_text);

		Intent intent = getIntent();
		desText.setText(intent.getStringExtra("des"));
		needStart = intent.getBooleanExtra("needStart", false);
		// Passing mBaseHandler routes the downloader's progress, done and failed messages into
		// handleBaseMessage.
		downloader = new ApkDownloader(intent.getStringExtra("apkUrl"),
				mBaseHandler);
		downloader.start();

	}

	public void installApk(String path, Context context) {
		// The file is made readable by others before the installer intent is sent; exec or wait
		// failures are only printed and the install still proceeds.
		runChmod("644", path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is added because the passed context need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** 给手机目录授权 */
	public void runChmod(String permission, String path) {
		try {
			String cmd = "chmod " + permission + " " + path;
			Process process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
			process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case ApkDownloader.MSG_PROGRESS:
			int dlSize = msg.getData().getInt("dlsize");
			int maxSize = msg.getData().getInt("maxsize");
			int percent;
			if (maxSize == 0) {
				percent = 0;
			} else {
				// The long multiply keeps dlSize * 100 from overflowing int, e.g. 30,000,000 of
				// 60,000,000 bytes gives 50. A maxSize of zero shows 0% instead of dividing by
				// zero.
				percent = (int) (dlSize * 100L / maxSize);
			}
			progressText.setText("已更新（" + percent + "%），请稍后...");
			break;
		case ApkDownloader.MSG_DONE:
			if(needStart){
				
				String filePath = msg.getData().getString("filePath");
				installApk(filePath,mContext);
			}else{
				Intent startPluginIntent = new Intent("com.kc_startplugin");
				startPluginIntent.putExtra("pluginLocation", msg.getData().getString("filePath"));
				mContext.sendBroadcast(startPluginIntent);
			}

			
			// The activity closes whichever path was taken.
			finish();
			break;
		case ApkDownloader.MSG_FAILED:
			finish();
			mToast.show("文件下载失败，请稍后再试！", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_download_apk);

		initTitleNavBar();
		mTitleTextView.setText("应用更新");

		startDownload();
		KcApplication.getInstance().addActivity(this);

	}
}
