/*
 * Declares the account SDK's calls a host game makes; user actions report through a callback
 * passed with each call, while switch and logout can also be heard through callbacks set in
 * advance.
 */
package com.torvato.sdk.s.core.interfaces;

import android.content.Context;

import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;

import java.util.HashMap;

/**
 * The account SDK's surface, held by MainSdk and by the demo's SdkManager.
 */
public interface SdkInterface {
    void init(Context context, String appId, ResultCallback callback);

    void userLogin(Context context, SdkResultCallback callback);

    void userPay(Context context, PayInfo payInfo, SdkResultCallback callback);

    void userSwitch(Context context, SdkResultCallback callback);

    void userLogout();

    void userExit(Context context, SdkResultCallback callback);

    /**
     * Role details go as a string map with no callback, so the caller hears no result.
     */
    void submitRoleInfo(HashMap<String, String> roleInfo);

    void setUserSwitchCallback(SdkResultCallback callback);

    void setUserLogoutCallback(SdkResultCallback callback);

    void onPause();

    void onResume();

    void onStop();
}
