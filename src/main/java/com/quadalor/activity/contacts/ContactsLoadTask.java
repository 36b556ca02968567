/*
 * Runs an empty background step, then on the UI thread posts a ContactsRefreshRunnable for the
 * activity to the activity's handler.
 */
package com.quadalor.activity.contacts;

import android.os.AsyncTask;

/**
 * 异步任务，完成后投递刷新任务
 */
class ContactsLoadTask extends AsyncTask<Void, Void, Void> {
	final KcContactsListActivity activity;
	
	ContactsLoadTask(KcContactsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... s) {
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		activity.handler.post(new ContactsRefreshRunnable(activity));
	}
	
}
