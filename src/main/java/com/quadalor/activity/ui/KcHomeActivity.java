package com.quadalor.activity.ui;

/**
 * The main tab screen as its tabs see it.
 */
public interface KcHomeActivity {
    /**
     * Hides the other tabs and shows the dial bar while the dial tab has input, or the reverse.
     */
    void setTabsHidden(boolean hidden);

    /**
     * Starts or stops the automatic sliding of the home screen's ad pictures.
     */
    void setAutoSlide(boolean auto);
}
