/*
 * Builds one demo payment order per run and submits it through the activity's SDK object, reached
 * via the owning click listener. Every field is a fixed decoded value except the order id, and the
 * outcome is reported by a PayToastCallback that holds this runnable.
 */
package com.torvato.sdk.demo.app;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.pay.PayInfo;

class PayOrderRunnable implements Runnable {
    final PayClickListener owner;

    PayOrderRunnable(PayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A fresh PayInfo is made on every run, so no order data carries over between runs.
        PayInfo info = new PayInfo();
        info.setProductId(StringDecoder.decode(""));
        // Timestamp suffix keeps each order id distinct
        info.setOrderId(StringDecoder.decode("") + System.currentTimeMillis());
        info.setProductName(StringDecoder.decode(""));
        info.setMoney(StringDecoder.decode(""));
        info.setServerId(StringDecoder.decode(""));
        info.setServerName(StringDecoder.decode(""));
        info.setRoleId(StringDecoder.decode(""));
        info.setRoleName(StringDecoder.decode(""));
        info.setRoleLevel(StringDecoder.decode(""));
        this.owner.activity.sdk.userPay(this.owner.activity, info, new PayToastCallback(this));
    }
}
