/*
 * Orders call log items by callTimestamp with the larger value first; for timestamps 200 and 100
 * it returns -1, so 200 is placed ahead.
 */
package com.quadalor.service;

import com.quadalor.item.CallLogItem;

import java.util.Comparator;

class DescendingItemComparator implements Comparator {
    public int compareItems(CallLogItem item1, CallLogItem item2) {
    	return (item1.callTimestamp > item2.callTimestamp)?-1:((item1.callTimestamp < item2.callTimestamp)?1:0);
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((CallLogItem)o1, (CallLogItem)o2);
    }
}
