package com.torvato.sdk.framework.web.plugs;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * WebViewClient of the SDK's web screens: http(s) pages load in the view, other links (pay apps, tel:, market:)
 * open in the app the system picks.
 */
public class SdkWebViewClient extends WebViewClient {
    protected final Context context;

    public SdkWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        CommonUtil.toUri(context, url);
        return true;
    }
}
