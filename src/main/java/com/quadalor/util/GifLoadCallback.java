/*
 * Puts a finished load into the GifView inside the owner's viewPager whose tag equals the result
 * key. Stream sources are opened through the content resolver; other types go through setImageURI.
 * A missing view, content or URI means nothing happens.
 */
package com.quadalor.util;

import android.net.Uri;

import com.ant.liao.GifView;

class GifLoadCallback implements LoadCallback {
	final SlideImageLayout owner;

	GifLoadCallback(SlideImageLayout layout) {
		owner = layout;
	}

	public void onLoaded(LoadResult result) {
		GifView gv = (GifView) owner.viewPager.findViewWithTag(result.getKey());
		ImageSource source = result.getContent();
		if (gv != null && source != null) {
			Uri uri = source.getUri();
			if (uri != null) {
				if (source.getSourceType() == ImageSource.SOURCE_TYPE_STREAM) {
					try {
						// Failures opening the stream are only printed; the view keeps its
						// previous image.
						gv.a(owner.getContentResolver()
								.openInputStream(uri));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					gv.setImageURI(uri);
				}
			}
		}
	}
}
