package com.torvato.open.utils;

import android.os.Build;

/**
 * Stand-in for the maker's open library (com.torvato.open): device facts from android.os.Build.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
