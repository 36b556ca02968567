/*
 * Empties the activity's search box on click and sets the cursor to position 0, the end of the now
 * empty text; an already empty box is left untouched.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener{
	
	final KcContactsSelectActivity activity;
	
	SearchClearClickListener(KcContactsSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(activity.mSearchEditText.getText().length()>0){
			activity.mSearchEditText.setText("");
			activity.mSearchEditText.setSelection(activity.mSearchEditText.getText().length());
		}
		
	}

}
