package com.torvato.sdk.m.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.open.utils.StringDecoder;

/** Fires when a page of SdkCustomerServiceActivity has not finished in time: stops it and reports a timeout error to the page client. */
class TimeoutTask implements Runnable {
    final SdkCustomerServiceActivity.PageClient client;
    final WebView view;
    final String url;

    TimeoutTask(SdkCustomerServiceActivity.PageClient client, WebView view, String url) {
        this.client = client;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.stopLoading();
        client.onReceivedError(view, WebViewClient.ERROR_TIMEOUT, StringDecoder.decode(""), url);
    }
}
