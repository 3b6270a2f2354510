/*
 * Moves the page reached through the callback from its first step to its second. It stores the
 * number from the result Bundle in the page's account field, swaps the two step views and shows a
 * masked form of the number.
 */
package com.torvato.sdk.confuse.login;

import android.os.Bundle;
import android.view.View;

import com.torvato.open.utils.StringDecoder;

class MaskedPhoneRunnable implements Runnable {
    final PhoneQueryCallback callback; // 外部类引用
    final Bundle resultData; // 携带手机号的数据

    MaskedPhoneRunnable(PhoneQueryCallback callback, Bundle data) {
        this.callback = callback;
        this.resultData = data;
    }

    @Override
    public void run() {
        // 从数据中提取完整手机号并保存到页面
        String fullPhone = resultData.getString(StringDecoder.decode(""));
        callback.source.page.account = fullPhone;

        // 隐藏第一步视图
        callback.source.page.firstStepView.setVisibility(View.GONE);
        // 显示第二步视图
        callback.source.page.secondStepView.setVisibility(View.VISIBLE);

        // 只显示手机号的前3位和后3位，中间用分隔串连接
        String phone = callback.source.page.account;
        // Keeps the first three and last three characters around the decoded separator; for
        // 12345678901 that is 123, the separator, then 901. Fewer than three characters makes
        // substring throw.
        phone = phone.substring(0, 3) + StringDecoder.decode("") + phone.substring(phone.length() - 3);
        callback.source.page.accountLabel.setText(phone);
    }
}
