package com.cz365.qhb.wxapi;

import a.a.a.a.e_2;

import com.a.a.a.i;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends i {

    final WXEntryActivity activity;
    final JSONObject token;

    UserInfoCallback(WXEntryActivity activity, JSONObject token){
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable arg2, JSONObject response) {
        activity.closeActivity();
    }

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject response) {
        try {
            // Fails when the response carries no unionid
            final String unionId = response.getString("unionid");
            activity.notifyLoginSuccess(token, response);
        } catch (JSONException e) {
            activity.closeActivity();
        }
    }
}
