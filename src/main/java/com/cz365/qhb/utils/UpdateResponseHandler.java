/*
 * Turns the update server's JSON reply into an UpdateInfo and posts it to UpdateChecker's handler
 * as message 10. It does so only when every required field is present and non-empty and the remote
 * version code is higher than the installed one. Every path that offers no update, including parse
 * errors and HTTP failures, clears UpdateChecker.checking so a later check can run; when an update
 * is posted, the flag stays set.
 */
package com.cz365.qhb.utils;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResponseHandler extends JsonHttpResponseHandler {

    final Context context;

    UpdateResponseHandler(Context context){
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject updateContent) {

        try {
            // getString throws JSONException for a missing key, and the outer catch turns that
            // into a cleared flag.
            String versionCodeText = updateContent.getString("versionCode");
            String versionName = updateContent.getString("versionName");
            String downloadUrl = updateContent.getString("downurl");
            String title = updateContent.getString("title");
            String text = updateContent.getString("text");
            // optString returns an empty string for a missing key, so autoup is optional and only
            // the value "1" forces the update.
            String autoupText = updateContent.optString("autoup");

            if (versionCodeText == null || versionCodeText.length() == 0
                    || versionName == null || versionName.length() == 0
                    || downloadUrl == null || downloadUrl.length() == 0
                    || title == null || title.length() == 0
                    || text == null || text.length() == 0)
            {
                UpdateChecker.checking = false;
                return;
            }

            // A non-numeric code throws NumberFormatException, which is also caught below.
            int versionCode = Integer.parseInt(versionCodeText);

            PackageManager packageManager;
            PackageInfo packageInfo;
            try {
                packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

                // For example, an installed 12 against a remote "13" continues, while a remote
                // "12" or lower ends the check.
                if (packageInfo.versionCode >= versionCode) {
                    UpdateChecker.checking = false;
                    return;
                }

            } catch (PackageManager.NameNotFoundException e) {
                UpdateChecker.checking = false;
                return;
            }

            UpdateChecker.UpdateInfo info = new UpdateChecker.UpdateInfo();
            info.versionName = versionName;
            info.downloadUrl = downloadUrl;
            info.title = title;
            info.content = text;

            if(autoupText != null && autoupText.equals("1"))
                info.forced = true;
            else
                info.forced = false;

            Message msg = new Message();
            msg.what = 10;
            msg.obj = info;
            // Without a handler nothing is posted and checking stays set.
            if(UpdateChecker.handler != null)
                UpdateChecker.handler.sendMessage(msg);

        } catch (JSONException e) {
            UpdateChecker.checking = false;
        }catch (NumberFormatException ex){
            UpdateChecker.checking = false;
        }
    }

    /**
     * The three overloads cover object, string and array error bodies, and each one only clears
     * the flag.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject response) {
        UpdateChecker.checking = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        UpdateChecker.checking = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONArray errorResponse) {
        UpdateChecker.checking = false;
    }
}
