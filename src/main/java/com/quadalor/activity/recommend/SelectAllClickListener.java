/*
 * Select-all toggle used in batch remove, where the button's tag holds the next action: "yes"
 * selects all and "no" clears. Selecting all copies every contact from contactItems into the
 * selection, updates the delete-count label and tells the adapter 0. Clearing tells it ~0, which
 * is -1, matching the activity's convention. The tag must be non-null before the first click.
 */
package com.quadalor.activity.recommend;

import android.view.View;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

class SelectAllClickListener implements View.OnClickListener {
	final KcContactsSelectActivity mActivity;
	SelectAllClickListener(KcContactsSelectActivity activity) {
		mActivity = activity;
	}
	@Override
	public void onClick(View v) {
		// 友盟统计
		MobclickAgent.onEvent(mActivity.mContext, "g3GhooseAllClick");
		
		if (mActivity.mSelectAllButton.getTag().toString().equals("yes")) {
			// 如果是全选模式

			mActivity.mSelectedContacts.clear();

			mActivity.mSelectedContacts.addAll(KcCoreService.contactItems);
			if (mActivity.mBatchRemove) {
				mActivity.mActionButton.setText(mActivity.getResources()
						.getString(R.string.delete_text)
						+ "("
						+ mActivity.mSelectedContacts.size() + ")");
			}

			mActivity.mSelectAllButton.setTag("no");
			mActivity.mSelectAllButton.setText(mActivity.getResources()
					.getString(R.string.select_all_no_text));

			mActivity.mAdapter.setAllSelected((byte) 0);
		} else {

			mActivity.mSelectedContacts.clear();

			if (mActivity.mBatchRemove) {
				mActivity.mActionButton.setText(mActivity.getResources()
						.getString(R.string.delete_text)
						+ "(0)");
			}

			mActivity.mSelectAllButton.setTag("yes");
			mActivity.mSelectAllButton.setText(mActivity.getResources()
					.getString(R.string.select_all_text));

			mActivity.mAdapter.setAllSelected((byte) ~0);
		}

	}
}
