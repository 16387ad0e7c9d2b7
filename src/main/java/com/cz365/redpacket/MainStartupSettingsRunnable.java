/*
 * Wraps MainActivity.applyStartupSettings as a Runnable so it can be posted and run later.
 */
package com.cz365.redpacket;

class MainStartupSettingsRunnable implements Runnable {
    final MainActivity mainActivity;

    MainStartupSettingsRunnable(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void run() {
        this.mainActivity.applyStartupSettings();
    }
}
