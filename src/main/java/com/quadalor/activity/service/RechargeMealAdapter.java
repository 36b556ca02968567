/*
 * List adapter for recharge plans that pairs titles and infos by index, one row per title. Rows
 * are inflated from recharge_meal_list_item once and reused through a RechargeMealViewHolder
 * stored in the view tag.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.R;

import java.util.ArrayList;

class RechargeMealAdapter extends BaseAdapter {
	final KcRechargeMealActivity activity;
	/**
	 * Raw lists whose elements are cast to CharSequence when a row is bound.
	 */
	private ArrayList titles = null;
	private ArrayList infos = null;
	private LayoutInflater inflater;

	public RechargeMealAdapter(KcRechargeMealActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据
	 * 
	 * @param titles
	 *            套餐标题
	 * @param infos
	 *            套餐内容
	 */
	public void setData(ArrayList titles, ArrayList infos) {
		// infos must hold at least as many entries as titles, because getView reads both at the
		// same position. The list is not notified here, so callers refresh it themselves.
		this.titles = titles;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null titles list yields zero rows, so the list stays empty until setData runs.
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles == null ? null : titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeMealViewHolder holder;

		// Only a fresh row needs inflating and its two views looked up; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			holder = new RechargeMealViewHolder(activity);
			convertView = inflater.inflate(R.layout.recharge_meal_list_item,
					null);
			holder.titleText = (TextView) convertView.findViewById(R.id.meal_title);
			holder.infoText = (TextView) convertView.findViewById(R.id.meal_info);
			convertView.setTag(holder);
		} else {
			holder = (RechargeMealViewHolder) convertView.getTag();
		}

		holder.titleText.setText((CharSequence) titles.get(position));
		holder.infoText.setText((CharSequence) infos.get(position));

		return convertView;
	}
}
