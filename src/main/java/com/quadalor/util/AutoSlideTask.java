/*
 * Advances the owner's slideshow by one page, wrapping at the end; e.g. with 3 images page 2
 * becomes 0. It posts an empty message so SlideImageHandler applies the page on the handler's
 * thread.
 */
package com.quadalor.util;

class AutoSlideTask implements Runnable {
	final SlideImageLayout owner;

	AutoSlideTask(SlideImageLayout layout) {
		owner = layout;
	}

	public void run() {
		// No ads loaded yet: nothing to slide.
		if (owner.imageViews == null || owner.imageViews.size() == 0) {
			return;
		}
		synchronized (owner.viewPager) {
			owner.currentPage = (owner.currentPage + 1) % owner.imageViews.size();
			owner.handler
					.obtainMessage()
					.sendToTarget();
		}
	}
}
