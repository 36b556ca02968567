/*
 * Shows a loaded banner image in the recharge screen's GifView, then hides the loading and default
 * banner views.
 */
package com.quadalor.activity.recharge;

import android.net.Uri;
import android.view.View;

import com.ant.liao.GifView;
import com.quadalor.util.ImageSource;
import com.quadalor.util.LoadCallback;
import com.quadalor.util.LoadResult;

/**
 * banner图下载完成后显示
 */
class BannerLoadCallback implements LoadCallback {
	final KcRechargeMain activity;

	BannerLoadCallback(KcRechargeMain activity) {
		this.activity = activity;
	}

	public void onLoaded(LoadResult result) {
		GifView gv = activity.bannerGifView;
		ImageSource source = result.getContent();
		// The result's key must equal the view's tag, so a result for an earlier request is
		// dropped. getKey must not return null.
		if (result.getKey().equals(gv.getTag()) && source != null) {
			Uri uri = source.getUri();
			if (uri != null) {
				// Stream sources are opened through the content resolver and fed to the GIF view.
				// Any other source type goes to setImageURI by uri.
				if (source.getSourceType() == ImageSource.SOURCE_TYPE_STREAM) {
					try {
						// If opening the stream fails, the error is printed and the views below
						// are still switched, without a new image.
						gv.setGifImage(activity.getContentResolver().openInputStream(uri));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					gv.setImageURI(uri);
				}
				gv.setVisibility(View.VISIBLE);
				activity.loadingImageView.setVisibility(View.GONE);
				activity.defaultBannerLayout.setVisibility(View.GONE);
			}
		}
	}
}
