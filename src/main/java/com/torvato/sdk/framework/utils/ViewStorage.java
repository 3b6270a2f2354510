package com.torvato.sdk.framework.utils;

import android.content.Context;

/**
 * Keeps the last text entered on a login view, by the view's key, in the SDK's preferences.
 */
public class ViewStorage {
    private static final String PREFS = "sdk_view_storage";

    public static void saveView(Context context, String viewKey, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(viewKey, value).apply();
    }
}
