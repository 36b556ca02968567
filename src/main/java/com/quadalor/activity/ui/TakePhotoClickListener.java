/*
 * Click handler for the camera entry of a BottomPanelDialog that calls KcMyMmActivity.openCamera,
 * with both references fixed at construction.
 */
package com.quadalor.activity.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the camera, but only when external storage is mounted; otherwise it shows a toast.
 */
class TakePhotoClickListener implements View.OnClickListener {

	final KcMyMmActivity activity;
	private final BottomPanelDialog dialog;

	TakePhotoClickListener(KcMyMmActivity activity, BottomPanelDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 检查sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			activity.openCamera();
		} else {
			// Any storage state other than MEDIA_MOUNTED, including a read-only mount, takes this
			// branch.
			Toast.makeText(activity.mContext, "无SD卡...", Toast.LENGTH_SHORT).show();
		}
		
		// The dialog is dismissed in both cases.
		dialog.dismiss();
	}
}
