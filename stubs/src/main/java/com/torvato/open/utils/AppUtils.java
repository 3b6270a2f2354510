package com.torvato.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's open library (com.torvato.open): facts about the host app.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
