/*
 * Handles a login dialog's reply: a non-empty JSON reply has its token saved to GameInfo and its
 * settings passed to HeartbeatManager. A boolean flag in the reply then decides the next step:
 * either the arguments saved by the constructor go back to LoginResponseHandler.finishLogin, or
 * the reply's tips message is shown with a LoginTipsListener that holds this callback.
 */
package com.torvato.sdk.confuse.account;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.mobile.controller.HeartbeatManager;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

/**
 * 弹窗回调：保存令牌后继续登录，或展示服务端返回的提示
 */
class LoginDialogCallback implements DialogCallback {
    /**
     * Boxed, so it may be null; it is handed to finishLogin unchanged.
     */
    final Boolean isRegister;
    /**
     * Supplies the context for every toast, store and tips call, and is the object whose
     * finishLogin resumes the login.
     */
    final LoginResponseHandler manager;
    final JSONObject dataObj;
    final boolean isSwitchAccount;
    final SdkResultCallback resultCallback;
    final JSONObject resultObj;

    LoginDialogCallback(LoginResponseHandler manager, Boolean isRegister, boolean isSwitchAccount, SdkResultCallback resultCallback, JSONObject dataObj, JSONObject resultObj) {
        this.manager = manager;
        this.isRegister = isRegister;
        this.isSwitchAccount = isSwitchAccount;
        this.resultCallback = resultCallback;
        this.dataObj = dataObj;
        this.resultObj = resultObj;
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showToast(this.manager.context, message);
    }

    @Override
    public void onSuccess(String result) {
        try {
            // An empty or null reply ends here with no toast and no call on resultCallback.
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                String userToken = object.optString(StringDecoder.decode(""));
                // The token is stored before the flag is checked, so it is kept on the tips path
                // as well.
                GameInfo.setUserToken(this.manager.context, userToken);
                HeartbeatManager.applyConfig(this.manager.context, object);
                // A missing flag counts as false and leads to the tips dialog.
                boolean passed = object.optBoolean(StringDecoder.decode(""), false);
                String tipsMessage =
                    object.optString(StringDecoder.decode(""), StringDecoder.decode(""));

                if (passed) {
                    this.manager.finishLogin(this.isRegister, this.isSwitchAccount, this.resultCallback, this.dataObj, this.resultObj);
                } else {
                    MViewUtil.showTips(this.manager.context, tipsMessage, new LoginTipsListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for malformed JSON and for any exception thrown by the store, config, tips
            // or finishLogin calls above; resultCallback may be null, so it is checked first.
            if (this.resultCallback != null) this.resultCallback.onFail(StringDecoder.decode(""));
        }
    }
}
