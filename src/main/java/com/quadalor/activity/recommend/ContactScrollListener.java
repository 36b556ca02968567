/*
 * Keeps the letter bar in step with scrolling by highlighting the entry for the top visible
 * contact's sort key and clearing the old one. At the top of the list it hides the overlay and
 * drops the highlight. It shares mSelectedLetterId (-100 meaning none), mLetters and mLetterIds
 * with onLetterSelected. Scroll-state changes are stored for HideLetterOverlayTask and also hide
 * the dial pad.
 */
package com.quadalor.activity.recommend;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

class ContactScrollListener implements AbsListView.OnScrollListener{
    final KcContactsSelectActivity mActivity;
    ContactScrollListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        int totalCount = 0;
        if (KcCoreService.contactItems != null) {
            totalCount = KcCoreService.contactItems.size();

            // Row 0 is the header view added in initViews, so when it is at the top no contact
            // letter applies.
            if (firstVisibleItem == 0) {

                if (mActivity.mLetterOverlay != null) {
                    mActivity.mLetterOverlay.setVisibility(View.INVISIBLE);
                }
                if (mActivity.mSelectedLetterId != -100) {
                    TextView letter = (TextView) mActivity.findViewById(mActivity.mSelectedLetterId);
                    letter.setTextColor(mActivity.mContext.getResources().getColor(
                            R.color.white_alph));
                    mActivity.mSelectedLetterId = -100;
                }

            } else if (KcCoreService.contactItems != null && mActivity.mLetterOverlay != null && totalCount > 0) {

                try {
                    // The header shifts rows by one, so visible row 5 maps to contactItems index
                    // 4; a sort key starting with "C" then matches mLetters[4] and highlights
                    // mLetterIds[4].
                    String sortKey = ((KcContactItem) KcCoreService.contactItems
                            .get(firstVisibleItem - 1)).sortKey;

                    mActivity.mCurrentLetter = sortKey.substring(0, 1);

                    // Starts at 1, skipping the "*" entry; the second condition skips the work
                    // when that letter is already highlighted.
                    for (int i = 1; i < mActivity.mLetters.length; i++) {

                        if (mActivity.mCurrentLetter.equals(mActivity.mLetters[i])
                                && mActivity.mLetterIds[i] != mActivity.mSelectedLetterId) {

                            if (mActivity.mSelectedLetterId != -100) {
                                TextView letter = (TextView) mActivity.findViewById(mActivity.mSelectedLetterId);
                                letter.setTextColor(mActivity.mContext.getResources().getColor(
                                        R.color.white_alph));
                            }
                            mActivity.mSelectedLetterId = mActivity.mLetterIds[i];
                            TextView letter = (TextView) mActivity.findViewById(mActivity.mSelectedLetterId);
                            letter.setTextColor(mActivity.mContext.getResources().getColor(
                                    R.color.green));
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, such as an index outside contactItems or an empty sort
                    // key, is printed and the highlight stays as it was.
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // HideLetterOverlayTask reads this value and hides the overlay only while it is idle.
        mActivity.mScrollState = scrollState;

        KcContactsSelectActivity.mDialPadLayout.setVisibility(View.GONE);

    }

}
