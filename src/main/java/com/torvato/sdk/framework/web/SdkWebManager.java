package com.torvato.sdk.framework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.s.core.activity.SdkWebActivity;

/**
 * Opens the SDK's web pages: the identity check dialog, plain web dialogs, the cashier and the full web activity.
 * The back end's pages get the signed account parameters on their URL.
 */
public class SdkWebManager {

    /**
     * The identity check page; it answers with the check's JSON through its bridge, closing it answers onFail.
     */
    public static void showAuthWebDialog(Context context, String url, boolean isManualLogin, boolean seniorVerify,
                                         final DialogCallback callback) {
        final SdkWebDialog dialog = new SdkWebDialog(context);
        final AuthJsInterface bridge = new AuthJsInterface((Activity) context, dialog, callback);
        dialog.setFullScreen(false);
        dialog.setLandscape(CommonUtil.isScreenLandscape(context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setJsInterface(bridge);
        dialog.setOnDismissListener(new AuthDismissListener(bridge));
        dialog.loadUrl(RequestSigner.appendSignedParams(context, url)
                + StringDecoder.decode("") + (isManualLogin ? 1 : 0)
                + StringDecoder.decode("") + (seniorVerify ? 1 : 0));
        dialog.show();
    }

    /** A web page in a dialog; the callback, if any, hears onSuccess when it closes. */
    public static void showSdkWebDialog(Context context, String url, boolean fullScreen, boolean landscape,
                                        final ResultCallback callback) {
        final SdkWebDialog dialog = new SdkWebDialog(context);
        dialog.setFullScreen(fullScreen);
        dialog.setLandscape(landscape);
        dialog.setJsInterface(new PageJsInterface((Activity) context, dialog));
        dialog.setOnDismissListener(new PageDismissListener(dialog, callback));
        dialog.loadUrl(RequestSigner.appendSignedParams(context, url));
        dialog.show();
    }

    public static void showSdkPayDialog(Context context, String url, PayInfo payInfo, SdkResultCallback callback) {
        new PayWebDialog(context, url, callback, payInfo).show();
    }

    /** The page full screen in SdkWebActivity. */
    public void showWebActivity(Context context, String url) {
        Intent intent = new Intent(context, SdkWebActivity.class);
        intent.putExtra(StringDecoder.decode(""), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The bridge of a plain web dialog: close and refresh. */
    static class PageJsInterface extends SdkWebJsInterface {
        private final SdkWebDialog dialog;

        PageJsInterface(Activity activity, SdkWebDialog dialog) {
            super(activity, dialog.getWebView());
            this.dialog = dialog;
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            dialog.close();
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
    }

    /** The bridge of the identity check: its result, close and refresh; the callback hears one answer. */
    static class AuthJsInterface extends PageJsInterface {
        final SdkWebDialog dialog;
        private final DialogCallback callback;
        private boolean answered;

        AuthJsInterface(Activity activity, SdkWebDialog dialog, DialogCallback callback) {
            super(activity, dialog);
            this.dialog = dialog;
            this.callback = callback;
        }

        @JavascriptInterface
        public void authResult(final String json) {
            activity.runOnUiThread(new AuthResultTask(this, json));
        }

        void answer(boolean success, String text) {
            if (answered) {
                return;
            }
            answered = true;
            dialog.release();
            if (success) {
                callback.onSuccess(text);
            } else {
                callback.onFail(text);
            }
        }
    }
}
