package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.Logger;

/**
 * The JavaScript bridge of the SDK's web pages; screens extend it to close or refresh themselves.
 */
public class SdkWebJsInterface {
    protected final Activity activity;
    protected WebView webview;

    public SdkWebJsInterface(Activity activity) {
        this.activity = activity;
    }

    public SdkWebJsInterface(Activity activity, WebView webview) {
        this.activity = activity;
        this.webview = webview;
    }

    public void setWebview(WebView webview) {
        this.webview = webview;
    }

    /** The page asks to be closed; the screen closes itself in its override. */
    @JavascriptInterface
    public void enClose() {
        Logger.log(StringDecoder.decode(""));
    }

    /** The page asks to be loaded again; the screen reloads in its override. */
    @JavascriptInterface
    public void enRefresh() {
        Logger.log(StringDecoder.decode(""));
    }

    /** The page logged the account out: the game hears it and the page closes (see closePage). */
    @JavascriptInterface
    public void logoutSdkAccount() {
        activity.runOnUiThread(new LogoutTask(this));
    }

    /** Closes what shows the page: here its activity; a bridge of a dialog over the game's screen closes the dialog. */
    protected void closePage() {
        activity.finish();
    }
}
