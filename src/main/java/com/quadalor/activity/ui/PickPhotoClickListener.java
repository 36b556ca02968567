/*
 * Click handler that ties one entry of a BottomPanelDialog to KcMyMmActivity.openGallery; both
 * references are fixed at construction.
 */
package com.quadalor.activity.ui;

import android.view.View;

/**
 * Opens the gallery, then dismisses the bottom panel dialog.
 */
class PickPhotoClickListener implements View.OnClickListener {

	final KcMyMmActivity activity;
	private final BottomPanelDialog dialog;

	PickPhotoClickListener(KcMyMmActivity activity, BottomPanelDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 打开相册
		activity.openGallery();

		dialog.dismiss();
	}
}
