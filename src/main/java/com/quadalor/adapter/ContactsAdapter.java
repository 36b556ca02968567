/*
 * Binds contact items to rows in one of two modes. With selectMode true there is no check button,
 * and a click goes to ContactItemClickListener, or opens batch favorite selection for the
 * add-favorite row. With selectMode false, each row shows a check button, and clicks toggle the
 * item against a remaining-selection budget and report the change to the handler. setItems sets
 * groupType, which places the section headers. Subtitles show only while
 * KcContactsListActivity.searchActive is set.
 */
package com.quadalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.base.Logger;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DensityUtil;
import com.quadalor.util.KcUtil;
import com.quadalor.util.PrefKeys;

import java.util.ArrayList;

/**
 * 联系人列表下的 Adapter
 */
public class ContactsAdapter extends BaseAdapter implements Filterable {

	Context context = null;
	private boolean selectMode = true;  // 选择模式
	private ArrayList items = null;
	/**
	 * -1 hides all headers. 0 means an add-favorite row was prepended. Any other value is the
	 * position that gets the 全部联系人 header.
	 */
	private int groupType = 0;

	/**
	 * Remaining selections, taken from the size of KcCoreService.contactItems when the adapter is
	 * created. toggleItem spends and refunds it.
	 */
	private int maxCount = KcCoreService.contactItems.size();// 最大可选取个数

	/**
	 * Receives add and remove messages. Only the three-argument constructor sets it, so
	 * sendItemMessage needs that constructor.
	 */
	private Handler handler;

	public ContactsAdapter(Context aContext) {
		this.context = aContext;
	}

	public ContactsAdapter(Context aContext, boolean aSelectMode, Handler aHandler) {
		this.context = aContext;
		this.handler=aHandler;
		this.selectMode = aSelectMode;
	}

	/**
	 * 创建或编辑联系人
	 * 
	 * @param item
	 *            the person's contact record
	 */
	void callOrAddContact(KcContactItem item) {
		// Acts only on the two placeholder labels, prefilling the item's number as the phone. Any
		// other name does nothing.
		if (item.name.equals(PrefKeys.newContactLabel)) {
			Intent intent = new Intent(Intent.ACTION_INSERT); // Action属性
			intent.setData(ContactsContract.Contacts.CONTENT_URI); // Data属性
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.phoneNumber);
			context.startActivity(intent);
		} else if (item.name.equals(PrefKeys.addToExistingLabel)) {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/person");
			intent.setType("vnd.android.cursor.item/contact");
			intent.setType("vnd.android.cursor.item/raw_contact");
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.phoneNumber);
			context.startActivity(intent);
		}
	}

	/**
	 * 向 handler 发送联系人消息
	 * 
	 * @param item
	 *            联系人
	 * @param what
	 *            消息类型
	 */
	void sendItemMessage(KcContactItem item, int what) {
		// The item goes into the bundle under CONTACTINFO, and what carries ADD_CODE or
		// REMOVE_CODE from the listeners.
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putParcelable("CONTACTINFO", item);
		message.setData(bundle);
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * 高亮显示文本
	 * 
	 * @param item
	 *            一行联系人数据
	 * @param subtitleView
	 *            文本控件
	 */
	void bindSubtitle(KcContactItem item, TextView subtitleView) {
		// Types 0 and 1 highlight the primary text with its match, type 2 the secondary text, and
		// type 3 the detail with no match. Any other type leaves the text as it is.
		switch (item.type) {
			case 0:
			case 1:
				subtitleView.setText(KcUtil.highlightText(item.primaryText, item.secondaryText, item.phoneNumber, item.primaryMatch, item.type));
				break;
			case 2:
				subtitleView.setText(KcUtil.highlightText(item.secondaryText, null, item.phoneNumber, item.secondaryMatch, item.type));
				break;
			case 3:
				subtitleView.setText(KcUtil.highlightText(item.detail, null, item.phoneNumber, null, item.type));
				break;
		}
	}


	/**
	 * 设置所有联系人选择状态
	 * 
	 * @param state
	 *            选择状态
	 */
	public void setAllSelected(byte state) {

		// Changes the shared KcCoreService.contactItems, not this adapter's items, and leaves
		// maxCount unchanged.
		int imax = KcCoreService.contactItems.size();
		for (int i = 0; i < imax; i++) {
			KcContactItem item = (KcContactItem) KcCoreService.contactItems.get(i);
			item.checkState = state;
		}

		this.notifyDataSetChanged();
	}

	/**
	 * 
	 * @param max
	 *            最大可选取数
	 */
	public void setMaxCount(int max) {
		maxCount = max;
	}

	/**
	 * 切换选择状态
	 * 
	 * @param position
	 * @param item
	 */
	public void toggleItem(int position, KcContactItem item) {
		Logger.info("DGK", "maxCount = " + maxCount);
		// checkState 0 means selected. Unselecting returns one to the budget, and selecting spends
		// one but is refused at zero. For example, with maxCount 1 a first selection succeeds and
		// a second leaves its item unselected.
		if (item.checkState == 0) {
			item.checkState = -1;
			maxCount = maxCount + 1;
		} else if (maxCount != 0) {
			maxCount--;
			item.checkState = 0;
		}
		notifyDataSetChanged();
	}

	public void setItems(ArrayList aItems, int aGroupType) {
		this.groupType = aGroupType;
		// Non-zero group types keep the caller's list itself. Type 0 copies it behind a type -12
		// item, which becomes the add-favorite row at position 0.
		if (aGroupType != 0) {
			this.items = aItems;
		} else {   
			// 添加 已收藏 分组 只能用在第一组的位置  
			this.items = new ArrayList();
			KcContactItem favoriteItem = new KcContactItem();
			favoriteItem.type = -12; 
			this.items.add(favoriteItem);
			this.items.addAll(aItems);
		}	
	}


	@Override
	public int getCount() {
			if (items == null)
				return 0;
			return items.size();
	}


	@Override
	public Filter getFilter() {


		return new ContactFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ContactHolder holder;
		if (null == convertView) {
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.contact_list_item, null);
			holder= new ContactHolder(this, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ContactHolder) convertView.getTag();
		}

		final KcContactItem item = (KcContactItem) getItem(position);
		TextView headerView = holder.headerView();
		TextView nameView = holder.nameView();
		TextView summaryView = holder.summaryView();
		LinearLayout summaryLayout = holder.summaryLayout();
		TextView detailView = holder.detailView();
		TextView extraView = holder.extraView();
		ImageButton actionButton = holder.actionButton();

		// Unless groupType is -1, position 0 gets the favorites header. 全部联系人 goes at position 1
		// under type 0, or at position groupType otherwise.
		if (-1 == groupType) {
			headerView.setVisibility(View.GONE);
		} else if (0 == position) {
			headerView.setText("已收藏联系人");
			headerView.setVisibility(View.VISIBLE);
		} else if((0 == groupType && 1 == position) || position == groupType) {
			headerView.setText("全部联系人");
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
		
		nameView.setText(item.name);

		// Type -10 rows never show a summary. Other rows show one only while a search is active.
		if (item.type == -10) {
			summaryView.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
		} else {

			if (KcContactsListActivity.searchActive) {
				summaryView.setVisibility(View.VISIBLE);
				summaryLayout.setVisibility(View.VISIBLE);
				bindSubtitle(item, summaryView);
				detailView.setText(item.detail);
				extraView.setText(item.extra);
			} else {
				summaryView.setVisibility(View.GONE);
				summaryLayout.setVisibility(View.GONE);
			}
		}

		if (selectMode) {
			actionButton.setVisibility(View.GONE);
			// The add-favorite row gets a right-hand icon, a full-width blue label with a 25dp
			// right margin, and a click that opens batch selection.
			if(-12 == item.type){
				Drawable icon = context.getResources().getDrawable(R.drawable.contact_add_favorite_icon);
	            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, icon, null);
				LinearLayout.LayoutParams nameParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				nameParams.rightMargin = DensityUtil.dipToPx(context, 25.0F);
				nameView.setLayoutParams(nameParams);
				nameView.setText(Html.fromHtml("<font color='#058cc5'>"+"添加收藏"+"</font>"));
				view.setOnClickListener(new AddFavoriteListener(this));
			}else {
				// Resets the size and icon that a recycled add-favorite row may have left on the
				// name view.
				LinearLayout.LayoutParams nameParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				nameView.setLayoutParams(nameParams);
				nameView.setCompoundDrawables(null, null, null, null);
				view.setOnClickListener(new ContactItemClickListener(this, item));
			}
        } else {
 
			// The row and its button both toggle the item. The button shows check_on for
			// checkState 0.
			actionButton.setVisibility(View.VISIBLE);
            if (item.checkState == 0) {
                actionButton.setImageResource(R.drawable.check_on);
            } else {
            	actionButton.setImageResource(R.drawable.check_off);
            }
      				
			view.setOnClickListener(new FavoriteClickListener(this, item, position));
			actionButton.setOnClickListener(new FavoriteButtonListener(this, position, item));
        }

		// Type -10 rows hide the check button in either mode.
		if (item.type == -10) {
			actionButton.setVisibility(View.GONE);
		}

		return view;
	}

}
