/*
 * Runs on the thread that owns its Looper and turns numeric message codes into UI changes on the
 * shared StorageUtil state. Codes 0 and 1 drive an in-app progress dialog, codes 10 and 11 drive a
 * status-bar notification with id 0, and codes 2 and 12 show an error. ProgressTimerTask sends the
 * progress codes, and the handler reads maxSize and downloadedSize directly from StorageUtil.
 */
package com.quadalor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quadalor.R;

class DownloadHandler extends Handler
{
	final StorageUtil storageUtil;

	DownloadHandler(StorageUtil storageutil)
	{
		super();
		storageUtil = storageutil;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Code 0 means the download finished in dialog mode; the dialog is dismissed and the field
		// cleared.
		case 0:
			storageUtil.progressDialog.cancel();
			storageUtil.progressDialog = null;
			break;

		case 1:
			if (storageUtil.maxSize != 0)
			{
				// Sizes are shown in KB; for example maxSize 2,097,152 becomes 2048.
				int max = storageUtil.maxSize / 1024;
				int progress = storageUtil.downloadedSize / 1024;
				storageUtil.progressDialog.setMax(max);
				storageUtil.progressDialog.setMessage(String.format(storageUtil.context.getResources().getString(R.string.download_notification_content), max, progress));
				storageUtil.progressDialog.setProgress(progress);
			}
			break;

		case 2:
		case 12:
			Bundle bundle = msg.getData();
			// The sender must use the key spelled exactly "erormsg".
			String error = bundle.getString("erormsg");
			storageUtil.showError(error);
			break;

		case 11:
			String text;
			if (storageUtil.maxSize == 0)
			{
				// maxSize of 0 means the total is not known yet, so a preparing message replaces
				// the KB counts.
				text = storageUtil.context.getResources().getString(R.string.download_notification_content_prepare_download);
			}
			else
			{
				int max = storageUtil.maxSize / 1024;
				int progress = storageUtil.downloadedSize / 1024;
				text = storageUtil.context.getResources().getString(R.string.download_notification_content, max, progress);
			}
			storageUtil.notification.contentView.setTextViewText(R.id.text, text);
			// The progress bar takes raw byte counts, not KB.
			storageUtil.notification.contentView.setProgressBar(R.id.progressbar,
					storageUtil.maxSize, storageUtil.downloadedSize, false);
			storageUtil.notificationManager.notify(0, storageUtil.notification);
			break;

		case 10:
			storageUtil.notificationManager.cancel(0);
			break;
		}
	}
}
