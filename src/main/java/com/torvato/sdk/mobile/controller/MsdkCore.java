/*
 * Hands every call of the game's API, unchanged and on the caller's thread, to the one
 * MsdkController built with the core. The controller holds the SDK's working state, and this class
 * keeps nothing but the three static modes. A game keeps one instance and calls doInit before the
 * rest. Lifecycle calls may still come before init has answered, because the controller holds them
 * until then.
 */
package com.torvato.sdk.mobile.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * IFoxMsdk's base: the API a game calls, each call handed to the MsdkController it holds, and the static launch and
 * login modes the SDK reads.
 */
public class MsdkCore implements MsdkInterface {
    /** How the game logs in: 1 the normal way, 2 the other way (read from the SDK properties at login). */
    public static int LAUNCH_TYPE = 1;
    /** Login answer mode: 2 keeps the answer's account for the next start. */
    public static int mode = 1;
    /** Login page mode: 2 opens the simple login page. */
    public static int loginMode = 1;

    /**
     * Final and built with the core, so every call below reaches this same controller for the life
     * of the object.
     */
    public final MsdkController logCoreManager = new MsdkController();

    @Override
    public void doInit(Context context, String gameKey, IFoxMsdkCallback msdkCallback) {
        // The game key and the game's callback go on as given, and the init's answer comes back
        // through that callback.
        logCoreManager.doInit(context, gameKey, msdkCallback);
    }

    @Override
    public void userLogin(Context loginActivity) {
        logCoreManager.userLogin(loginActivity);
    }

    @Override
    public void userSwitch(Context switchActivity) {
        logCoreManager.userSwitch(switchActivity);
    }

    @Override
    public void userLogout(Context logoutActivity) {
        logCoreManager.userLogout(logoutActivity);
    }

    @Override
    public void userPay(Context payActivity, HashMap<String, String> payInfo) {
        logCoreManager.userPay(payActivity, payInfo);
    }

    /**
     * Not part of MsdkInterface, so only callers holding an MsdkCore see it. PayTask runs the
     * controller's signAndPay with the controller's own context, while this call lets the caller
     * pass the activity.
     */
    public void signAndPay(Context payActivity, HashMap<String, String> payInfo) {
        logCoreManager.signAndPay(payActivity, payInfo);
    }

    @Override
    public void doExitGame(Context exitActivity) {
        logCoreManager.doExitGame(exitActivity);
    }

    @Override
    public void roleCreate(HashMap<String, String> roleInfo) {
        // Role and server reports go on as the game's maps. PlatformCore declares a matching
        // abstract method for each, so every platform must handle them.
        logCoreManager.roleCreate(roleInfo);
    }

    @Override
    public void roleEnterGame(HashMap<String, String> roleInfo) {
        logCoreManager.roleEnterGame(roleInfo);
    }

    @Override
    public void roleLevelUp(HashMap<String, String> roleInfo) {
        logCoreManager.roleLevelUp(roleInfo);
    }

    @Override
    public void roleChangeName(HashMap<String, String> roleInfo) {
        logCoreManager.roleChangeName(roleInfo);
    }

    @Override
    public void serverSelect(HashMap<String, String> serverInfo) {
        logCoreManager.serverSelect(serverInfo);
    }

    @Override
    public void openUserNameAuth(Context context, boolean b) {
        logCoreManager.openUserNameAuth(context, b);
    }

    /**
     * Marked deprecated. sendEventWithParams is the call that also carries event values with the
     * name.
     */
    @Deprecated
    public void sendEvent(String event) {
        logCoreManager.sendEvent(event);
    }

    public void sendEventWithParams(String eventName, String eventValues) {
        logCoreManager.sendEventWithParams(eventName, eventValues);
    }

    /**
     * Unlike the show methods below, it answers through a TorvatoCallback and not an AdCallback.
     */
    public void handleAdCall(Activity activity, JSONObject jo, TorvatoCallback result) {
        logCoreManager.handleAdCall(activity, jo, result);
    }

    /**
     * Each show method passes the activity, the ad's JSON settings and the AdCallback on to the
     * controller method of the same name.
     */
    public void showAd(Activity activity, JSONObject jo, AdCallback adCallback) {
        logCoreManager.showAd(activity, jo, adCallback);
    }

    public void showSplashAd(Activity activity, JSONObject jo, AdCallback adCallback) {
        logCoreManager.showSplashAd(activity, jo, adCallback);
    }

    public void showRewardVideo(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showRewardVideo(activity, obj, ad);
    }

    public void showInterstitialAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showInterstitialAd(activity, obj, ad);
    }

    public void showBannerAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showBannerAd(activity, obj, ad);
    }

    public void showFullScreenAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showFullScreenAd(activity, obj, ad);
    }

    public void showFeedAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showFeedAd(activity, obj, ad);
    }

    public void showNativeAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showNativeAd(activity, obj, ad);
    }

    public void showDrawAd(Activity activity, JSONObject obj, AdCallback ad) {
        logCoreManager.showDrawAd(activity, obj, ad);
    }

    @Override
    public void onStart() {
        // A start or resume that the controller marks pending before init is replayed by
        // SdkCallbackWrapper.onInitSuccess, so calling these early is allowed.
        logCoreManager.onStart();
    }

    @Override
    public void onRestart() {
        logCoreManager.onRestart();
    }

    @Override
    public void onResume() {
        logCoreManager.onResume();
    }

    @Override
    public void onPause() {
        logCoreManager.onPause();
    }

    @Override
    public void onStop() {
        logCoreManager.onStop();
    }

    @Override
    public void onDestroy() {
        logCoreManager.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        logCoreManager.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PlatformCore's lifecycle defaults do nothing, so a platform reacts only to the calls it
        // overrides.
        logCoreManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logCoreManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logCoreManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
