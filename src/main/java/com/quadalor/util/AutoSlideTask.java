package com.quadalor.util;

class AutoSlideTask implements Runnable {
	final SlideImageLayout owner;

	AutoSlideTask(SlideImageLayout layout) {
		owner = layout;
	}

	public void run() {
		synchronized (( owner).viewPager) {
			owner.currentPage = (owner.currentPage + 1) % owner.imageViews.size();
			( owner).handler
					.obtainMessage()
					.sendToTarget();
		}
	}
}
