/*
 * Wraps a WebViewBase in a dialog built in code: a white FrameLayout holds the web view, with a 3
 * dp progress bar over its top edge. SdkWebChromeClient drives that bar through ProgressCallback.
 * The full-screen and landscape flags are read in onStart, so they take effect only when set
 * before show. Callers add a bridge with setJsInterface and then load a URL; release hands the web
 * view to WebViewHelper for destruction.
 */
package com.torvato.sdk.framework.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.framework.web.webview.WebViewHelper;

/**
 * A dialog built in code around a WebViewBase with a thin progress bar: full screen, or sized for the orientation.
 */
public class SdkWebDialog extends Dialog {
    final WebViewBase webView;
    /**
     * Kept so onActivityResult can pass activity results on to the chrome client.
     */
    private final SdkWebChromeClient chromeClient;
    private boolean fullScreen;
    private boolean landscape;

    public SdkWebDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        webView = new WebViewBase(context);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        // The bar is 3 dp high, and Gravity.TOP pins it over the top edge of the web view.
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.TOP));
        chromeClient = new SdkWebChromeClient(context, new ProgressCallback(progress));
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new SdkWebViewClient(context));
        setContentView(root);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Sizes the window for a landscape screen (wide and low) rather than a portrait one. */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setJsInterface(SdkWebJsInterface jsInterface) {
        // The bridge is registered under a fixed decoded name, through which the page's script
        // calls it.
        webView.addJavascriptInterface(jsInterface, StringDecoder.decode(""));
    }

    public WebViewBase getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent background removes the default dialog frame around the white root.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (landscape) {
            // Landscape uses 65% of the screen width and a height of 60% of that width; e.g. 2000
            // px wide gives 1300 x 780.
            int width = (int) (0.65 * metrics.widthPixels);
            window.setLayout(width, (int) (0.6 * width));
        } else {
            // Portrait uses 90% of the width by 65% of the height; e.g. a 1080 x 2340 screen gives
            // 972 x 1521.
            window.setLayout((int) (0.9 * metrics.widthPixels), (int) (0.65 * metrics.heightPixels));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history, and closes the dialog only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Closes the dialog (from any thread: the page's bridge runs off the main thread). */
    public void close() {
        dismiss();
    }

    public void refresh() {
        // Posting to the web view runs the reload on the main thread, so refresh can be called
        // from the bridge's thread.
        webView.post(new ReloadTask(this));
    }

    public void release() {
        WebViewHelper.destroyWebView(webView);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
