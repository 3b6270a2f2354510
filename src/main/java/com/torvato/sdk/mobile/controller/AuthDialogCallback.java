/*
 * Handles the result of the authentication web dialog that PayVerifyCallback opens when the pay
 * check returns status 103. A success string is parsed as JSON: the user token is stored through
 * GameInfo, heartbeat settings are applied, and an auth flag decides the next step. If the flag is
 * set, the pay order is sent again; otherwise a tip is shown whose confirmation ends the process.
 * A failure goes straight to the SDK pay-fail callback.
 */
package com.torvato.sdk.mobile.controller;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

class AuthDialogCallback implements DialogCallback {

    /**
     * parent.parent is the PayOrderCallback, which holds the manager and the original pay params
     * used below.
     */
    final PayVerifyCallback parent;

    /**
     * Ctor.
     *
     * @param verifyCallback the verify callback
     */
    AuthDialogCallback(PayVerifyCallback verifyCallback)
    {
        parent = verifyCallback;
    }

    @Override
    public void onFail(String result)
    {
        parent.parent.manager.sdkCallback.onPayFail(result);
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            // A null or empty result does nothing, and no pay callback fires in either direction.
            if (!TextUtils.isEmpty(result))
            {

                JSONObject json = new JSONObject(result);
                String token = json.optString(StringDecoder.decode(""));
                GameInfo.setUserToken(parent.parent.manager.activity, token);

                // Heartbeat config is applied before the auth flag is read, so the heartbeat can
                // start even when authentication is refused.
                HeartbeatManager.applyConfig(parent.parent.manager.activity, json);

                // The flag defaults to false, so a reply without it takes the tip-and-exit path.
                boolean authState = json.optBoolean(StringDecoder.decode(""),
                        false);
                String msg = json.optString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (authState)
                {
                    // Resends the order with the same params map, which starts the
                    // PayOrderCallback chain again.
                    parent.parent.manager.requestPayOrder(parent.parent.params);
                }
                else
                {
                    MViewUtil
                            .showTips(parent.parent.manager.activity, msg,
                                    new ExitCallback(this));
                }
            }
        }
        catch (Exception e)
        {
            // A parse error is only printed, and no pay callback is reported.
            e.printStackTrace();
        }
    }
}
