/*
 * Reacts to the auto-login dialog that MainSdk.showAutoLogin opens for a saved account. When the
 * dialog reports its end, the stored name, display name and token are sent through ApiClient, and
 * LoginCallback carries the reply on. Choosing to switch account opens the normal login dialog
 * instead. The cached flag is only passed forward to UserInfoCallback.
 */
package com.torvato.sdk.confuse.impl;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.app.login.AutoLoginDialog;

class AutoLoginHandler implements AutoLoginDialog.AutoLoginListener {
    final SdkResultCallback callback;
    final boolean cached;
    final MainSdk sdk;
    final String userName;
    final String userVname;

    AutoLoginHandler(MainSdk mainSdk, SdkResultCallback sdkResultCallback, String userName, String userVname, boolean cached) {
        this.sdk = mainSdk;
        this.callback = sdkResultCallback;
        this.userName = userName;
        this.userVname = userVname;
        this.cached = cached;
    }

    @Override
    public void autoEnd() {
        String userToken = GameInfo.getUserToken(MainSdk.appContext);
        this.sdk.apiClient.sendPayload(this.userName, this.userVname, userToken, new LoginCallback(this), false, CommonUtil.getStringByName(StringDecoder.decode(""), MainSdk.appContext));
    }

    @Override
    public void clickSwitch() {
        this.sdk.showLoginDialog(MainSdk.appContext, this.callback);
    }
}
