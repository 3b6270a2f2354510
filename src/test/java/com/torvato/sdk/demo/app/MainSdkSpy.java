package com.torvato.sdk.demo.app;

import android.content.Context;

import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

/**
 * Stands in front of SdkManager's MainSdk and keeps the callback SdkManager hands it for login, switch and exit, whose
 * dialogs stop on a hidden service name before anything else can reach that callback. Every call goes on to the
 * MainSdk SdkManager made.
 */
public class MainSdkSpy extends MainSdk {
    private final MainSdk sdk;
    public SdkResultCallback handed;

    private MainSdkSpy(MainSdk sdk) {
        super(MainSdk.appContext);
        this.sdk = sdk;
    }

    public static MainSdkSpy install() {
        MainSdkSpy spy = new MainSdkSpy(SdkManager.getInstance().mainSdk);
        SdkManager.getInstance().mainSdk = spy;
        return spy;
    }

    @Override
    public void userLogin(Context context, SdkResultCallback callback) {
        handed = callback;
        sdk.userLogin(context, callback);
    }

    @Override
    public void userSwitch(Context context, SdkResultCallback callback) {
        handed = callback;
        sdk.userSwitch(context, callback);
    }

    @Override
    public void userExit(Context context, SdkResultCallback callback) {
        handed = callback;
        sdk.userExit(context, callback);
    }

    @Override
    public void userPay(Context context, PayInfo payInfo, SdkResultCallback callback) {
        sdk.userPay(context, payInfo, callback);
    }
}
