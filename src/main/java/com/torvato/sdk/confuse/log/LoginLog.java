package com.torvato.sdk.confuse.log;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.game.http.SdkHttpApi;

/**
 * Sends the login record of the current user to the back end's event log.
 */
public class LoginLog {
    public static void send(Context context) {
        new SdkHttpApi(context).reportEvent(StringDecoder.decode(""), GameInfo.getUserId(context), false);
    }
}
