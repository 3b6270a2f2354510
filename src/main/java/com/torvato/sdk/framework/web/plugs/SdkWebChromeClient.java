/*
 * Connects a WebView's chrome events to the SDK: load progress goes to the optional
 * SdkWebCallback, and upload fields open the system file picker from the hosting activity.
 * onShowFileChooser keeps the page's ValueCallback in filePathCallback until the activity forwards
 * its onActivityResult here, which answers and clears it.
 */
package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torvato.sdk.framework.web.SdkWebCallback;

/**
 * Chrome client of the SDK's web screens: reports the load progress and opens the file picker for upload fields.
 */
public class SdkWebChromeClient extends WebChromeClient {
    /**
     * Marks the picker's result, so onActivityResult ignores results of the activity's other
     * requests.
     */
    private static final int FILE_CHOOSER_REQUEST = 0x5d2;
    private final Context context;
    private final SdkWebCallback callback;
    private ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Context context, SdkWebCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callback != null) {
            callback.onProgressChanged(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // startActivityForResult needs an Activity; returning false tells the WebView that no
        // chooser was shown.
        if (!(context instanceof Activity)) {
            return false;
        }
        // An earlier unanswered request gets null, so that page is not left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (Exception e) {
            // Nothing will answer if the picker fails to start, so the callback is dropped and
            // false is returned.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /** Hands the picked file to the page; the activity forwards its results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // Clearing after answering stops a later, unrelated result from answering the same
        // callback twice.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
