package com.quadalor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for a tab bar: Robolectric's TabHost adds each tab's indicator view to the TabHost
 * itself, while a device's TabHost puts it into the TabWidget, where the app's tab screen reaches it
 * (getChildTabViewAt), and selects the current tab's indicator there, as a device's TabHost does on
 * each tab change. Named in robolectric.properties; the tabs' activities are started by Start.tab.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = shadowOf(spec).getIndicatorAsView();
        TabWidget bar = getTabWidget();
        if (indicator != null && bar != null) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            // a device's TabWidget gives an indicator inflated without parent an equal share of the bar
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            bar.addView(indicator);
        }
        select();
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        super.setCurrentTab(index);
        select();
    }

    @Implementation
    @Override
    protected void setCurrentTabByTag(String tag) {
        super.setCurrentTabByTag(tag);
        select();
    }

    /** Marks the current tab's indicator selected and the others not, as TabWidget.setCurrentTab does. */
    private void select() {
        TabWidget bar = getTabWidget();
        if (bar != null) {
            bar.setCurrentTab(getCurrentTab());
        }
    }
}
