package com.quadalor.activity.contacts;

class ContactsRefreshRunnable implements Runnable {
    final KcContactsListActivity activity;

    ContactsRefreshRunnable(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Contacts are reloaded first, so refreshList draws the new data.
     */
    public void run() {
        activity.loadContacts();
        activity.refreshList();

    }

}
