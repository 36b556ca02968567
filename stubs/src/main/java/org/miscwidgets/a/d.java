/*
 * Replacement for the misc-widgets library's elastic interpolator (minified name
 * org.miscwidgets.a.d): elastic easing (Penner) with an amplitude and a period, eased in, out or both.
 */
package org.miscwidgets.a;

import android.view.animation.Interpolator;

public class d implements Interpolator {
	private final c type;
	private final float amplitude;
	private final float period;

	public d(c type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	@Override
	public float getInterpolation(float t) {
		if (t <= 0f) {
			return 0f;
		}
		if (t >= 1f) {
			return 1f;
		}
		double a = amplitude;
		double p = period;
		double s;
		if (a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = p / (2 * Math.PI) * Math.asin(1 / a);
		}
		double w = 2 * Math.PI / p;
		switch (type) {
		case IN:
			t -= 1;
			return (float) (-(a * Math.pow(2, 10 * t) * Math.sin((t - s) * w)));
		case OUT:
			return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * w) + 1);
		default:
			double u = t * 2;
			if (u < 1) {
				u -= 1;
				return (float) (-0.5 * (a * Math.pow(2, 10 * u) * Math.sin((u - s) * w)));
			}
			u -= 1;
			return (float) (a * Math.pow(2, -10 * u) * Math.sin((u - s) * w) * 0.5 + 1);
		}
	}
}
