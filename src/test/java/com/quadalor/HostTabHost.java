/*
 * Robolectric shadow for TabHost that makes tab indicators behave as on a device. addTab moves
 * each indicator into the TabWidget and gives it a click listener bound to this host. Every tab
 * change then re-marks the selected indicator through select. getCurrentTabView and getCurrentView
 * answer from that bar and from the tab content that Start.tab fills. It only works once the real
 * TabHost has a TabWidget, found through getTabWidget; before that, indicators stay where
 * Robolectric put them.
 */
package com.quadalor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for a tab bar: Robolectric's TabHost adds each tab's indicator view to the TabHost
 * itself, while a device's TabHost puts it into the TabWidget, where the app's tab screen reaches it
 * (getChildTabViewAt), and selects the current tab's indicator there, as a device's TabHost does on
 * each tab change. A tap on an indicator selects its tab in the TabHost that the tab was added to, as a
 * device's TabWidget reports it there. The current tab's view and indicator are those a device's TabHost
 * gives, so a tap on the open tab reaches the app's touch listeners. Named in robolectric.properties; the
 * tabs' activities are started by Start.tab.
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowTabHost {

    /**
     * The TabHost this shadow stands for; the click listeners select tabs on it.
     */
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        // Fetched after super.addTab, which has already attached the indicator to the TabHost.
        View indicator = shadowOf(spec).getIndicatorAsView();
        TabWidget bar = getTabWidget();
        // A null indicator, or a host without a TabWidget yet, keeps Robolectric's placement.
        if (indicator != null && bar != null) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            // a device's TabWidget gives an indicator inflated without parent an equal share of the bar
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // Appended last, so its child index in the bar equals its tab index, provided the bar
            // holds only indicators added here.
            bar.addView(indicator);
            // the TabWidget's own click listener reports to the TabHost inflated with it, not to this one
            indicator.setOnClickListener(new SelectTab(host, bar.getTabCount() - 1));
        }
        // Runs even when the indicator was not moved, so the bar's selection follows the host
        // after every add, including the first tab becoming current.
        select();
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        // Chaining super first means getCurrentTab already reports the new index when select runs.
        super.setCurrentTab(index);
        select();
    }

    @Implementation
    @Override
    protected void setCurrentTabByTag(String tag) {
        super.setCurrentTabByTag(tag);
        select();
    }

    /** The current tab's indicator in the TabWidget, as a device's TabHost gives it. */
    @Implementation
    protected View getCurrentTabView() {
        TabWidget bar = getTabWidget();
        // Reads the indicator by the host's current index. For example, current tab 2 gives the
        // bar's third child.
        return bar == null ? null : bar.getChildTabViewAt(getCurrentTab());
    }

    /**
     * The current tab's window as Start.tab shows it in the tab content. Its content frame is returned,
     * whose context is the tab's activity, as the window's is on the SDK that the manifest targets; on
     * SDK 35 a decor view's context is a DecorContext.
     */
    @Implementation
    @Override
    protected View getCurrentView() {
        // The host's context must be the Activity whose layout holds the standard tabcontent
        // frame, or the cast fails.
        ViewGroup content = (ViewGroup) ((Activity) host.getContext()).findViewById(android.R.id.tabcontent);
        if (content != null && content.getChildCount() > 0) {
            // The first child of tabcontent is the tab window's top view; the content frame below
            // it is returned.
            return content.getChildAt(0).findViewById(android.R.id.content);
        }
        // Before any tab window is shown, Robolectric's own answer is used.
        return super.getCurrentView();
    }

    /** Marks the current tab's indicator selected and the others not, as TabWidget.setCurrentTab does. */
    private void select() {
        TabWidget bar = getTabWidget();
        if (bar != null) {
            // Keeps the bar's selected indicator equal to the host's current tab.
            bar.setCurrentTab(getCurrentTab());
        }
    }

    /** A tap on tab index's indicator: the TabHost selects that tab, as on a device's TabWidget. */
    private static class SelectTab implements View.OnClickListener {
        final TabHost host;
        /**
         * Fixed when the tab is added, as the bar's count minus one. For example, the third tab
         * gets index 2.
         */
        final int index;

        SelectTab(TabHost host, int index) {
            this.host = host;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Goes through the real TabHost, so the overridden setCurrentTab also updates the
            // bar's selection.
            host.setCurrentTab(index);
        }
    }
}
