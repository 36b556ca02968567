/*
 * Long-press variant of the search-box clear: it empties the activity's search field and returns
 * true to consume the event, or returns false, leaving it unconsumed, when the field was already
 * empty.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class SearchClearLongClickListener implements View.OnLongClickListener{
	
	final KcContactsSelectActivity activity;
	
	SearchClearLongClickListener(KcContactsSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		if(activity.mSearchEditText.getText().length()>0){
    		activity.mSearchEditText.setText("");
    		activity.mSearchEditText.setSelection(activity.mSearchEditText.getText().length());
    		return true;
    	}
    		
		return false;
	}

}
