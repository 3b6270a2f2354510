package com.torvato.sdk.framework.utils;

import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;

import org.json.JSONObject;

/** An ad's answer for {@link AdSession#handleAction}: passed on to the game's callback, if any. */
class AdResultCallback implements AdCallback {
    final TorvatoCallback result;

    AdResultCallback(TorvatoCallback result) {
        this.result = result;
    }

    @Override
    public void callback(JSONObject object) {
        if (result != null) {
            result.callback(object);
        }
    }
}
