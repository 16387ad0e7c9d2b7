/*
 * Calls showBanner on the listener's MainActivity; MainAdListener posts it to the UI thread.
 */
package com.cz365.redpacket;

class MainAdShowRunnable implements Runnable {
    final MainAdListener adListener;

    MainAdShowRunnable(MainAdListener listener) {
        this.adListener = listener;
    }

    public void run() {
        this.adListener.mainActivity.showBanner();
    }
}
