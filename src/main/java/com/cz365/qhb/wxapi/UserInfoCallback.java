/*
 * Handles the user-info reply, the last step of the WeChat login flow. It keeps the token from the
 * previous step so WXEntryActivity can merge both and report them, and any failure closes the
 * activity.
 */
package com.cz365.qhb.wxapi;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends JsonHttpResponseHandler {

    final WXEntryActivity activity;
    final JSONObject token;

    UserInfoCallback(WXEntryActivity activity, JSONObject token){
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        activity.closeActivity();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Fails when the response carries no unionid
            response.getString("unionid");
            // This is reached only when unionid exists, so every reported login carries one.
            activity.notifyLoginSuccess(token, response);
        } catch (JSONException e) {
            activity.closeActivity();
        }
    }
}
