/*
 * Replacement for the misc-widgets library's sliding Panel (org.miscwidgets.widget.Panel; its
 * method names are minified). A vertical LinearLayout: a(Context) opens it, the content is visible
 * at once and slides in from the window edge it sits on (top, or bottom for a bottom-gravity window)
 * with the interpolator set by a(Interpolator); the listener set by a(b) hears b(panel) when the
 * slide has ended and a(panel) when the open panel leaves the window.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {
	b listener;
	private Interpolator interpolator;
	boolean open;

	public Panel(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Sets the open/close listener. */
	public void a(b listener) {
		this.listener = listener;
	}

	/** Sets the interpolator of the slide. */
	public void a(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/** Opens the panel: content visible now, then the slide in. */
	public void a(Context context) {
		setVisibility(View.VISIBLE);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
		boolean fromBottom = false;
		ViewGroup.LayoutParams lp = getRootView().getLayoutParams();
		if (lp instanceof WindowManager.LayoutParams) {
			fromBottom = (((WindowManager.LayoutParams) lp).gravity
					& Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
		}
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromBottom ? 1f : -1f,
				Animation.RELATIVE_TO_SELF, 0f);
		slide.setDuration(750);
		if (interpolator != null) {
			slide.setInterpolator(interpolator);
		}
		slide.setAnimationListener(new PanelSlideListener(this));
		open = true;
		startAnimation(slide);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (open) {
			open = false;
			if (listener != null) {
				listener.a(this);
			}
		}
	}
}
