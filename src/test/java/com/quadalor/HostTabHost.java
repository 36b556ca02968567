package com.quadalor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for a tab bar: Robolectric's TabHost adds each tab's indicator view to the TabHost
 * itself, while a device's TabHost puts it into the TabWidget, where the app's tab screen reaches it
 * (getChildTabViewAt). Named in robolectric.properties; the tabs' activities are started by Start.tab.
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
            bar.addView(indicator);
        }
    }
}
