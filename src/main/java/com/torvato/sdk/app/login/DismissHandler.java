/*
 * Dismisses a NoticeLoginDialog whenever a message is dispatched to it, after the default dispatch
 * has run, and then reports cancellation through that dialog's callback if one is set.
 * NoticeLoginDialog posts to it 500 ms after a back key press.
 */
package com.torvato.sdk.app.login;

import android.os.Handler;
import android.os.Message;

import com.torvato.open.utils.StringDecoder;

/**
 * 关闭处理器类
 * 关闭对话框并通知取消
 */
class DismissHandler extends Handler {

    final NoticeLoginDialog dialog;  // 公告登录对话框实例

    DismissHandler(NoticeLoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 消息分发
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // 关闭对话框
        dialog.dismiss();
        // 调用回调
        if (dialog.callback != null) {
            dialog.callback.onCancel(StringDecoder.decode(""));
        }
    }
}
