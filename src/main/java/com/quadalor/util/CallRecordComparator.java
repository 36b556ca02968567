/*
 * Orders call log groups newest first, judging each group only by the timestamp of its first log
 * entry.
 */
package com.quadalor.util;

import com.quadalor.item.CallLogGroup;
import com.quadalor.item.CallLogItem;

import java.util.Comparator;

class CallRecordComparator implements Comparator {

	/**
	 * Returns 1 when lhs is older, so with first timestamps 100 and 200 lhs sorts after rhs; each
	 * group needs at least one log.
	 */
	public int compareItems(CallLogGroup lhs, CallLogGroup rhs) {
		return ((CallLogItem) lhs.getLogs().get(0)).callTimestamp < ((CallLogItem) rhs.getLogs().get(0)).callTimestamp ? 1
				: ((CallLogItem) lhs.getLogs().get(0)).callTimestamp > ((CallLogItem) rhs.getLogs().get(0)).callTimestamp ? -1
						: 0;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareItems((CallLogGroup) object1, (CallLogGroup) object2);
	}

}
