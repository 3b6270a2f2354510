/*
 * Keeps per-URL load bookkeeping in a private SharedPreferences file, and tears down WebViews.
 * Callers store a start time with saveLong and test it with isWithinInterval. A retry counter is
 * kept with saveInt and getRetryCount. Every key is a decoded constant followed by the caller's
 * key, and clearPrefs wipes the whole file.
 */
package com.torvato.sdk.framework.web.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.torvato.open.utils.StringDecoder;

/**
 * @description: webview 缓存
 */
public class WebViewHelper {

    public static final String TAG = StringDecoder.decode("");

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(StringDecoder.decode("") + key, value);
        // commit writes on the calling thread before returning; its boolean result is ignored, so
        // a failed write goes unnoticed.
        editor.commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(StringDecoder.decode("") + key, value);
        editor.commit();
    }

    public static int getRetryCount(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // An absent key yields 1, so a URL that was never recorded starts with a count of 1.
        return preferences.getInt(StringDecoder.decode("") + key, 1);
    }


    public static long getLastTime(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        return preferences.getLong(StringDecoder.decode("") + key, 1);
    }

    public static boolean isWithinInterval(Context context, String key, long intervalMillis) {
        long current = System.currentTimeMillis();
        long last = WebViewHelper.getLastTime(context, key);
        long diff = current - last;
        System.out.println(StringDecoder.decode("") + diff);
        // True only when 0 < diff <= intervalMillis. Saved at 1000, now 4000 and interval 5000
        // gives diff 3000 and true. An unsaved key reads 1, so diff is close to the current epoch
        // time and the result is false.
        return diff <= intervalMillis && diff > 0;
    }

    public static void clearPrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }


    public static void destroyWebView(WebView webView) {
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                // The view is detached from its parent before being destroyed. A null webView does
                // nothing, and any exception is printed and swallowed.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
