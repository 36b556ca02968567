/*
 * Replacement for android-viewbadger's BadgeView (com.readystatesoftware.viewbadger.BadgeView): a
 * small TextView badge; b() hides it (the library's minified hide()).
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hides the badge. */
	public void b() {
		setVisibility(View.GONE);
	}
}
