/*
 * Wraps reloadPage on the bridge's activity as a Runnable so it can be posted to a thread.
 */
package com.cz365.redpacket;

class BaseActivityInnerRunnable implements Runnable {
    final BaseActivity.JsBridge owner;

    BaseActivityInnerRunnable(BaseActivity.JsBridge bridge) {
        this.owner = bridge;
    }

    public void run() {
        this.owner.baseActivity.reloadPage();
    }
}
