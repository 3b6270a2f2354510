package com.torvato.sdk.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.s.core.activity.SdkPayActionActivity;

import java.util.HashMap;

/**
 * The cashier: a web dialog that loads the pay URL with the signed order, and reports the payment to payCallback
 * (also read by SdkPayActionActivity, which runs the pay apps the page hands over to).
 */
public class PayWebDialog extends SdkWebDialog {
    public static SdkResultCallback payCallback;

    public PayWebDialog(Context context, String url, SdkResultCallback callback, PayInfo payInfo) {
        super(context);
        payCallback = callback;
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new PayCancelListener());
        setJsInterface(new PayJsInterface(context, this));
        HashMap<String, String> order = new HashMap<>();
        order.put(StringDecoder.decode(""), payInfo.getUid());
        order.put(StringDecoder.decode(""), payInfo.getOrderId());
        order.put(StringDecoder.decode(""), payInfo.getProductId());
        order.put(StringDecoder.decode(""), payInfo.getProductName());
        order.put(StringDecoder.decode(""), payInfo.getAmount());
        order.put(StringDecoder.decode(""), payInfo.getServerId());
        order.put(StringDecoder.decode(""), payInfo.getServerName());
        order.put(StringDecoder.decode(""), payInfo.getRoleId());
        order.put(StringDecoder.decode(""), payInfo.getRoleName());
        order.put(StringDecoder.decode(""), payInfo.getRoleLevel());
        order.put(StringDecoder.decode(""), payInfo.getPayType());
        order.put(StringDecoder.decode(""), payInfo.getExtra());
        String query = RequestSigner.toQueryString(RequestSigner.signGameParams(context, order));
        loadUrl(url + StringDecoder.decode("") + query);
    }

    /** What the cashier page calls. */
    static class PayJsInterface extends SdkWebJsInterface {
        final PayWebDialog dialog;

        PayJsInterface(Context context, PayWebDialog dialog) {
            super((Activity) context, dialog.getWebView());
            this.dialog = dialog;
        }

        /** The page closed without paying. */
        @Override
        @JavascriptInterface
        public void enClose() {
            report(0, StringDecoder.decode(""));
        }

        @Override
        @JavascriptInterface
        public void enRefresh() {
            dialog.refresh();
        }

        @Override
        protected void closePage() {
            dialog.close();
        }

        @JavascriptInterface
        public void paySuccess() {
            report(1, null);
        }

        @JavascriptInterface
        public void payFail(String message) {
            report(2, message);
        }

        /** Closes the cashier and tells payCallback, on the main thread: 0 cancel, 1 success, 2 failure. */
        private void report(final int result, final String message) {
            activity.runOnUiThread(new PayReportTask(this, result, message));
        }

        /** The page hands the payment to a pay app: SdkPayActionActivity runs it and reports to payCallback. */
        @JavascriptInterface
        public void startPayAction(String action, String message) {
            Intent intent = new Intent(activity, SdkPayActionActivity.class);
            intent.putExtra(StringDecoder.decode(""), action);
            intent.putExtra(StringDecoder.decode(""), message);
            activity.startActivity(intent);
            dialog.close();
        }
    }
}
