/*
 * Click handler bound to one contact item when its row is drawn. It uses the adapter's
 * package-visible context to start KcContactDetailsActivity, and it hands the -10 rows back to the
 * adapter.
 */
package com.quadalor.adapter;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;

/**
 * A type -10 row creates or adds a contact; any other row opens its details screen.
 */
class ContactItemClickListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	private final KcContactItem item;

	ContactItemClickListener(ContactsAdapter anAdapter, KcContactItem aItem) {
		adapter = anAdapter;
		item = aItem;
	}

	@Override
	public void onClick(View view) {
		if (item.type == -10) {
			adapter.callOrAddContact(item);
		} else {
			Intent intent = new Intent(adapter.context, KcContactDetailsActivity.class);
			intent.putExtra("CONTACTDETAILS", true);
			// putExtra accepts the item only because KcContactItem is Serializable or Parcelable;
			// the screen is started with the flag CONTACTDETAILS and the item under
			// CONTACTDETAILSDATA.
			intent.putExtra("CONTACTDETAILSDATA", item);
			adapter.context.startActivity(intent);
		}
	}
}
