/*
 * Turns system broadcasts into notifications. onReceive stores the context and small-icon
 * resource, and for each recognised action asks requestPushList to fetch the push list, which
 * shouldPush throttles using a timestamp kept in shared preferences. The response passes through
 * PushRequestCallback, PushResponseHandler and ListItemCallback, which hand control back to
 * handleResponse and parsePushItems here. Each parsed item then gets an icon and picture, chosen
 * or downloaded, before a big-text or big-picture notification is posted. The notification methods
 * read appContext and iconResId, so they depend on onReceive having run first on this instance.
 */
package com.torvato.sdk.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.msdk.model.MConfigManager;
import com.torvato.sdk.mobile.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Set anew on every onReceive and read by the notification builders, including those reached
     * later from download callbacks.
     */
    private Context appContext;
    /**
     * Small-icon resource looked up by name on each broadcast; every notification built here uses
     * it.
     */
    int iconResId;

    /**
     * Returns 0 when nothing has been saved yet, so the first shouldPush check sees the whole
     * current epoch time as elapsed.
     */
    public static long getLastPushTime(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(StringDecoder.decode(""), 0L);
    }

    /**
     * commit writes before returning; its boolean result is ignored.
     */
    public static void saveLastPushTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
        editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        editor.commit();
    }

    /**
     * The same SdkHttpApi that makes the request is handed to PushRequestCallback, so failures at
     * every later stage are reported through that one instance.
     */
    private void requestPushList(Context context) {
        logInfo(StringDecoder.decode(""));
        if (!shouldPush(context)) {
            logInfo(StringDecoder.decode(""));
        } else {
            logInfo(StringDecoder.decode(""));
            SdkHttpApi httpRequest = new SdkHttpApi(context);
            httpRequest.fetchConfig(false, new PushRequestCallback(this, httpRequest));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because the notification methods, reached later through callbacks, read the
        // context from this field.
        appContext = context;
        String action = intent.getAction();
        iconResId = CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context);
        if (action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode(""));
            requestPushList(context);
        } else if (action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode(""));
            requestPushList(context);
        } else if (action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode(""));
            requestPushList(context);
        } else if (action.equals(StringDecoder.decode("")) || action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode("") + action);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = null;
            // Either network type can be absent on a device, giving null info; a null state then
            // counts as unknown.
            NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            // Skip only when both states are known and neither network is connected
            if (wifiState == null || mobileState == null || NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == mobileState) {
                logInfo(StringDecoder.decode(""));
                requestPushList(context);
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode(""));
            requestPushList(context);
        } else if (action.equals(StringDecoder.decode(""))) {
            logInfo(StringDecoder.decode(""));
            requestPushList(context);
        }
    }

    /**
     * Returns null instead of throwing when the object is null or lacks the key.
     */
    private String getJsonString(JSONObject jsonObject, String name) throws JSONException {
        String result = null;
        if (jsonObject != null && jsonObject.has(name)) {
            result = jsonObject.getString(name);
        }
        return result;
    }

    /**
     * Package-private so the callback classes log under the same tag at warning level.
     */
    void logInfo(String message) {
        LogUtil.warnWithTag(StringDecoder.decode(""), message);
    }

    /**
     * Checks the status field of the raw body: code 200 passes the unchanged body to
     * handler.onSuccess, and any other code passes code and message to onFail. Invalid JSON, a
     * missing code or message field, or an exception thrown inside handler.onSuccess all end in
     * onFail with -1.
     */
    public void handleResponse(String response, HttpCallBack handler) {
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.getInt(StringDecoder.decode(""));
            String msg = responseObj.getString(StringDecoder.decode(""));
            if (code == 200) {
                handler.onSuccess(response);
            } else {
                handler.onFail(code, msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.onFail(-1, StringDecoder.decode(""));
        }
    }

    /**
     * Posts one notification per array element, in order; absent fields become 0 or null. The
     * catch sits outside the loop, so any exception stops it: items already posted stay shown,
     * later ones are skipped, and callback.onFail is called. onSuccess is not called from here.
     */
    public void parsePushItems(String response, MsdkCallback callback) {
        int notifyId = 0;
        String title = StringDecoder.decode("");
        String body = StringDecoder.decode("");
        int style = 0;
        String deepUrl = StringDecoder.decode("");
        String iconUrl = StringDecoder.decode("");
        String picUrl = StringDecoder.decode("");
        String deepPackName = StringDecoder.decode("");

        try {
            JSONObject responseObj = new JSONObject(response);
            JSONArray pushItems = responseObj.getJSONArray(StringDecoder.decode(""));

            if (pushItems.length() >= 1) {
                for (int i = 0; i < pushItems.length(); i++) {
                    JSONObject item = pushItems.getJSONObject(i);
                    notifyId = getJsonInt(item, StringDecoder.decode(""));
                    title = getJsonString(item, StringDecoder.decode(""));
                    body = getJsonString(item, StringDecoder.decode(""));
                    String styleStr = getJsonString(item, StringDecoder.decode(""));
                    // The style arrives as a string. A missing style gives parseInt(null), and a
                    // non-numeric one such as "big" throws; either way this and all remaining
                    // items are dropped.
                    style = Integer.parseInt(styleStr);
                    deepUrl = getJsonString(item, StringDecoder.decode(""));
                    iconUrl = getJsonString(item, StringDecoder.decode(""));
                    picUrl = getJsonString(item, StringDecoder.decode(""));
                    deepPackName = getJsonString(item, StringDecoder.decode(""));

                    Bundle data = new Bundle();
                    data.putInt(StringDecoder.decode(""), notifyId);
                    data.putString(StringDecoder.decode(""), title);
                    data.putString(StringDecoder.decode(""), body);
                    data.putInt(StringDecoder.decode(""), style);
                    data.putString(StringDecoder.decode(""), deepUrl);
                    data.putString(StringDecoder.decode(""), iconUrl);
                    data.putString(StringDecoder.decode(""), picUrl);
                    data.putString(StringDecoder.decode(""), deepPackName);
                    showNotificationFromBundle(data);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFail(StringDecoder.decode(""));
        }
    }

    /**
     * With no icon URL, the app's own icon is used and the notification goes straight to
     * showNotificationByType. Otherwise the icon is downloaded, and IconDownloadCallback receives
     * every field plus the app icon bitmap.
     */
    private void showNotificationFromBundle(Bundle data) {
        LogUtil.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + data.toString());
        int notifyId = data.getInt(StringDecoder.decode(""));
        String title = data.getString(StringDecoder.decode(""));
        String body = data.getString(StringDecoder.decode(""));
        int style = data.getInt(StringDecoder.decode(""));
        String deepUrl = data.getString(StringDecoder.decode(""));
        String iconUrl = data.getString(StringDecoder.decode(""));
        String picUrl = data.getString(StringDecoder.decode(""));
        String deepPackName = data.getString(StringDecoder.decode(""));
        Drawable drawable = CommonUtil.getAppIcon(appContext);
        Bitmap appIconBitmap = ((BitmapDrawable) drawable).getBitmap();
        if (iconUrl == null || StringDecoder.decode("").equals(iconUrl)) {
            showNotificationByType(notifyId, style, appIconBitmap, title, body, deepUrl, StringDecoder.decode(""), picUrl);
        } else {
            CommonUtil.downLoadBitmap(iconUrl, new IconDownloadCallback(this, notifyId, style, title, body, deepUrl, deepPackName, picUrl, appIconBitmap));
        }
    }

    /**
     * Style 1 keeps the package name so a tap can launch an installed app. Style 2 passes null, so
     * a tap can only open deepUrl. Any other value, such as 3, posts nothing.
     */
    public void showNotificationByType(int notifyId, int style, Bitmap iconBitmap, String title, String body, String deepUrl, String deepPackName, String picUrl) {
        if (style == 1) {
            notifyWithPicture(notifyId, iconBitmap, title, body, deepUrl, deepPackName, picUrl);
        } else if (style == 2) {
            notifyWithPicture(notifyId, iconBitmap, title, body, deepUrl, null, picUrl);
        }
    }

    /**
     * With no picture URL, a big-text notification is posted at once; otherwise the picture is
     * downloaded and PictureDownloadCallback gets every other value.
     */
    public void notifyWithPicture(int notifyId, Bitmap iconBitmap, String title, String body, String deepUrl, String deepPackName, String picUrl) {
        if (picUrl == null || StringDecoder.decode("").equals(picUrl)) {
            showBigTextNotification(notifyId, title, body, iconBitmap, deepUrl, deepPackName);
        } else {
            CommonUtil.downLoadBitmap(picUrl, new PictureDownloadCallback(this, notifyId, title, body, iconBitmap, deepUrl, deepPackName));
        }
    }

    /**
     * Posts under notifyId, so a later item with the same id replaces this one; items without an
     * id all get 0 and replace each other. The tap target is the launch intent of deepPackName
     * when it is non-empty and installed, otherwise deepUrl when non-empty; with neither, no
     * content intent is set.
     */
    void showBigPictureNotification(int notifyId, String title, String body, Bitmap picBitmap, Bitmap iconBitmap, String deepUrl, String deepPackName) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
        Notification.BigPictureStyle notificationStyle = new Notification.BigPictureStyle();
        notificationStyle.setBigContentTitle(title).setSummaryText(body).bigPicture(picBitmap);
        Notification.Builder notificationBuilder = new Notification.Builder(appContext);
        notificationBuilder.setLargeIcon(iconBitmap);
        notificationBuilder.setSmallIcon(iconResId);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setContentInfo(StringDecoder.decode(""));
        notificationBuilder.setStyle(notificationStyle);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        if (deepPackName == null || StringDecoder.decode("").equals(deepPackName) || !CommonUtil.checkPackInstalled(appContext, deepPackName)) {
            if (deepUrl != null && !StringDecoder.decode("").equals(deepUrl)) {
                Intent browserIntent = new Intent(StringDecoder.decode(""), Uri.parse(deepUrl));
                // With request code 0 and FLAG_UPDATE_CURRENT, an equal earlier PendingIntent is
                // reused and updated. Intents with different URIs are not equal, so each URL keeps
                // its own.
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, browserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            }
        } else {
            Intent packIntent = appContext.getPackageManager().getLaunchIntentForPackage(deepPackName);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, packIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Same icon, id and tap-target rules as showBigPictureNotification, but the expanded view
     * shows the full body text instead of a picture.
     */
    final void showBigTextNotification(int notifyId, String title, String body, Bitmap iconBitmap, String deepUrl, String deepPackName) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.setBigContentTitle(title).bigText(body);
        Notification.Builder notificationBuilder = new Notification.Builder(appContext);
        notificationBuilder.setLargeIcon(iconBitmap);
        notificationBuilder.setSmallIcon(iconResId);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setContentInfo(StringDecoder.decode(""));
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        if (deepPackName == null || StringDecoder.decode("").equals(deepPackName) || !CommonUtil.checkPackInstalled(appContext, deepPackName)) {
            if (deepUrl != null && !StringDecoder.decode("").equals(deepUrl)) {
                Intent browserIntent = new Intent(StringDecoder.decode(""), Uri.parse(deepUrl));
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, browserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            }
        } else {
            Intent packIntent = appContext.getPackageManager().getLaunchIntentForPackage(deepPackName);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, packIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Example: saved time 1,000,000 ms, delay 600,000 ms. At 1,500,000 the gap of 500,000 is not
     * greater, so the push-delay flag decides and the saved time stays. At 1,700,000 the gap of
     * 700,000 passes, so 1,700,000 is saved and true is returned.
     */
    public static boolean shouldPush(Context context) {
        long currentTime = System.currentTimeMillis();
        long lastPushTime = getLastPushTime(context);
        long pushDelayTime = MConfigManager.getPushDelayTime(context);
        if (currentTime - lastPushTime > pushDelayTime) {
            // Saved before any request is made, so a fetch that later fails still uses up the
            // window.
            saveLastPushTime(context);
            return true;
        }
        return !MConfigManager.getIsPushDelay(context);
    }

    /**
     * Returns 0 for a null object or a missing key. getInt throws JSONException for a value that
     * is not a number, and parsePushItems catches it.
     */
    private int getJsonInt(JSONObject jsonObject, String name) throws JSONException {
        int result = 0;
        if (jsonObject != null && jsonObject.has(name)) {
            result = jsonObject.getInt(name);
        }
        return result;
    }
}
