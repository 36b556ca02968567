/*
 * Part of the misc-widgets Panel replacement: tells the panel's listener that the panel is open
 * once the slide-in has ended.
 */
package org.miscwidgets.widget;

import android.view.animation.Animation;

class PanelSlideListener implements Animation.AnimationListener {
	final Panel panel;

	PanelSlideListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (panel.open && panel.listener != null) {
			panel.listener.b(panel);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
