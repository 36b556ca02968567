/*
 * Lists the phone numbers of one KcContactItem given through setItem, one row each. A row shows
 * phoneNumbers[i] with phoneLocations[i] from the parallel list, and clicking the row dials that
 * number. setItem must come before the list asks for a count, since getCount dereferences item.
 */
package com.quadalor.activity.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.KcContactItem;

class PhoneListAdapter extends BaseAdapter {
    final KcContactDetailsActivity activity;
    KcContactItem item;
    private LayoutInflater inflater;

    public PhoneListAdapter(KcContactDetailsActivity kccontactdetailsactivity, Context context) {
        activity = kccontactdetailsactivity;
        inflater = LayoutInflater.from(context);
    }

    final void setItem(KcContactItem contactitem) {
        item = contactitem;
    }

    public int getCount() {
        // The row count follows phoneNumbers only, and phoneLocations is indexed as if it had the
        // same length.
        return item.phoneNumbers == null ? 0 : item.phoneNumbers.size();
    }

    public Object getItem(int i) {
        return item.phoneNumbers.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        PhoneItemViewHolder holder;
        if (view == null) {
            holder = new PhoneItemViewHolder(activity);
            view = inflater.inflate(R.layout.kc_contact_details_item, null);
            holder.numberView = (TextView) view.findViewById(R.id.kc_contact_details_item_name);
            holder.locationView = (TextView) view.findViewById(R.id.kc_contact_details_item_value);
            view.setTag(holder);
        } else {
            holder = (PhoneItemViewHolder) view.getTag();
        }
        String number = "";
        String location = "";
        try {
            number = (String) item.phoneNumbers.get(i);
            // A missing or shorter phoneLocations list throws here. The catch keeps the number
            // that was already read and blanks the location.
            location = (String) item.phoneLocations.get(i);
        } catch (Exception exception) {
            exception.printStackTrace();
            location = "";
        }
        holder.numberView.setText(number);
        // A null or empty location shows a fixed placeholder text instead.
        holder.locationView.setText(location != null && location.length() > 0 ? location : "\u65E0");
        // A new listener is set on every bind, so a recycled row dials its current number, not the
        // one it showed before.
        view.setOnClickListener(new PhoneItemClickListener(this, number, location));
        return view;
    }
}
