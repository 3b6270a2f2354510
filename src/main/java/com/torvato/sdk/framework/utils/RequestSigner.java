/*
 * Builds request parameters for server calls from game, role, user and device data held in
 * GameInfo and CommonUtil. The sign* methods add a timestamp and game identifiers to the caller's
 * map, then pass it to signMap. signMap hashes the sorted, non-empty pairs together with the game
 * key and stores the digest back into the same map. appendSignedParams instead encodes its own map
 * straight into a query string through toQueryString.
 */
package com.torvato.sdk.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestSigner {
    /**
     * Builds a fresh map, so nothing from the caller leaks in. The result is encoded by
     * toQueryString only; signMap is never called, so no digest entry is added.
     */
    public static String appendSignedParams(Context activity, String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(activity));
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(activity));
        params.put(StringDecoder.decode(""), GameInfo.getRoleId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getRoleName(activity));
        params.put(StringDecoder.decode(""), GameInfo.getRoleLevel(activity));
        params.put(StringDecoder.decode(""), GameInfo.getRoleServerId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getRoleServerName(activity));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // The timestamp is whole seconds: integer division drops the milliseconds. For example,
        // 1700000000123 ms becomes 1700000000.
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGameMid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePMid(activity));
        params.put(StringDecoder.decode(""), CommonUtil.getMobileDevId(activity));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), GameInfo.getUserName(activity));
        params.put(StringDecoder.decode(""), GameInfo.getUserVname(activity));
        params.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(activity));
        params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(activity));
        String signStr = toQueryString(params);
        String signedUrl;
        // The separator depends on whether the URL already contains a marker string. This lets the
        // parameters join an existing query instead of starting a new one.
        if (url.contains(StringDecoder.decode(""))) {
            signedUrl = url + StringDecoder.decode("") + signStr;
        } else {
            signedUrl = url + StringDecoder.decode("") + signStr;
        }
        Logger.info(StringDecoder.decode("") + signedUrl);
        return signedUrl;
    }

    /**
     * Adds to and returns the caller's own map, which must be non-null. put runs before signMap's
     * null check, so a null map throws here.
     */
    public static HashMap<String, String> signGameParams(Context activity, HashMap<String, String> params) {
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGameMid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePMid(activity));
        params.put(StringDecoder.decode(""), CommonUtil.getMobileDevId(activity));
        return signMap(activity, params);
    }

    /**
     * Uses the same fields as signGameParams, except the extra game identifier from getGamePMid.
     */
    public static HashMap<String, String> signParams(Context activity, HashMap<String, String> params) {
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGameMid(activity));
        params.put(StringDecoder.decode(""), CommonUtil.getMobileDevId(activity));
        return signMap(activity, params);
    }

    /**
     * Uses the same fields as signGameParams, except the device id.
     */
    public static HashMap<String, String> signBasicParams(Context activity, HashMap<String, String> params) {
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGameMid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePMid(activity));
        return signMap(activity, params);
    }

    /**
     * Returns the same map object with the digest added, or null for a null map. Because every key
     * is hashed, a map that already holds an earlier digest feeds that digest into the new one.
     */
    public static HashMap<String, String> signMap(Context activity, HashMap<String, String> params) {
        if (params != null) {
            Set<String> paramKeys = params.keySet();
            String[] strings = new String[paramKeys.size()];
            int index = 0;
            for (String key : paramKeys) {
                strings[index++] = key;
            }
            // String's natural order is used, which is case-sensitive, so uppercase keys sort
            // before lowercase ones. Example: {b:"2", a:" 1 ", c:""} sorts to a, b, c, and the
            // string built is a S1 1 S2 b S1 2 S2, where S1 and S2 are the two decoded separators.
            Arrays.sort(strings);
            StringBuilder signValue = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                String key = strings[i];
                String value = params.get(key);
                Logger.debug(StringDecoder.decode("") + key + StringDecoder.decode("") + value);
                // Null and empty values are left out of the signed string, so c above adds
                // nothing. Values are trimmed, but the map keeps them untrimmed.
                if (!TextUtils.isEmpty(value)) {
                    signValue.append(key + StringDecoder.decode("") + value.trim() + StringDecoder.decode(""));
                }
            }
            // logged before the game key is appended so the key stays out of the log
            Logger.info(StringDecoder.decode("") + signValue.toString());
            signValue.append(GameInfo.getGameKey(activity));
            // The digest is lowercased, so hex case does not depend on CommonUtil.Md5.
            String sign = CommonUtil.Md5(signValue.toString()).toLowerCase();
            params.put(StringDecoder.decode(""), sign);
            return params;
        }
        return null;
    }

    /**
     * Values are percent-encoded with Uri.encode, but keys are used as given. Pair order follows
     * HashMap iteration, which is unspecified, so the same map can encode in differing orders.
     */
    public static String toQueryString(HashMap<String, String> params) {
        if (params != null) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = Uri.encode(entry.getValue());
                query.append(key + StringDecoder.decode("") + value + StringDecoder.decode(""));
            }
            String queryStr = query.toString();
            // Each pair ends with a separator, and the text is cut at its last occurrence to
            // remove the trailing one.
            return queryStr.substring(0, queryStr.lastIndexOf(StringDecoder.decode("")));
        }
        return null;
    }

    /**
     * Uses the smallest field set: timestamp, game id and game pid.
     */
    public static HashMap<String, String> signSimpleParams(Context activity, HashMap<String, String> params) {
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        return signMap(activity, params);
    }

}
