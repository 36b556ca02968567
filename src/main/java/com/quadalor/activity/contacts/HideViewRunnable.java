package com.quadalor.activity.contacts;

import android.view.View;
import android.widget.AbsListView.OnScrollListener;

/**
 * 在滚动停止的状态下，隐藏加载视图
 */
class HideViewRunnable implements Runnable {
	final KcContactsListActivity activity;
	
	HideViewRunnable(KcContactsListActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Hides the view only once scrolling has stopped. During a scroll the letter overlay stays
		// visible.
		if (activity.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			activity.letterOverlay.setVisibility(View.INVISIBLE);
		}
	}
	
}
