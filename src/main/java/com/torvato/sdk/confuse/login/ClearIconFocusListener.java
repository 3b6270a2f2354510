/*
 * Shows the page's clear button while the field it is attached to has focus, and sets it to GONE
 * when focus leaves. It reads the page's clearButton directly, so that view must be bound before
 * focus first changes.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;

/**
 * 清除图标焦点监听器 - 控制清除按钮的显示/隐藏
 */
class ClearIconFocusListener implements View.OnFocusChangeListener {
    final PasswordLoginPage page; // 外部类引用

    ClearIconFocusListener(PasswordLoginPage page) {
        this.page = page;
    }

    /**
     * 焦点变化时控制清除按钮的显示和隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 获得焦点：显示清除按钮
            page.clearButton.setVisibility(View.VISIBLE);
        } else {
            // 失去焦点：隐藏清除按钮
            page.clearButton.setVisibility(View.GONE);
        }
    }
}
