/*
 * Binds a list of call records to rows of kc_contact_details_records_item. setItems swaps in the
 * list, and getView fills each row from the matching CallLogItem. A row is reused by keeping its
 * ContactDetailsViewHolder as the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.quadalor.activity.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.CallLogItem;
import com.quadalor.util.KcUtil;

import java.util.ArrayList;

class ContactDetailsAdapter extends BaseAdapter {
    /**
     * Raw list whose elements are cast to CallLogItem in getItem. Null until setItems is called,
     * and getCount treats null as an empty list.
     */
    private ArrayList items;
    final KcContactDetailsActivity activity;
    private LayoutInflater inflater;

    public ContactDetailsAdapter(KcContactDetailsActivity kccontactdetailsactivity, Context context) {
        activity = kccontactdetailsactivity;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList records) {
        items = records;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int i) {
        // With no list set this returns null instead of throwing.
        return items != null ? (CallLogItem) items.get(i) : null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ContactDetailsViewHolder holder;
        if (view == null) {
            holder = new ContactDetailsViewHolder(activity);
            view = inflater.inflate(R.layout.kc_contact_details_records_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.kc_contact_details_records_item_time);
            holder.typeView = (TextView) view.findViewById(R.id.kc_contact_details_records_item_call_type);
            holder.nameView = (TextView) view.findViewById(R.id.kc_contact_details_records_item_name);
            holder.phoneView = (TextView) view.findViewById(R.id.kc_contact_details_records_item_phone);
            view.setTag(holder);
        } else {
            holder = (ContactDetailsViewHolder) view.getTag();
        }
        CallLogItem calllogitem = (CallLogItem) getItem(i);
        // A directCall of 0 gets the incoming label. Every other value, not just 1, gets the
        // outgoing label.
        if (calllogitem.directCall == 0) {
            holder.typeView.setText(R.string.quadalor_contacts_incoming);
        } else {
            holder.typeView.setText(R.string.quadalor_contacts_outgoing);
        }
        Drawable drawable = null;
        // ctype picks the tag icon: "1" gives the phone tag, "2" the SMS tag, and anything else
        // the generic tag.
        if (calllogitem.ctype.equals("1")) {
            drawable = activity.getResources().getDrawable(R.drawable.recordlist_item_social_phone_tag);
        } else if (calllogitem.ctype.equals("2")) {
            drawable = activity.getResources().getDrawable(R.drawable.recordlist_item_social_sms_tag);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.recordlist_item_social_other_tag);
        }
        // setCompoundDrawables draws the drawable at its current bounds. Without setBounds it
        // would have zero size and show nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.timeView.setCompoundDrawables(drawable, null, null, null);

        holder.timeView.setText(KcUtil.formatTimestamp(Long.valueOf(calllogitem.callTimestamp)));
        // The name field shows the record's callNumber.
        holder.nameView.setText(calllogitem.callNumber);
        String location = "";
        // The row's own location is shown; without one, the field is blank.
        if (calllogitem.local != null && calllogitem.local.length() > 0) {
            location = calllogitem.local;
        }
        holder.phoneView.setText(location);
        return view;
    }


}
