/*
 * Mirrors the real-name result handling used for login, but for the payment check owned by
 * PayAuthCheckCallback. A failure is passed to the session callback. A success saves auth, adult,
 * age and guard for the session's user, then either lets the payment continue or reopens
 * verification with a PayRealNameRetryCallback.
 */
package com.torvato.sdk.demo.app;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;

class RealNameResultCallback implements BundleResultCallback {
    final PayAuthCheckCallback owner;

    RealNameResultCallback(PayAuthCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(String msg) {
        owner.sessionCallback.callback.onFail(msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        boolean isAuth = bundle.getBoolean(StringDecoder.decode(""));
        boolean isAdult = bundle.getBoolean(StringDecoder.decode(""));
        int age = bundle.getInt(StringDecoder.decode(""));
        boolean isGuard = bundle.getBoolean(StringDecoder.decode(""));
        GameInfo.setUserAuth(owner.sessionCallback.manager.context, owner.sessionCallback.userId, isAuth);
        GameInfo.setUserAdult(owner.sessionCallback.manager.context, owner.sessionCallback.userId, isAdult);
        GameInfo.setUserAge(owner.sessionCallback.manager.context, owner.sessionCallback.userId, age);
        GameInfo.setUserGuard(owner.sessionCallback.manager.context, owner.sessionCallback.userId, isGuard);
        // Only the auth flag decides the branch; adult, age and guard are saved for later reads,
        // such as the age logic in SdkManager.checkAdultAge.
        if (isAuth) {
            owner.sessionCallback.callback.onSuccess();
        } else {
            owner.sessionCallback.manager.showRealNameVerify(owner.sessionCallback.manager.context, false, new PayRealNameRetryCallback(this));
        }
    }
}
