/*
 * Keeps the alphabet sidebar in step with the contacts list's scrolling. While the top visible row
 * is one of KcCoreService.dbItems, onScroll hides the letter overlay and un-highlights the
 * selected anchor. When scrolling stops, onScrollStateChanged takes the first letter of the first
 * visible contact's sortKey and highlights the matching anchor. State lives on the activity:
 * scrollState, currentLetter and selectedLetterId (-100 means no anchor), plus the parallel arrays
 * letters and letterViewIds.
 */
package com.quadalor.activity.contacts;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

class ContactsScrollListener implements AbsListView.OnScrollListener {
    final KcContactsListActivity activity;

    ContactsScrollListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Nothing happens until contactItems has been loaded.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (KcCoreService.contactItems == null) {
            return;
        }
        int contactCount = KcCoreService.contactItems.size();
        // While the top row is still one of the dbItems rows, the letter overlay is hidden and the
        // selected anchor goes back to the normal colour. selectedLetterId itself is kept.
        if (firstVisibleItem < KcCoreService.dbItems.size()) {

            if (activity.letterOverlay != null) {
                activity.letterOverlay.setVisibility(View.INVISIBLE);
            }
            // -100 is the "no anchor selected" value, so there is no view to recolour.
            if (activity.selectedLetterId != -100) {
                ((TextView) activity.findViewById(activity.selectedLetterId))
                        .setTextColor(activity.mContext.getResources().getColor(
                                R.color.quadalor_contacts_anchorpoint_color));
            }

        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is recorded for the activity before any branch runs.
        activity.scrollState = scrollState;
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                try {
                    String sortKey = "";
                    System.err.println("****" + view.getFirstVisiblePosition());
                    // Position 0 reads contactItems[0]. Any other position is shifted past one row
                    // and the dbItems rows. For example, with 3 dbItems, position 5 reads
                    // contactItems[1]. An out-of-range index, a null list or an empty sortKey
                    // throws, and the catch below only prints it.
                    if (view.getFirstVisiblePosition() == 0) {
                        sortKey = ((KcContactItem) KcCoreService.contactItems.get(view.getFirstVisiblePosition())).sortKey;
                    } else {
                        sortKey = ((KcContactItem) KcCoreService.contactItems.get(view.getFirstVisiblePosition() - 1 - KcCoreService.dbItems.size())).sortKey;
                    }
                    activity.currentLetter = sortKey.substring(0, 1);
                    Logger.info("KcBaseLibListActivity", (new StringBuilder("mCurrentLetter = ")).append(activity.currentLetter).toString());

                    // Highlight the anchor letter matching the first visible contact
                    int j = 1;
                    // The search starts at index 1, so letters[0] is never matched. It stops
                    // at the first match that differs from the current selection. The old anchor
                    // is reset before the new one is coloured.
                    do {
                        // letters[j] and letterViewIds[j] describe the same anchor. A letter equal
                        // to the current selection is skipped, so nothing is recoloured when the
                        // anchor hasn't changed.
                        if (activity.currentLetter.equals(activity.letters[j])
                                && activity.letterViewIds[j] != activity.selectedLetterId) {
                            if (activity.selectedLetterId != -100) {
                                ((TextView) activity.findViewById(activity.selectedLetterId))
                                        .setTextColor(activity.mContext.getResources().getColor(
                                                R.color.quadalor_contacts_anchorpoint_color));
                            }
                            activity.selectedLetterId = activity.letterViewIds[j];
                            ((TextView) activity.findViewById(activity.selectedLetterId))
                                    .setTextColor(activity.mContext.getResources().getColor(
                                            R.color.quadalor_contacts_anchorpoint_selected_color));
                            break;
                        }
                        j++;
                    } while (j < activity.letters.length);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                System.err.println("滚动中");
                break;
            case SCROLL_STATE_FLING:
                System.err.println("开始滚动");

                break;
            default:
                break;
        }
        // Only a touch-driven scroll hides the static search panel. Fling and idle leave it as it
        // is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KcContactsListActivity.searchPanel.setVisibility(View.GONE);
        }
    }
}
