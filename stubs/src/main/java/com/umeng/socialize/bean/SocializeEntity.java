// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// The share session a result belongs to; the app only passes it through.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
