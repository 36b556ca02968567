// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// The share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only five platforms; the Umeng SDK's enum also lists others, such as QZONE and EMAIL.
	 */
	SINA, SMS, WEIXIN, WEIXIN_CIRCLE, QQ
}
