// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// The WeChat platform registration; it keeps the titles of a share.
package com.umeng.socialize.controller;

public class UMWXHandler {
	public String wxTitle;
	public String circleTitle;

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
