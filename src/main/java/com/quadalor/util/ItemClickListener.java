/*
 * Opens the slideshow item on the owner's current page when clicked. Its email field selects the
 * action: "wap" opens KcHtmlActivity with the company field as url and name as title. "in" hands
 * the company field to KcUtil.handleUrl, and any other value does nothing.
 */
package com.quadalor.util;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.item.ContactRecord;

class ItemClickListener implements View.OnClickListener {
	final SlideImageLayout owner;

	ItemClickListener(SlideImageLayout layout) {
		owner = layout;
	}

	public void onClick(View v) {
		if (owner.ads != null) {
			// currentPage must be a valid index into ads, and getEmail must not return null.
			ContactRecord item = (ContactRecord) owner.ads
					.get(owner.currentPage);
			if (item.getEmail().equals("wap")) {
				Intent it = new Intent();
				it.putExtra("url", item.getCompany());
				it.putExtra("title", item.getName());
				it.setClass(owner.mContext, KcHtmlActivity.class);
				owner.startActivity(it);
			} else if (item.getEmail().equals("in")) {
				KcUtil.handleUrl(item.getCompany(),
						owner.mContext, item.getContactId(),
						item.getTitle());
			}
		}
	}
}
