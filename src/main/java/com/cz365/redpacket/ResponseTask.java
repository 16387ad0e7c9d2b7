package com.cz365.redpacket;

import org.json.JSONObject;

/** Hands a JSON response back to the owning activity. */
class ResponseTask implements Runnable {
    final JSONObject payload;
    final BaseActivity.MessageHandler handler;

    ResponseTask(BaseActivity.MessageHandler handler, final JSONObject payload) {
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Throws NullPointerException if the handler or its activity is null when this runs.
        handler.activity.loadWxLogin(payload);
    }
}
