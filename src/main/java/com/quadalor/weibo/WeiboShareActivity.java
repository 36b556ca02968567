/*
 * Entry point with no screen of its own. It reads the target name from about[0] of the
 * "AboutBusiness" extra, starts WebViewActivity for Sina, shares about[2] to Qzone or Tencent
 * Weibo when that account is bound, and otherwise starts Tencent authorization. It then finishes
 * in every case.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.AppConstants;

/**
 * 微博分享入口 (com.dorveren.intent.action.SHARE_WEIBO)：AboutBusiness = {微博名, 微博名, 分享内容}
 */
public class WeiboShareActivity extends Activity {
	/** 分享链接 */
	public static String shareUrl = AppConstants.DEFAULT_SHARE_URL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] about = getIntent().getStringArrayExtra("AboutBusiness");
		// A missing extra means Sina. Any other target needs an array of at least three entries,
		// because about[2] holds the content.
		String weiboName = about == null ? "sina" : about[0];
		if ("sina".equals(weiboName)) {
			startActivity(new Intent(this, WebViewActivity.class));
		} else if (WeiboSettings.getInstance().isBound(weiboName)) {
			if ("qzone".equals(weiboName)) {
				WeiboSettings.getInstance().shareToQzone(this, about[2]);
			} else {
				// Every bound name other than "qzone" goes to Tencent Weibo.
				WeiboSettings.getInstance().shareToTxwb(about[2], true);
			}
		} else {
			WeiboSettings.getInstance().startTencentAuth(this, weiboName);
		}
		// Runs after every branch, so this activity closes as soon as it has handed off.
		finish();
	}
}
