/*
 * Chrome client whose only job is to close the HTML activity's progress dialog once page loading
 * reports 100 percent.
 */
package com.quadalor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HtmlChromeClient extends WebChromeClient {

	final KcHtmlActivity activity;

	HtmlChromeClient(KcHtmlActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.dismissProgressDialog();
		}
	}

}
