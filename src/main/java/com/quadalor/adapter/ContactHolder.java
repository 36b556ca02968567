/*
 * Caches the child views of one contact row so ContactsAdapter can rebind recycled rows without
 * searching the view tree each time. Each accessor calls findViewById on the row only while its
 * field is still null. A view that is missing from the layout therefore comes back null and is
 * searched for again on every call.
 */
package com.quadalor.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;

/**
 * Views of one contact row (layout contact_list_item), each looked up on first use and kept.
 */
class ContactHolder {
	final ContactsAdapter adapter;
	private final View row;
	private TextView headerView;
	private TextView nameView;
	private TextView summaryView;
	private TextView detailView;
	private TextView extraView;
	private LinearLayout summaryLayout;
	private ImageButton actionButton;

	ContactHolder(ContactsAdapter anAdapter, View aRow) {
		adapter = anAdapter;
		row = aRow;
	}

	/**
	 * The holder belongs to a single row view, so its cached views stay valid for as long as that
	 * row is recycled.
	 */
	TextView headerView() {
		if (headerView == null) {
			headerView = (TextView) row.findViewById(R.id.contact_item_header);
		}
		return headerView;
	}

	TextView nameView() {
		if (nameView == null) {
			nameView = (TextView) row.findViewById(R.id.contact_item_name);
		}
		return nameView;
	}

	TextView summaryView() {
		if (summaryView == null) {
			summaryView = (TextView) row.findViewById(R.id.contact_item_summary);
		}
		return summaryView;
	}

	TextView detailView() {
		if (detailView == null) {
			detailView = (TextView) row.findViewById(R.id.contact_item_detail);
		}
		return detailView;
	}

	TextView extraView() {
		if (extraView == null) {
			extraView = (TextView) row.findViewById(R.id.contact_item_extra);
		}
		return extraView;
	}

	LinearLayout summaryLayout() {
		if (summaryLayout == null) {
			summaryLayout = (LinearLayout) row.findViewById(R.id.contact_item_summary_layout);
		}
		return summaryLayout;
	}

	ImageButton actionButton() {
		if (actionButton == null) {
			actionButton = (ImageButton) row.findViewById(R.id.contact_item_action);
		}
		return actionButton;
	}
}
