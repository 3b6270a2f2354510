/*
 * Static helpers whose only shared state is the sdk_common preferences, which keep a generated
 * device id. They look up resources by name, read assets, report device, network and app facts,
 * convert screen units, hash text with MD5, open URLs and fetch bytes over HTTP. readUrl serves
 * the DownloadTask that downLoadBitmap starts. Several lookups catch errors and return "", null,
 * false or a default AppInfo, while Md5 and readUrl throw instead.
 */
package com.torvato.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvato.open.utils.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * Common helpers: resources by name, device and app facts, screen, keyboard, MD5, assets, downloads.
 */
public class CommonUtil {
    /**
     * In the shown code this file holds only the fallback device_id written by getMobileDevId.
     */
    private static final String PREFS = "sdk_common";

    /** The version name and code of the host app. */
    public static class AppInfo {
        private final String versionName;
        private final int versionCode;

        AppInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    public static int getResourcesID(String name, String type, Context context) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package; getStringByName checks for that 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string resource of that name, "" when there is none. */
    public static String getStringByName(String name, Context context) {
        int id = getResourcesID(name, "string", context);
        return id == 0 ? "" : context.getString(id);
    }

    /** The properties file of that name in the assets, null when it can't be read. */
    public static Properties readProperties(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            in.close();
            return properties;
        } catch (Exception e) {
            // Any failure, a missing file or a malformed one, gives null rather than an empty
            // Properties.
            return null;
        }
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "FF", and %02X pads
                // 10 to "0A"; the 16 digest bytes give 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Failures are wrapped unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The device id: ANDROID_ID, or an id made once and kept in the SDK's preferences. */
    public static String getMobileDevId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins whenever it is non-empty; the stored id is used only as a fallback.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device_id", null);
        if (id == null) {
            // A random UUID with its hyphens removed, 32 hex characters, saved so later calls
            // return the same id while the app's data is kept.
            id = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The IMEI where the system still gives it (permission held, older Android), else "". */
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Covers SecurityException when the phone permission is not held, as well as any other
            // failure.
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 that reports a hardware address is used; when
                // none qualifies the result is "".
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    // Bytes are joined with colons in upper-case hex, so six bytes give 17
                    // characters in the form XX:XX:XX:XX:XX:XX.
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
                }
                return text.toString();
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode("") + e.getMessage());
        }
        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The active network's type name (WIFI, MOBILE ...), "" when offline or unknown. */
    public static String getNetWorkTypeName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getWpixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHpixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which becomes 28 instead of a truncated 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * This and isScreenOrientationPortrait can both be false when the orientation is undefined.
     */
    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or a null view makes the call do nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A string of that many random digits. */
    public static String getRandNumber(int length) {
        Random random = new Random();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each digit is 0-9 with leading zeros kept, so length 4 can give "0042"; a length of
            // 0 or less gives "".
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /** Trims every value of the map in place. */
    public static void mapToMapTrim(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                // setValue changes the map in place, so the map's entries must support it; null
                // values are left alone.
                entry.setValue(entry.getValue().trim());
            }
        }
    }

    /** Whether the login logo shows for this channel: every channel but the one that turns it off. */
    public static boolean isDisplayLoginLogo(String channelName) {
        // A null channelName gives true, because equals(null) is false.
        return !StringDecoder.decode("").equals(channelName);
    }

    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version name and code 0 instead of null.
            return new AppInfo("", 0);
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The app's icon as a BitmapDrawable (an adaptive or vector icon is drawn into a bitmap). */
    public static Drawable getAppIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return icon;
        }
        // Math.max(1, ...) is needed because drawables without a natural size report -1, and
        // createBitmap rejects sizes below 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints into an empty area.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static boolean checkPackInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the URL with the app the system picks for it (browser, store, pay app ...). */
    public static void toUri(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A non-Activity context has no task to start in, so FLAG_ACTIVITY_NEW_TASK is needed
            // or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app for the URL are only logged; the caller is not told.
            Logger.log(StringDecoder.decode("") + url + StringDecoder.decode("") + e.getMessage());
        }
    }

    /** The image of that path in the assets, null when it can't be read. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads the image on a background thread and answers on the main thread. */
    public static void downLoadBitmap(final String url, final ImageUtil.ImageCallback callback) {
        // Each call starts its own thread.
        new Thread(new DownloadTask(url, callback)).start();
    }

    /** The body of a GET of the URL; throws on a bad URL, an IO error or a non-2xx status. */
    static byte[] readUrl(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15 s, so a stalled server fails the call rather than blocking it
        // forever.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        int status = conn.getResponseCode();
        if (status < 200 || status >= 300) {
            conn.disconnect();
            // The connection is closed before throwing, and the message carries the status and the
            // URL.
            throw new java.io.IOException(StringDecoder.decode("") + status + StringDecoder.decode("") + url);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4 KB chunks until end of stream, so the whole body is held in memory.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        return out.toByteArray();
    }
}
