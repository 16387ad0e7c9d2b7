/*
 * Wraps MainActivity.refreshUi as a Runnable so a refresh can be posted to a thread's queue.
 */
package com.cz365.redpacket;

class MainRefreshRunnable implements Runnable {
    final MainActivity mainActivity;

    MainRefreshRunnable(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void run() {
        this.mainActivity.refreshUi();
    }
}
