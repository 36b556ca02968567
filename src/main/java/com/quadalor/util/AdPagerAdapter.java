/*
 * Serves SlideImageLayout's imageViews as ViewPager pages, and each page key is the View itself.
 * The View is added to the container when its page is created and removed when it is destroyed.
 */
package com.quadalor.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告图片页
 */
class AdPagerAdapter extends PagerAdapter {
	final SlideImageLayout owner;

	AdPagerAdapter(SlideImageLayout layout) {
		owner = layout;
	}

	@Override
	public int getCount() {
		return owner.imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) owner.imageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A plain identity check is enough because instantiateItem returns the same view it added.
		return view == object;
	}
}
