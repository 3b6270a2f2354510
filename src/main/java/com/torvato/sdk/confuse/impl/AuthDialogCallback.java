package com.torvato.sdk.confuse.impl;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.mobile.controller.HeartbeatManager;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

class AuthDialogCallback implements DialogCallback {
    final PayOrderCallback parent;

    AuthDialogCallback(PayOrderCallback payOrderCallback) {
        this.parent = payOrderCallback;
    }

    @Override
    public void onFail(String str) {
        this.parent.parent.callback.onFail(str);
    }

    @Override
    public void onSuccess(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString(StringDecoder.decode(""));
            GameInfo.setUserToken(this.parent.parent.context, optString);
            HeartbeatManager.applyConfig(this.parent.parent.context, jSONObject);
            if (jSONObject.optBoolean(StringDecoder.decode(""), false)) {
                MainSdk mainSdk = this.parent.parent.sdk;
                mainSdk.userPay(this.parent.parent.context, this.parent.parent.order, this.parent.parent.callback);
                return;
            }
            MViewUtil.showTips(this.parent.parent.context, jSONObject.optString(StringDecoder.decode(""), StringDecoder.decode("")), new AuthTipsListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
