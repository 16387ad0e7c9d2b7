/*
 * Starts a single asynchronous fetch of the update description and keeps the caller's handler in a
 * static field, which UpdateResponseHandler posts to.
 */
package com.cz365.qhb.utils;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;

public class UpdateChecker {

    private static String updateUrl = "https://updates.example/update/app.json";
    private static Context context;
    static Handler handler;

    public static class UpdateInfo {
        public String versionName;
        public String downloadUrl;
        public String title;
        public String content;
        public boolean forced;
    }

    /**
     * Blocks overlapping checks. The response handler clears it whenever no update is offered;
     * when an update is offered, resetChecking must be called before another check can run.
     */
    static boolean checking = false;

    public static void resetChecking(){
        checking = false;
    }


    public static void checkUpdate(Context context, Handler handler) {

        // Skip check
        if (checking)
            return;

        checking = true;

        UpdateChecker.context = context;
        UpdateChecker.handler = handler;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(updateUrl, new UpdateResponseHandler(context));
    }
}
