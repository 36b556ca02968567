package com.quadalor.activity.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.KcContactItem;

/**
 * Lists a contact's numbers with their locations. setItem must run before the list asks for rows,
 * because item is dereferenced without a check.
 */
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
            holder.labelView = (TextView) view.findViewById(R.id.kc_contact_details_item_name);
            holder.valueView = (TextView) view.findViewById(R.id.kc_contact_details_item_value);
            view.setTag(holder);
        } else {
            holder = (PhoneItemViewHolder) view.getTag();
        }
        String s = "";
        String s1 = "";
        // phoneLocations can be shorter than phoneNumbers. A missing location is caught here and
        // the placeholder is shown.
        try {
            s = (String) item.phoneNumbers.get(i);
            s1 = (String) item.phoneLocations.get(i);
        } catch (Exception exception) {
            exception.printStackTrace();
            s1 = "";
        }
        holder.labelView.setText(s);
        // A null or empty location is shown as a fixed placeholder text.
        holder.valueView.setText(s1 != null && s1.length() > 0 ? s1 : "\u65E0");
        // A new listener is bound on each call. It captures this row's number and location, so a
        // recycled view dials the right entry.
        view.setOnClickListener(new PhoneItemClickListener(this, s, s1));
        return view;
    }
}
