/*
 * Turns each WebView download into an ACTION_VIEW intent for its url. The user agent, disposition,
 * mime type and size are ignored.
 */
package com.quadalor.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/*
 * 网页中的下载交给系统浏览器
 */
class HtmlDownloadListener implements DownloadListener {
	final KcHtmlActivity activity;

	HtmlDownloadListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
