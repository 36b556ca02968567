// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// What a share carries: its text and title.
package com.umeng.socialize.media;

public class BaseShareContent {
	private String shareContent;
	private String title;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
