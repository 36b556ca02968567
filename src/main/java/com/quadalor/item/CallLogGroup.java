/*
 * Holds one serializable page of call-log entries, together with a paging cursor and a flag for
 * whether more entries exist. Callers fill the page by adding to the list that getLogs returns.
 */
package com.quadalor.item;

import java.io.Serializable;
import java.util.ArrayList;

public class CallLogGroup implements Serializable {

	private ArrayList logs = new ArrayList();

	private String cursor;

	private boolean hasMore;

	/**
	 * Returns null instead of throwing when the page has no entries.
	 */
	public CallLogItem getFirstLog() {
		return logs.size() > 0 ? (CallLogItem) logs.get(0) : null;
	}
	
	public void setCursor(String cursor){
		this.cursor = cursor;
	}
	
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	public int getCount() {
		return logs.size();
	}

	public boolean isHasMore() {
		return hasMore;
	}
	
	public ArrayList getLogs() {
		return logs;
	}

	public String getCursor() {
		return cursor;
	}
	
}
