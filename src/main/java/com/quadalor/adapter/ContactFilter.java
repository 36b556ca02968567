/*
 * Runs contact search for ContactsAdapter on Android's Filter machinery. performFiltering works on
 * a background thread over the shared contactItems list, and publishResults hands the matched list
 * to the adapter on the UI thread and redraws it.
 */
package com.quadalor.adapter;

import android.widget.Filter;

import com.quadalor.service.KcCoreService;

import java.util.ArrayList;

/**
 * The adapter's Filter: matches KcCoreService.contactItems through the ranking in
 * activity.recommend.ContactFilter and shows the result without group headers.
 */
class ContactFilter extends Filter {
	final ContactsAdapter adapter;

	ContactFilter(ContactsAdapter anAdapter) {
		adapter = anAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		ArrayList list = com.quadalor.activity.recommend.ContactFilter.filterContacts(
				KcCoreService.contactItems, constraint.toString());
		FilterResults results = new FilterResults();
		results.values = list;
		results.count = list.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.setItems((ArrayList) results.values, -1);
		adapter.notifyDataSetChanged();
	}
}
