/*
 * Tab click handler for the contact details screen, with one instance per tab. The flag fixed at
 * construction decides the outcome. For the first tab it shows contentFrame, hides bottomLayout,
 * colours leftTab as selected and makes firstTabIndicator 4dp tall against 2dp for the second. The
 * other instance does the opposite.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.R;
import com.quadalor.util.DensityUtil;

class TabSwitchClickListener implements View.OnClickListener {
    final KcContactDetailsActivity activity;
    /**
     * Set once in the constructor and never changed, so repeated clicks on the same tab repeat the
     * same state.
     */
    private boolean selected;

    public TabSwitchClickListener(KcContactDetailsActivity kccontactdetailsactivity, boolean firstTab) {
        activity = kccontactdetailsactivity;
        selected = firstTab;
    }

    public void onClick(View view) {
        activity.contentFrame.setVisibility(selected ? View.VISIBLE : View.GONE);
        activity.bottomLayout.setVisibility(selected ? View.GONE : View.VISIBLE);
        activity.leftTab.setTextColor(activity.getResources().getColor(selected ? R.color.quadalor_contact_details_tab_selected_color : R.color.quadalor_contact_details_tab_normal_color));
        activity.rightTab.setTextColor(activity.getResources().getColor(!selected ? R.color.quadalor_contact_details_tab_selected_color : R.color.quadalor_contact_details_tab_normal_color));
        android.view.ViewGroup.LayoutParams firstParams = activity.firstTabIndicator.getLayoutParams();
        // dip2px turns dp into pixels, so the indicator thickness looks the same on any screen
        // density.
        firstParams.height = selected ? DensityUtil.dip2px(activity.mContext, 4F) : DensityUtil.dip2px(activity.mContext, 2.0F);
        // The changed params must be set back for the new height to take effect in layout.
        activity.firstTabIndicator.setLayoutParams(firstParams);
        android.view.ViewGroup.LayoutParams secondParams = activity.secondTabIndicator.getLayoutParams();
        secondParams.height = !selected ? DensityUtil.dip2px(activity.mContext, 4F) : DensityUtil.dip2px(activity.mContext, 2.0F);
        activity.secondTabIndicator.setLayoutParams(secondParams);
    }
}
