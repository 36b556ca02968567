// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// A share goes out as an Android intent: SMS through an SMS intent (ACTION_SENDTO smsto:), the other
// platforms as ACTION_SEND text/plain to an app that takes it. The listener hears onStart, then one
// onComplete: 200 when an app took the share, 40000 when none did.
package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity;
	private BaseShareContent shareMedia;
	private String shareContent;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent media) {
		shareMedia = media;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		directShare(context, platform, listener);
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		String text = shareMedia != null && shareMedia.getShareContent() != null
				? shareMedia.getShareContent() : shareContent;
		Intent intent;
		if (platform == SHARE_MEDIA.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text);
			if (shareMedia != null && shareMedia.getTitle() != null) {
				intent.putExtra(Intent.EXTRA_SUBJECT, shareMedia.getTitle());
			}
		}
		int code = 200;
		if (platform != SHARE_MEDIA.SMS && intent.resolveActivity(context.getPackageManager()) == null) {
			code = 40000;
		} else {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				code = 40000;
			}
		}
		listener.onComplete(platform, code, entity);
	}
}
