/*
 * Handles the answer to the password login request sent by the page's submit click. On failure the
 * submit button is enabled again and the error message is shown. On success the button is enabled
 * too, and the body goes through the login helper's dispatchHttpResult to
 * PasswordLoginResultCallback, which keeps this object.
 */
package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * 处理密码登录的HTTP响应回调
 */
class PasswordSubmitCallback implements HttpCallBack {
    final PasswordLoginPage.PasswordSubmitClickListener listener; // 发起请求的点击监听器
    /**
     * Kept so that PasswordLoginResultCallback can send the password on together with the checked
     * answer.
     */
    final String password; // 密码

    PasswordSubmitCallback(PasswordLoginPage.PasswordSubmitClickListener listener, String password) {
        this.listener = listener;
        this.password = password;
    }

    /**
     * 登录失败回调
     */
    @Override
    public void onFail(int errorCode, String errorMsg) {
        listener.owner.submitButton.setEnabled(true); // 重新启用登录按钮
        listener.owner.showToast(errorMsg); // 显示错误信息
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onSuccess(String response) {
        if (listener.owner.submitButton != null) {
            listener.owner.submitButton.setEnabled(true); // 重新启用登录按钮
        }
        // 分发登录结果到响应处理器
        listener.owner.loginContainer.getLoginHelper().dispatchHttpResult(response, new PasswordLoginResultCallback(this));
    }
}
