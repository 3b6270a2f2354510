package com.torvato.sdk.confuse.login;

import com.torvato.sdk.framework.http.HttpCallBack;

/**
 * 处理密码登录的HTTP响应回调
 */
class PasswordSubmitCallback implements HttpCallBack {
    final PasswordLoginPage.PasswordSubmitClickListener loginPage; // 发起请求的点击监听器
    final String password; // 密码

    PasswordSubmitCallback(PasswordLoginPage.PasswordSubmitClickListener listener, String password) {
        this.loginPage = listener;
        this.password = password;
    }

    /**
     * 登录失败回调
     */
    @Override
    public void onFail(int errorCode, String errorMsg) {
        loginPage.owner.submitButton.setEnabled(true); // 重新启用登录按钮
        loginPage.owner.showToast(errorMsg); // 显示错误信息
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onSuccess(String response) {
        if (loginPage.owner.submitButton != null) {
            loginPage.owner.submitButton.setEnabled(true); // 重新启用登录按钮
        }
        // 分发登录结果到响应处理器
        loginPage.owner.loginContainer.getLoginHelper().dispatchHttpResult(response, new PasswordLoginResultCallback(this));
    }
}
