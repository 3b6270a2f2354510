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
    final Boolean autoLogin;
    final LoginResponseHandler manager;
    final JSONObject requestParams;
    final boolean silentLogin;
    final SdkResultCallback resultCallback;
    final JSONObject extraParams;

    LoginDialogCallback(LoginResponseHandler manager, Boolean autoLogin, boolean silentLogin, SdkResultCallback resultCallback, JSONObject requestParams, JSONObject extraParams) {
        this.manager = manager;
        this.autoLogin = autoLogin;
        this.silentLogin = silentLogin;
        this.resultCallback = resultCallback;
        this.requestParams = requestParams;
        this.extraParams = extraParams;
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showToast(this.manager.context, message);
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                String tokenKey = StringDecoder.decode("");
                String userToken = object.optString(tokenKey);
                GameInfo.setUserToken(this.manager.context, userToken);
                HeartbeatManager.applyConfig(this.manager.context, object);
                boolean passed = object.optBoolean(StringDecoder.decode(""), false);
                String tipsMessage =
                    object.optString(StringDecoder.decode(""), StringDecoder.decode(""));

                if (passed) {
                    this.manager.finishLogin(this.autoLogin, this.silentLogin, this.resultCallback, this.requestParams, this.extraParams);
                } else {
                    MViewUtil.showTips(this.manager.context, tipsMessage, new LoginTipsListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.resultCallback != null) this.resultCallback.onFail(StringDecoder.decode(""));
        }
    }
}
