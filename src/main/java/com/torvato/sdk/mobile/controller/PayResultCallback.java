/*
 * Turns a parsed pay-order Bundle into a payment. It builds a PayInfo from the returned order
 * number and from role and product values in the original pay params, then records it with
 * LogManager. The pay param then picks one of two paths. One fixed value marks new pay and opens
 * the SDK pay dialog. Any other value marks old pay, writes the order number and price into the
 * shared params map and passes it to the platform's mUserPay.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.msdk.model.MConfigManager;
import com.torvato.sdk.mobile.utils.SdkEntry;

class PayResultCallback implements MsdkCallback {

    /**
     * parent.parent is the PayOrderCallback, which holds the manager and the params map.
     */
    final PayVerifyCallback parent;

    /**
     * Ctor.
     *
     * @param verifyCallback the verify callback
     */
    PayResultCallback(PayVerifyCallback verifyCallback)
    {
        parent = verifyCallback;
    }

    @Override
    public void onFail(String result)
    {

        parent.parent.manager.sdkCallback.onPayFail(result);
    }

    @Override
    public void onSuccess(Bundle result)
    {

        String orderNumer = result
                .getString(StringDecoder
                        .decode(""));
        String payParam = result
                .getString(StringDecoder
                        .decode(""));
        String orderPrice = result
                .getString(StringDecoder
                        .decode(""));
        String url = result
                .getString(StringDecoder
                        .decode(""));
        PayInfo info = new PayInfo();
        // Each cast expects a String value. An absent key gives null, and a value of another type
        // throws ClassCastException.
        info.setUid((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setServerId((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setRoleId((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setMoney((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setProductId((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setProductName((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setRoleName((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setServerName((String) parent.parent.params
                .get(StringDecoder
                        .decode("")));
        info.setRoleLevel(
                (String) parent.parent.params
                        .get(StringDecoder
                                .decode("")));
        info.setOrderId(orderNumer);
        info.setPayType(StringDecoder.decode(""));

        // The payment is recorded before the branch, so both paths are logged even if the later
        // step fails.
        LogManager.getInstance().recordPay(info);
        // 注意sdk内支付问题
        if (StringDecoder.decode("")
                .equals(payParam))
        {

            // The new-pay flag is stored before the dialog opens.
            MConfigManager.setIsNewPay(
                    parent.parent.manager.activity, true);

            // A null or empty URL falls back to ApiConfig.logUrl.
            if (TextUtils.isEmpty(url))
            {
                url = ApiConfig.logUrl;
            }

            SdkEntry.showPayDialog(
                    parent.parent.manager.activity,
                    url, info,
                    new PaymentCallback(this));
        }
        else
        {
            MConfigManager.setIsNewPay(
                    parent.parent.manager.activity, false);
            // These puts change the shared params map, so any later resend of it carries the order
            // number and price too.
            parent.parent.params
                    .put(
                            StringDecoder
                                    .decode(""),
                            orderNumer);
            parent.parent.params
                    .put(
                            StringDecoder
                                    .decode(""),
                            orderPrice);
            parent.parent.manager.platform
                    .mUserPay(
                            parent.parent.manager.activity,
                            parent.parent.params);
        }
    }
}
