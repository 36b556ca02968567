// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// A QQ share also carries a link and an image.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
	private String targetUrl;
	private UMImage shareImage;

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	/**
	 * Kept but never shared, unlike Umeng's QQ share.
	 */
	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	@Override
	public String getShareContent() {
		return targetUrl == null ? super.getShareContent() : super.getShareContent() + " " + targetUrl;
	}
}
