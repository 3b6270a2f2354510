/*
 * A static facade that turns game analytics calls into EventTracker.track calls. Each method
 * passes a context (null where none is taken), a decoded string and null, then each caller
 * argument preceded by its own decoded string. So buy("gem", 2, 9.9) forwards three
 * decoded-string/value pairs. Nothing is checked or converted here: nulls and out-of-range numbers
 * pass straight through to EventTracker.
 */
package com.torvato.sdk.m;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.event.EventTracker;

import java.util.Map;

import org.json.JSONObject;

/**
 * description: umeng sdk 辅助类
 */
public class UMGameUtils {
    public static void onEvent(Context context, String eventId) {
        // Only the event id follows the leading three arguments; the label and map overloads below
        // each append one more pair.
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), eventId);
    }


    public static void onEvent(Context context, String eventId, String label) {
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), eventId, StringDecoder.decode(""), label);
    }


    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), eventId, StringDecoder.decode(""), map);
    }


    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        // The int value goes as an extra pair after the map, so one call forwards both the map and
        // the number.
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), eventId, StringDecoder.decode(""), map, StringDecoder.decode(""), value);
    }


    public static void setSessionContinueMillis(Context context, long interval) {
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), interval);
    }


    public static void setCatchUncaughtExceptions(boolean enabled) {
        // No Context is taken here, so null is passed in its place, and the boolean is the only
        // forwarded value.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), enabled);
    }


    public static void setLocation(double latitude, double longitude) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), latitude, StringDecoder.decode(""), longitude);
    }


    public static void setTraceSleepTime(boolean enabled) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), enabled);
    }


    public static void registerPreProperties(Context context, JSONObject properties) {
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), properties);
    }


    public static void unregisterPreProperty(Context context, String propertyName) {
        EventTracker.track(context, StringDecoder.decode(""), null, StringDecoder.decode(""), propertyName);
    }


    public static void clearPreProperties(Context context) {
        // Unlike every other method here, this forwards no caller value, only the context, one
        // decoded string and null.
        EventTracker.track(context, StringDecoder.decode(""), null);
    }


    public static void bonus(double coin, int source) {
        // Java picks the bonus overload by parameter types: bonus(5.0, 1) lands here and
        // bonus("sword", 1, 5.0, 1) on the next one.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), coin, StringDecoder.decode(""), source);
    }


    public static void bonus(String item, int amount, double price, int source) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), item, StringDecoder.decode(""), amount, StringDecoder.decode(""), price, StringDecoder.decode(""), source);
    }


    public static void buy(String item, int amount, double price) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), item, StringDecoder.decode(""), amount, StringDecoder.decode(""), price);
    }


    public static void exchange(double currencyAmount, String currencyType, double virtualAmount, int channel, String orderId) {
        // All five caller values are forwarded in declaration order, from currencyAmount through
        // orderId.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), currencyAmount, StringDecoder.decode(""), currencyType, StringDecoder.decode(""), virtualAmount, StringDecoder.decode(""), channel, StringDecoder.decode(""), orderId);
    }


    public static void failLevel(String level) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), level);
    }


    public static void finishLevel(String level) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), level);
    }


    public static void pay(double money, double coin, int source) {
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), money, StringDecoder.decode(""), coin, StringDecoder.decode(""), source);
    }


    public static void pay(double money, String item, int number, double price, int source) {
        // money is forwarded first, ahead of the item fields, just as the shorter pay overload
        // sends money before coin and source.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), money, StringDecoder.decode(""), item, StringDecoder.decode(""), number, StringDecoder.decode(""), price, StringDecoder.decode(""), source);
    }


    public static void startLevel(String level) {
        // Has the same call shape as finishLevel and failLevel: one forwarded value, the level
        // string.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), level);
    }


    public static void use(String item, int amount, double price) {
        // Shares buy's shape: item, amount and price are forwarded as three pairs.
        EventTracker.track(null, StringDecoder.decode(""), null, StringDecoder.decode(""), item, StringDecoder.decode(""), amount, StringDecoder.decode(""), price);
    }
}
