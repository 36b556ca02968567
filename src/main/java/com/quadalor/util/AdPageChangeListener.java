/*
 * Keeps SlideImageLayout.currentPage in step with the ViewPager by writing each selected index
 * into it. The scroll callbacks do nothing.
 */
package com.quadalor.util;

import android.support.v4.view.ViewPager;

/**
 * 记录当前显示的广告页
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final SlideImageLayout owner;

	AdPageChangeListener(SlideImageLayout layout) {
		owner = layout;
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
