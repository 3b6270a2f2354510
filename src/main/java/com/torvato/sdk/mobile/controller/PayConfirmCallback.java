package com.torvato.sdk.mobile.controller;

import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.m.interfaces.MsdkCallback;

import java.util.HashMap;

/**
 * The debug confirm of a pay: confirmed, the order is checked and paid; cancelled, the game's pay fails.
 */
class PayConfirmCallback implements MsdkCallback {
    final MsdkController owner;
    final Context payActivity;
    final HashMap<String, String> payInfo;

    PayConfirmCallback(MsdkController controller, Context payActivity, HashMap<String, String> payInfo) {
        this.owner = controller;
        this.payActivity = payActivity;
        this.payInfo = payInfo;
    }

    @Override
    public void onSuccess(Bundle result) {
        owner.validateAndPay(payActivity, payInfo);
    }

    @Override
    public void onFail(String result) {
        owner.sdkCallback.onPayFail(result);
    }
}
