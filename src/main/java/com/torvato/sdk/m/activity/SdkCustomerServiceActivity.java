/*
 * Shows a web page named in the launching Intent inside a centered, sized box, with a loading
 * dialog and a per-URL timeout and retry scheme. onCreate builds the WebView and hands the first
 * step to retryHandler. PageClient then drives each load: onPageStarted records the start time and
 * schedules a timeout, and onPageFinished cancels it, resets the retry count after a fast load and
 * reveals the page. onReceivedError either queues a retry or passes to errorHandler. JavaScript
 * can close or refresh through JsInterface, and the shared preference state is cleared on destroy.
 */
package com.torvato.sdk.m.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.loading.LoadingDialog;
import com.torvato.sdk.framework.web.SdkWebCallback;
import com.torvato.sdk.framework.web.plugs.SdkWebChromeClient;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
import com.torvato.sdk.framework.web.plugs.SdkWebViewClient;
import com.torvato.sdk.framework.web.webview.WebTaskScheduler;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.framework.web.webview.WebViewHelper;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

public class SdkCustomerServiceActivity extends TorvatoBaseActivity {
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout contentLayout;
    WebViewBase webView;
    private SdkWebChromeClient chromeClient;

    /**
     * 加载页面超时时间(单位毫秒)
     */
    private long timeoutMillis = 5000;
    /**
     * Holds the pending timeout task so that a later start, finish or error can cancel it; null
     * when none is pending.
     */
    private Runnable timeoutRunnable;
    String currentUrl;
    Context context;
    /**
     * With the stored count starting at 1, a URL gets two timeout retries before errorHandler
     * takes over.
     */
    private final int maxRetries = 3;
    boolean pageLoaded = false;
    private LoadingDialog loadingDialog;
    Handler retryHandler = new RetryHandler(this);
    Handler closeHandler = new CloseHandler(this);
    Handler errorHandler = new ErrorHandler(this);
    SdkWebCallback webCallback = new WebCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            // Results reach the chrome client first, once onCreate has created it.
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.setFinishOnTouchOutside(false);

        WindowManager mWindowManager = (WindowManager) getSystemService(StringDecoder.decode(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        Bundle extras = getIntent().getExtras();
        String url = extras.getString(StringDecoder.decode("dXJs"));
        this.currentUrl = url;
        System.out.println(StringDecoder.decode("") + url);

        // An empty or missing url returns before setContentView, leaving the activity with no
        // content and no timer.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        FrameLayout.LayoutParams params;
        if (CommonUtil.isScreenLandscape(context)) {
            // Landscape box: 65% of the width, with a height of 60% of that, so a 2000 px wide
            // screen gets 1300 x 780.
            double widht = 0.65 * screenWidth;
            double height = 0.6 * widht;
            params = new FrameLayout.LayoutParams((int) widht, (int) height);
        } else {
            // Portrait box: 90% of the width by 65% of the height, so 1080 x 1920 gives 972 x
            // 1248.
            double width = 0.9 * screenWidth;
            double height = 0.65 * screenHeight;
            params = new FrameLayout.LayoutParams((int) width, (int) height);
        }
        params.gravity = Gravity.CENTER;
        LinearLayout webviewLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        webviewLayout.setLayoutParams(params);
        ImageView backImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        ImageView cloaseImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        this.webView = new WebViewBase(context);
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rlLayoutParams);
        contentLayout.addView(webView);
        //添加事件
        cloaseImage.setOnClickListener(new CloseClickListener(this));
        webView.setEnableHardwareAccelerated(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        chromeClient = new SdkWebChromeClient(context, webCallback);
        webView.setDownloadListener(new DownloadHandler());
        webView.setWebViewClient(new PageClient(context));
        webView.setWebChromeClient(chromeClient);

        String userAgent = webView.getSettings().getUserAgentString();
        // One decoded substring of the user agent is replaced by another, and replace changes
        // every occurrence.
        webView.getSettings().setUserAgentString(userAgent.replace(StringDecoder.decode(""), StringDecoder.decode("")));

        webView.addJavascriptInterface(new JsInterface(context), StringDecoder.decode(""));

        // onCreate calls no load method itself. It posts message 0 to retryHandler 100 ms later,
        // after the clients and the JavaScript interface are attached.
        retryHandler.sendEmptyMessageDelayed(0, 100);
        // Stays hidden until onPageFinished makes it visible.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        logMessage(StringDecoder.decode(""));
        try {
            dismissLoading();
            // Clearing the whole preference file drops every URL's retry count and start time.
            // Exceptions are swallowed so that super.onDestroy still runs.
            WebViewHelper.clearPrefs(context);
            WebViewHelper.destroyWebView(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Back finishes the screen and is consumed rather than navigating WebView history; other
        // keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // 更新字符串
    final void updateLoadingText(String message) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.setMessage(message);
        }

    }

    /**
     * The dialog is created once and reused. A null context shows nothing, and show is skipped
     * when the dialog is already visible.
     */
    private void showLoading(Context cont) {
        if (null != cont) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(cont);
                this.loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            // Nulling the field after cancelling keeps later calls from cancelling the same task
            // again and marks that no timeout is pending.
            WebTaskScheduler.cancel(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    private void logMessage(String message) {
        LogUtil.infoWithTag(StringDecoder.decode(""), message);
    }



    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String agent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the WebView; the URL goes to CommonUtil.toUri instead.
            CommonUtil.toUri(context, url);
        }
    }


    class JsInterface extends SdkWebJsInterface {
        public JsInterface(Context context) {
            // The cast requires an Activity context; this activity passes itself.
            super((Activity) context, webView);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            super.enClose();
            logMessage(StringDecoder.decode(""));
            // JavaScript interface methods run on a WebView background thread, so the close is
            // passed to closeHandler instead of touching the activity here.
            closeHandler.sendEmptyMessage(0);
        }

        @Override
        @JavascriptInterface
        public void enRefresh() {
            logMessage(StringDecoder.decode(""));
            // A refresh reuses the retry path with a 200 ms delay and leaves the stored retry
            // count unchanged.
            retryHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    //======================webView=====================================================================//
    public class PageClient extends SdkWebViewClient {

        public PageClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            logMessage(StringDecoder.decode(""));
            super.onPageFinished(view, url);
            // Cancelling first stops the pending timeout task from firing for a page that has
            // already finished.
            cancelTimeout();
            // A finish within timeoutMillis of the recorded start resets the URL's count to 1.
            // Started at 0 and finished at 3000 with a 5000 limit resets the count; finished at
            // 6000 leaves it as it is.
            if (WebViewHelper.isWithinInterval(context, url, timeoutMillis)) {
                logMessage(StringDecoder.decode(""));
                WebViewHelper.saveInt(context, url, 1);
            } else {
                logMessage(StringDecoder.decode(""));
            }
            dismissLoading();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logMessage(StringDecoder.decode(""));
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Any older timeout is cancelled before the new one is scheduled, so at most one is
            // pending.
            cancelTimeout();
            timeoutRunnable = new TimeoutTask(this, view, url);
            WebTaskScheduler.schedule(timeoutRunnable, timeoutMillis);
            // onPageFinished later measures against the start time stored here.
            WebViewHelper.saveLong(context, url, System.currentTimeMillis());
            showLoading(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logMessage(StringDecoder.decode(""));
            // The timeout is cancelled because the error itself now decides between retrying and
            // failing.
            cancelTimeout();
            if (ERROR_TIMEOUT == errorCode) {
                // Only ERROR_TIMEOUT is retried. A stored count of 1 becomes 2, then 3, each
                // followed by a retry after 500 ms; once the count is 3, the next timeout goes to
                // errorHandler. Any other error goes to errorHandler after 200 ms.
                int count = WebViewHelper.getRetryCount(context, failingUrl);
                if (count < maxRetries) {
                    logMessage(StringDecoder.decode("") + (++count) + StringDecoder.decode(""));
                    WebViewHelper.saveInt(context, failingUrl, count);
                    retryHandler.sendEmptyMessageDelayed(1, 500);
                } else {
                    errorHandler.sendEmptyMessageDelayed(1, 200);
                }
            } else {
                errorHandler.sendEmptyMessageDelayed(1, 200);
            }
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            logMessage(StringDecoder.decode(""));
            // Reject pages whose certificate fails validation
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URL loading is left entirely to SdkWebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
