/*
 * Handles the result of the authentication web dialog that PayOrderCallback opens on code 103. A
 * success stores the returned user token and passes the JSON to HeartbeatManager. It then either
 * repeats userPay with the same order and callback, or shows a tip. A failure goes straight to the
 * game's pay callback.
 */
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
    public void onFail(String message) {
        this.parent.parent.callback.onFail(message);
    }

    @Override
    public void onSuccess(String result) {
        try {
            // An empty result returns without calling the game's callback, so the payment flow
            // stops here.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject json = new JSONObject(result);
            String userToken = json.optString(StringDecoder.decode(""));
            GameInfo.setUserToken(this.parent.parent.context, userToken);
            HeartbeatManager.applyConfig(this.parent.parent.context, json);
            // The flag defaults to false, so a missing key leads to the tips view rather than a
            // retry.
            if (json.optBoolean(StringDecoder.decode(""), false)) {
                this.parent.parent.sdk.userPay(this.parent.parent.context, this.parent.parent.order, this.parent.parent.callback);
                return;
            }
            MViewUtil.showTips(this.parent.parent.context, json.optString(StringDecoder.decode(""), StringDecoder.decode("")), new AuthTipsListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
