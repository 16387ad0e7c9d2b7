package com.cz365.qhb.wxapi;

import a.a.a.a.e_2;

import com.a.a.a.i;

import org.json.JSONObject;

class AccessTokenCallback extends i {

    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable arg2, JSONObject response) {
        activity.closeActivity();
    }

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject response) {
        activity.fetchUserInfo(response);
    }
}
