package com.torvato.sdk.mobile.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.sdk.mobile.utils.LogUtil;

import java.util.HashMap;

/**
 * The log core of the game layer: the lifecycle, account and role events the controller logs. This base writes
 * them to the SDK log; an analytics log core overrides what it reports.
 */
public class PlatformLogCore {
    private static final String TAG = "PlatformLogCore";

    void log(String event, Object data) {
        LogUtil.infoWithTag(TAG, data == null ? event : event + " " + data);
    }

    public void LogStart() {
        log("start", null);
    }

    public void LogResume() {
        log("resume", null);
    }

    public void LogPause() {
        log("pause", null);
    }

    public void LogStop() {
        log("stop", null);
    }

    public void LogNewIntent(Intent intent) {
        log("newIntent", intent);
    }

    public void LogActivityResult(int requestCode, int resultCode, Intent data) {
        log("activityResult", requestCode + "/" + resultCode);
    }

    public void LogConfigurationChanged(Configuration newConfig) {
        log("configurationChanged", newConfig);
    }

    public void LogRegister(Bundle params) {
        log("register", params);
    }

    public void LogLogin(Bundle params) {
        log("login", params);
    }

    public void LogRoleCreate(HashMap roleInfo) {
        log("roleCreate", roleInfo);
    }

    public void LogRoleEnterGame(HashMap roleInfo) {
        log("roleEnterGame", roleInfo);
    }

    public void LogRoleLevelUp(HashMap roleInfo) {
        log("roleLevelUp", roleInfo);
    }
}
