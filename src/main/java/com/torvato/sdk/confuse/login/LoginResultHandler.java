/*
 * Forwards each message's login data to the container's shared LoginResponseHandler. It reports
 * through the container's internal result callback, not the outside one.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torvato.open.utils.StringDecoder;

/**
 * 登录结果处理器 - 将消息中携带的登录数据交给登录处理器
 */
class LoginResultHandler extends Handler {

    final PasswordLoginPage page; // 外部类引用

    LoginResultHandler(PasswordLoginPage page) {
        this.page = page;
    }

    /**
     * 处理消息，msg.obj 为携带登录数据的 Bundle
     */
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Bundle: any other object makes the cast throw, and a null obj fails at
        // the first getString.
        super.handleMessage(msg);

        // 从消息中提取登录结果数据
        Bundle data = (Bundle) msg.obj;

        // 分发登录结果到响应处理器
        page.loginContainer.getLoginHelper().handleLoginResponse(
                data.getString(StringDecoder.decode("")),
                data.getString(StringDecoder.decode("")),
                false,
                false,
                page.loginContainer.getResultCallbackHandler()  // 使用内部结果回调
        );
    }
}
