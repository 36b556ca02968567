/*
 * Rebuilds the core service's shared contact list from the phone's contacts cursor on a worker
 * thread. Each row's id, name and number are read, the number is normalised, and pinyin fields are
 * derived from the name. Consecutive rows of the same contact are merged into one item's number
 * list. On older platform levels the list is then bubble-sorted by sort key. Afterwards it loads
 * the common contact provider, broadcasts a refresh action, clears the dedup map, drops the
 * loading flag and releases the pinyin helper.
 */
package com.quadalor.service;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.quadalor.base.Logger;
import com.quadalor.base.db.provider.CommonContactProvider;
import com.quadalor.base.NamePinyin;
import com.quadalor.item.KcContactItem;
import com.quadalor.util.CallRecordUtil;
import com.quadalor.util.KcUtil;

class ContactLoader implements Runnable {

    private final Context context;
    private final int loadMode;

    ContactLoader(Context context, int loadMode) {
        this.context = context;
        this.loadMode = loadMode;
    }

    @Override
    public void run() {
        // Both shared collections are emptied first, so a reload starts from nothing; cacheMap
        // only serves duplicate checks within this run and is cleared again at the end.
        KcCoreService.cacheMap.clear();
        KcCoreService.contactItems.clear();
        Logger.info("CONTACTLIST", "-------CONTACTLIST1-------");
        try {
            Cursor cur = KcCoreService.queryPhoneContacts(context);
            // With no cursor the loading flag is reset here, because the early return skips
            // everything after the try, including the refresh broadcast.
            if (cur == null) {
                KcCoreService.isLoadingContacts = false;
                return;
            }
            // Only load mode 0 sends this early broadcast; every mode gets the refresh broadcast
            // sent at the end.
            if (cur.getCount() > 0) {
                if (loadMode == 0) {// 没有联系人时，不发广播
                    KcUtil.sendActionBroadcast(context, "com.dorveren.wldh.currentloadcontentlistaction");
                }

            }
            // Build.VERSION.SDK is the API level as a string. From FROYO up the contact id is read
            // from column 4, below it from column 3, and only this newer branch wraps each row in
            // its own try. In the older branch, one bad row ends the whole read through the outer
            // catch.
            int apilevel = Integer.parseInt(Build.VERSION.SDK);
            if (apilevel >= Build.VERSION_CODES.FROYO) {
                for (int i = 0; i < cur.getCount(); i++) {
                    try {
                        cur.moveToPosition(i);
                        String contactId = cur.getString(4);
                        String name = cur.getString(1);
                        name = NamePinyin.formatName(name);
                        String phone = "";
                        try {
                            // A failing number column is caught here, leaving phone as the empty
                            // string so the row is still processed.
                            phone = cur.getString(2).trim();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Spaces go before normalizing, which rejects them; dashes and spaces are
                        // stripped, so "138-0000 1111" becomes "13800001111".
                        String number = CallRecordUtil.contactsProvider.normalizePhoneNumber(phone.replaceAll(" ", ""));
                        number = number.replaceAll("-", "");
                        number = number.replaceAll(" ", "");
                        // A contact with an empty name takes its number as the name, so its pinyin
                        // fields and sort key are derived from the number instead.
                        if(name!=null&&name.length()==0){
                        	name = number;
                        }
                        // Rows whose id and number are already a key in cacheMap are skipped.
                        if (KcCoreService.cacheMap.get(contactId + ":" + number) == null) {
                            // Only the key's presence matters; the stored contactId value is not
                            // read in this class.
                            KcCoreService.cacheMap.put(contactId + ":" + number, contactId);
                            KcContactItem contact = new KcContactItem();
                            // The split parts go into fields by index: 0 to pinyinSyllables, 1 to
                            // pinyinInitials, 2 to pinyin and 3 to pinyinToNumber, and the sort
                            // key is computed from part 2.
                            String[] strArray = NamePinyin.getInstance().splitName(name);
                            contact.name = name;
                            contact.contactId = contactId;
                            contact.phoneNumber = number;
                            contact.pinyin = strArray[2];
                            contact.pinyinToNumber = strArray[3];
                            contact.pinyinSyllables = strArray[0];
                            contact.pinyinInitials = strArray[1];
                            contact.phoneNumbers.add(number);
                            contact.sortKey = NamePinyin.getInstance().getAlpha(strArray[2]);
                            // Only the last item is compared, so numbers merge only when the
                            // cursor returns a contact's rows next to each other. For example,
                            // rows (7,A),(7,B),(9,C) give two items, the first holding A and B,
                            // while (7,A),(9,C),(7,B) give three.
                            if (KcCoreService.contactItems != null && KcCoreService.contactItems.size() > 0) {
                                if (KcCoreService.contactItems.get(KcCoreService.contactItems.size() - 1).contactId.equals(contact.contactId)) {
                                    KcCoreService.contactItems.get(KcCoreService.contactItems.size() - 1).phoneNumbers.add(contact.phoneNumber);
                                } else {
                                    KcCoreService.contactItems.add(contact);
                                }
                            } else {
                                KcCoreService.contactItems.add(contact);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Older path: the id comes from column 3, there is no dash or space stripping
                // after normalizing, and each kept contact is logged.
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    String contactId = cur.getString(3);
                    String name = cur.getString(1);
                    name = NamePinyin.formatName(name);

                    String phone = cur.getString(2).trim();
                    phone = CallRecordUtil.contactsProvider.normalizePhoneNumber(phone);
                    if(name!=null&&name.length()==0){
                    	name = phone;
                    }
                    if (KcCoreService.cacheMap.get(contactId + ":" + phone) == null) {
                        KcCoreService.cacheMap.put(contactId + ":" + phone, contactId);
                        KcContactItem contact = new KcContactItem();
                        String[] strArray = NamePinyin.getInstance().splitName(name);
                        contact.name = name;
                        contact.contactId = contactId;
                        contact.phoneNumber = phone;
                        contact.pinyin = strArray[2];
                        contact.pinyinToNumber = strArray[3];
                        contact.pinyinSyllables = strArray[0];
                        contact.pinyinInitials = strArray[1];
                        contact.phoneNumbers.add(phone);
                        contact.sortKey = NamePinyin.getInstance().getAlpha(strArray[2]);
                        if (KcCoreService.contactItems != null && KcCoreService.contactItems.size() > 0) {
                            if (KcCoreService.contactItems.get(KcCoreService.contactItems.size() - 1).contactId.equals(contact.contactId)) {
                                KcCoreService.contactItems.get(KcCoreService.contactItems.size() - 1).phoneNumbers.add(contact.phoneNumber);
                            } else {
                                KcCoreService.contactItems.add(contact);
                            }
                        } else {
                            KcCoreService.contactItems.add(contact);
                        }
                        Logger.info("KcCoreService", "+++++++++++++++++++++" + contact.name + contact.phoneNumbers.toString());
                    }
                }
            }
            cur.close();
            //如果是2.2及以下版本
            if (KcUtil.sdkVersion <= Build.VERSION_CODES.FROYO) {
                // 对数据进行排序处理
                int i, j;
                // Bubble sort by sortKey, ignoring case, for KcUtil.sdkVersion at FROYO or lower,
                // so at FROYO itself both the newer read path and this sort run. After pass i the
                // i+1 largest keys sit at the end, so each pass stops i short. Equal keys are not
                // swapped, which keeps cursor order among them.
                for (i = 0; i < KcCoreService.contactItems.size(); i++) {
                    for (j = 0; j < KcCoreService.contactItems.size() - i - 1; j++) {
                        if ((KcCoreService.contactItems.get(j).sortKey.compareToIgnoreCase(KcCoreService.contactItems.get(j + 1).sortKey)) > 0) {
                            KcContactItem temp = KcCoreService.contactItems.get(j + 1);
                            KcCoreService.contactItems.set(j + 1, KcCoreService.contactItems.get(j));
                            KcCoreService.contactItems.set(j, temp);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a normal read or a caught exception alike, though not after the
        // null-cursor return.
        CommonContactProvider.loadContacts(context);
        
        KcUtil.sendActionBroadcast(context, "com.dorveren.wldh.refreshlistaction");
        // The map is cleared again so duplicate keys do not outlive this load, and the flag is
        // dropped only after the provider load and broadcast are done.
        KcCoreService.cacheMap.clear();
        KcCoreService.isLoadingContacts = false;
        NamePinyin.getInstance().release();
    }
}
