package com.torvato.sdk.mobile.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.framework.utils.SdkBridge;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.m.model.bean.MsdkBean;

import java.util.HashMap;

/**
 * The platform base MsdkController drives: a channel platform or the default IFoxPlatform. It owns one
 * PlatformManager, through which the SDK's own login check and pay orders go.
 */
public abstract class PlatformCore {
    protected Context context;
    protected MsdkBean config;
    protected IFoxMsdkCallback sdkCallback;
    protected PlatformManager manager;

    /** Runs what the platform needs before the SDK config is read; the base needs nothing. */
    public void beforeInit(Context context, MResultCallback callback) {
        callback.onSuccess();
    }

    public void setPlatformConfig(MsdkBean config) {
        this.config = config;
    }

    /** Keeps the game's callback and creates the platform's manager; subclasses then start their own init. */
    public void doInit(Context context, String gameKey, IFoxMsdkCallback callback) {
        this.context = context;
        this.sdkCallback = callback;
        this.manager = new PlatformManager(context, this, callback);
    }

    /** Pays through the SDK's order: the answer decides between the SDK pay dialog and mUserPay. */
    public void userPay(Context payActivity, HashMap<String, String> payInfo) {
        manager.requestPayOrder(payInfo);
    }

    /** Extra device data the platform adds to the device report: the optional device SDK's info. */
    public String getExtData(Context context) {
        return SdkBridge.getSdkInfo(context);
    }

    public abstract void userLogin(Context loginActivity);

    /** Pays an order the SDK created through the platform's own payment. */
    public abstract void mUserPay(Context payActivity, HashMap<String, String> payInfo);

    public abstract void userSwitch(Context switchActivity);

    public abstract void userLogout(Context logoutActivity);

    public abstract void userExit(Context exitActivity);

    public abstract void openUserNameAuth(Context context, boolean b);

    public abstract void roleCreate(HashMap<String, String> roleInfo);

    public abstract void roleEnterGame(HashMap<String, String> roleInfo);

    public abstract void roleLevelUp(HashMap<String, String> roleInfo);

    public abstract void roleChangeName(HashMap<String, String> roleInfo);

    public abstract void serverSelect(HashMap<String, String> serverInfo);

    // Lifecycle of the game's activity, handed on by the controller; platforms override what they need.
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
