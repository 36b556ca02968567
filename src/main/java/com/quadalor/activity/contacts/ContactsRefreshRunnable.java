package com.quadalor.activity.contacts;

class ContactsRefreshRunnable implements Runnable {
    final KcContactsListActivity activity;

    ContactsRefreshRunnable(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Sets up the letter bar's touch handling, then adds the letter overlay window that letter
     * taps and scrolling show.
     */
    public void run() {
        activity.initAlphabetBar();
        activity.showLetterOverlay();

    }

}
