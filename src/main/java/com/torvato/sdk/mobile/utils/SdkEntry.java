/*
 * Static facade that forwards to crypto, web-dialog and flow helpers, plus an instance method that
 * opens the customer-service screen. openCustomerService builds role parameters from the context
 * and URL, and starts the activity only when that result is non-empty; the extra it passes holds
 * those parameters, not the raw URL.
 */
package com.torvato.sdk.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.confuse.flow.FlowRunner;
import com.torvato.sdk.confuse.flow.FlowTask;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.m.activity.SdkCustomerServiceActivity;
import com.torvato.sdk.game.http.RoleParamBuilder;

public class SdkEntry {
    public static String encrypt(Context context, String key) {
        return CipherUtil.encrypt(context, key);
    }

    public static String decrypt(Context context, String key) {
        return CipherUtil.decrypt(context, key);
    }

    public void openCustomerService(Context context, String url) {
        String roleParams = new RoleParamBuilder().buildRoleParams(context, url);
        // A null or empty result ends the call silently: no activity starts and the caller gets no
        // signal.
        if (TextUtils.isEmpty(roleParams) == true) {
            return;
        }
        Intent intent = new Intent(context, SdkCustomerServiceActivity.class);
        // NEW_TASK lets startActivity work when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode("dXJs"), roleParams);
        context.startActivity(intent);
    }

    public static void showWebDialog(Context context, String url, boolean fullScreen, boolean landscape, ResultCallback callback) {
        SdkWebManager.showSdkWebDialog(context, url, fullScreen, landscape, callback);
    }

    public static void showPayDialog(Context context, String url, PayInfo payInfo, SdkResultCallback callback) {
        SdkWebManager.showSdkPayDialog(context, url, payInfo, callback);
    }

    public static String combineStrings(String first, String second) {
        return CipherUtil.combine(first, second);
    }

    public static void startFlow(Context context, FlowTask flowTask) {
        // A new FlowRunner is created per call, so separate calls share no runner through this
        // method.
        new FlowRunner(context).start(context, flowTask);
    }
}
