/*
 * Every log method ends in log, which writes one info line under a fixed tag. With no data the
 * line is the event name alone. Otherwise it is the name, a separator and the data's string form.
 */
package com.torvato.sdk.mobile.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.mobile.utils.LogUtil;

import java.util.HashMap;

/**
 * The log core of the game layer: the lifecycle, account and role events the controller logs. This base writes
 * them to the SDK log; an analytics log core overrides what it reports.
 */
public class PlatformLogCore {
    private static final String TAG = StringDecoder.decode("");

    void log(String event, Object data) {
        // Null data keeps the line to the event name. Any other object is joined by string
        // concatenation, which prints its toString.
        LogUtil.infoWithTag(TAG, data == null ? event : event + StringDecoder.decode("") + data);
    }

    public void LogStart() {
        log(StringDecoder.decode(""), null);
    }

    public void LogResume() {
        log(StringDecoder.decode(""), null);
    }

    public void LogPause() {
        log(StringDecoder.decode(""), null);
    }

    public void LogStop() {
        log(StringDecoder.decode(""), null);
    }

    public void LogNewIntent(Intent intent) {
        log(StringDecoder.decode(""), intent);
    }

    public void LogActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes are logged, joined by a separator, and the returned
        // Intent is left out.
        log(StringDecoder.decode(""), requestCode + StringDecoder.decode("") + resultCode);
    }

    public void LogConfigurationChanged(Configuration newConfig) {
        log(StringDecoder.decode(""), newConfig);
    }

    public void LogRegister(Bundle params) {
        log(StringDecoder.decode(""), params);
    }

    public void LogLogin(Bundle params) {
        log(StringDecoder.decode(""), params);
    }

    public void LogRoleCreate(HashMap roleInfo) {
        // The role map is raw, so any map can be passed, and it is printed whole.
        log(StringDecoder.decode(""), roleInfo);
    }

    public void LogRoleEnterGame(HashMap roleInfo) {
        log(StringDecoder.decode(""), roleInfo);
    }

    public void LogRoleLevelUp(HashMap roleInfo) {
        log(StringDecoder.decode(""), roleInfo);
    }
}
