/*
 * Handles the access-token reply in the WeChat login flow. A JSON success passes the token to
 * WXEntryActivity.fetchUserInfo for the next request, and a failure closes the activity.
 */
package com.cz365.qhb.wxapi;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class AccessTokenCallback extends JsonHttpResponseHandler {

    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        activity.closeActivity();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.fetchUserInfo(response);
    }
}
