/*
 * Wraps DataStore with static typed getters and setters, each keyed by a string decoded at call
 * time, plus a set of decoded key constants. The class extends GameInfo, so GameInfo's static
 * members are reachable through it. Each getter passes its own fallback to DataStore: three
 * booleans use true, the other booleans false, and getFloatPosition 0. The decoded strings, not
 * the method names, decide which getter reads which setter's key.
 */
package com.torvato.sdk.confuse.settings;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;

/**
 * 统一的本地偏好数据封装类
 */
public class SdkPreferences extends GameInfo {

    /**
     * The key constants are decoded once when the class is initialised; the methods below decode
     * their own keys on every call instead of using these fields.
     */
    public static final String keyAlpha =
        StringDecoder.decode("");
    public static final String keyBravo = StringDecoder.decode("");
    public static final String keyCharlie =
        StringDecoder.decode("");
    public static final String keyDelta = StringDecoder.decode("");
    public static final String keyEcho = StringDecoder.decode("");
    public static final String keyFoxtrot = StringDecoder.decode("");
    public static final String keyGolf = StringDecoder.decode("");
    public static final String keyHotel = StringDecoder.decode("");
    public static final String keyIndia = StringDecoder.decode("");
    public static final String keyJuliet =
        StringDecoder.decode("");

    public static final String keyKilo = StringDecoder.decode("");
    public static final String keyLima =
        StringDecoder.decode("");

    /**
     * String getters pass two decoded strings to DataStore.getStringData: the key, then the
     * default value.
     */
    public static String getAppKey(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String getChannelCode(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getChannelName(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getSessionId(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getLastLoginAccount(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getNoticeUrl(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getPlayerName(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    public static String getLoginLogoUrl(Context context) {
        return DataStore.getStringData(context, StringDecoder.decode(""),
            StringDecoder.decode(""));
    }

    /**
     * Reads an int with default 0. ConfigLoader writes the float position through
     * GameInfo.setSdkFloatPosition, so whether this reads that value depends on the decoded keys.
     */
    public static int getFloatPosition(Context context) {
        return DataStore.getIntData(context, StringDecoder.decode(""), 0);
    }

    /**
     * Defaults to true, as do isSoundEnabled and isVibrateOn; the other stored booleans default to
     * false.
     */
    public static boolean isAutoRefresh(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), true);
    }

    public static boolean isFloatHidden(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""),
            false);
    }

    public static boolean isNotifyEnabled(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), false);
    }

    public static boolean isSoundEnabled(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), true);
    }

    public static boolean isVibrateOn(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), true);
    }

    /**
     * The guide, policy and tips flags pass false as their default, so they read as not done until
     * a setter stores true.
     */
    public static boolean isGuideDone(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), false);
    }

    public static boolean isPolicyAgreed(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""),
            false);
    }

    public static boolean isTipsShown(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""),
            false);
    }

    public static boolean isDebugOn(Context context) {
        return DataStore.getBooleanData(context, StringDecoder.decode(""), false);
    }

    public static boolean isFeatureDisabled(Context context) {
        return false;
    }

    // 设置

    public static void setChannelCode(Context context, String value) {
        // Setters write the given value under their decoded key; a null String is passed straight
        // to DataStore.setStringData.
        DataStore.setStringData(context, StringDecoder.decode(""), value);
    }

    /**
     * Called by ConfigLoader.loadConfig with the file's player name, or a decoded default when
     * that is empty.
     */
    public static void setPlayerNameUnused(Context context, String value) {
        DataStore.setStringData(context, StringDecoder.decode(""), value);
    }

    /**
     * Likewise receives the nickname from ConfigLoader.loadConfig, with its decoded default in
     * place of an empty value.
     */
    public static void setNicknameUnused(Context context, String value) {
        DataStore.setStringData(context, StringDecoder.decode(""), value);
    }

    public static void setSessionId(Context context, String value) {
        DataStore.setStringData(context, StringDecoder.decode(""), value);
    }

    public static void setLastLoginAccount(Context context, String value) {
        DataStore.setStringData(context, StringDecoder.decode(""), value);
    }

    /**
     * Boolean setters pass the argument straight to DataStore.setBooleanData without checks.
     */
    public static void setFloatVisible(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setAutoRefresh(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setSoundEnabled(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setNotifyEnabled(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setVibrateEnabled(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setAgreedPolicy(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setGuideShown(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setTipsShown(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setLogEnabled(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    public static void setDebugMode(Context context, boolean value) {
        DataStore.setBooleanData(context, StringDecoder.decode(""), value);
    }

    /**
     * Int setters accept any int, including zero and negatives, with no range check before
     * DataStore.setIntData.
     */
    public static void setRetryCount(Context context, int value) {
        DataStore.setIntData(context, StringDecoder.decode(""), value);
    }

    public static void setCacheSize(Context context, int value) {
        DataStore.setIntData(context, StringDecoder.decode(""), value);
    }

    public static void setSortOrder(Context context, int value) {
        DataStore.setIntData(context, StringDecoder.decode(""), value);
    }

}
