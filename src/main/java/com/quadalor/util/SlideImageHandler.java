/*
 * Moves the owner's viewPager to owner.currentPage, ignoring the message contents.
 */
package com.quadalor.util;

import android.os.Handler;
import android.os.Message;

class SlideImageHandler extends Handler {
	final SlideImageLayout owner;

	SlideImageHandler(SlideImageLayout layout) {
		owner = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.viewPager.setCurrentItem(owner.currentPage);
	}
}
