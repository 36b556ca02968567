/*
 * Holds the left, middle and right name views of one three-column row.
 */
package com.quadalor.adapter;

import android.widget.TextView;

class ContactRowHolder {
	final ContactRowAdapter adapter;
	TextView nameViews[];

	ContactRowHolder(ContactRowAdapter anAdapter) {
		adapter = anAdapter;
	}
}
