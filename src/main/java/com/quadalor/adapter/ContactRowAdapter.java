/*
 * Lays out a flat contact list as rows of three names. getCount rounds the item count up to whole
 * rows, and getItem slices out the items of one row. getView then writes those names into the
 * row's three text views and blanks unused cells. Rows are display only, as isEnabled refuses
 * every position.
 */
package com.quadalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

public class ContactRowAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Must be set through setItems before the list asks for a count, because getCount and getItem
     * read it without a null check.
     */
    private ArrayList items = null;

    public ContactRowAdapter(Context aContext) {
        this.context = aContext;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        int count = items.size();
        // Rounds up to whole rows: 7 items give 2 + 1 = 3 rows, and 6 items give 2.
        return (count % 3 == 0) ? count / 3 : count / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        int size = items.size();
        // With one to three items there is a single row, so the whole list is that row.
        if (size <= 3) {
            return items;// 不超过3个时返回全部
        } else {
            ArrayList oneItems = new ArrayList(3);
            // Copies indices position*3 through position*3+2, stopping at the end of the list. For
            // 7 items, row 2 holds only index 6.
            for (int i = position * 3; i < (position + 1) * 3
                    && i < size; i++) {
                oneItems.add(items.get(i));
            }
            return oneItems;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactRowHolder holder;
        if (null == convertView) {
            holder = new ContactRowHolder(this);

            // The context must be an Activity, because its inflater is used.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            convertView = inflater.inflate(R.layout.contact_row_three_columns, null);

            holder.nameViews = new TextView[3];
            holder.nameViews[0] = (TextView) convertView
                    .findViewById(R.id.textViewItemLeft);
            holder.nameViews[1] = (TextView) convertView
                    .findViewById(R.id.textViewItemMiddle);
            holder.nameViews[2] = (TextView) convertView
                    .findViewById(R.id.textViewItemRight);
            convertView.setTag(holder);
        } else {
            holder = (ContactRowHolder) convertView.getTag();
        }

        ArrayList rowItems = (ArrayList) getItem(position);
        // A row has at most three items, so the index always fits the three name views. Cells
        // beyond the row's items are cleared, as a recycled row still shows its old names.
        for (int i = 0; i < 3; i++) {
            holder.nameViews[i].setText(i < rowItems.size() ? ((KcContactItem) rowItems.get(i)).name : "");
        }

        return convertView;
    }

}
