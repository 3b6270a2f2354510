/*
 * Reads the JSON result of the action that AuthLoginView starts. It logs the whole object, then
 * either passes a token to requestVerification or picks one of three toasts from the ret code.
 */
package com.torvato.sdk.confuse.login;

import android.text.TextUtils;

import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.StringDecoder;

import org.json.JSONObject;

class AuthResultCallback implements TorvatoCallback {
    final AuthLoginView authLoginView;

    AuthResultCallback(AuthLoginView authLoginView) {
        this.authLoginView = authLoginView;
    }

    @Override
    public void callback(JSONObject object) {
        String prefix = StringDecoder.ee("");
        OUtils.log(prefix + object.toString());
        // A missing ret defaults to -5, and a missing submit defaults to 0. Both fall to the final
        // toast, so ret 0 with submit 0 also gets that generic message. Only ret 0 with submit 1
        // and a non-empty token starts verification.
        int ret = object.optInt(StringDecoder.ee(""), -5);
        int submit = object.optInt(StringDecoder.ee(""));
        String token = object.optString(StringDecoder.ee(""));
        if (ret == 0 && submit == 1 && !TextUtils.isEmpty(token)) {
            this.authLoginView.requestVerification(token);
        } else if (ret == -2) {
            this.authLoginView.showToast(StringDecoder.ee(""));
        } else if (ret == -4) {
            this.authLoginView.showToast(StringDecoder.ee(""));
        } else {
            this.authLoginView.showToast(StringDecoder.ee(""));
        }
    }
}
