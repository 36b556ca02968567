// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// An image to share, given by a local path or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String location;

	public UMImage(Context context, String location) {
		this.location = location;
	}
}
