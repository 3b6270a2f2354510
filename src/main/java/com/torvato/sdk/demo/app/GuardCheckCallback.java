/*
 * Wraps a ResultCallback so that an upstream success must also pass a local check. Failures pass
 * through unchanged. A success is forwarded when the debug preference is on, or else when the
 * guard flag stored for the current user id is true, and otherwise turns into a failure with a
 * fixed message.
 */
package com.torvato.sdk.demo.app;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.ResultCallback;

class GuardCheckCallback implements ResultCallback {
    final SdkManager host;
    final Context context;
    final ResultCallback callback;

    GuardCheckCallback(SdkManager host, Context context, ResultCallback callback) {
        this.host = host;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(String result) {
        this.callback.onFail(result);
    }

    @Override
    public void onSuccess() {
        if (com.torvato.sdk.confuse.settings.SdkPreferences.isDebugOn(this.context)) {
            this.callback.onSuccess();
        } else if (GameInfo.getUserGuard(this.context, GameInfo.getUserId(this.context))) {
            this.callback.onSuccess();
        } else {
            this.callback.onFail(StringDecoder.decode(""));
        }
    }
}
