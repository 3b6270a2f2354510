/*
 * Holds the endpoint URLs as mutable public static strings that the request classes read when they
 * send. Each one starts from a decoded default. The three parse methods take a server JSON
 * response and overwrite only the endpoints whose keys are present; a missing section leaves every
 * field unchanged. Most updates go through optStringOr, which keeps the current URL when the value
 * is missing or empty.
 */
package com.torvato.sdk.game.http;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.mobile.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/* Global endpoints, partly updated from server config where keys exist */
public class UrlConfig {

    private static final String tag = StringDecoder.decode("");

    public static String endpointB = StringDecoder.decode("");
    public static String endpointC = StringDecoder.decode("");
    public static String endpointD = StringDecoder.decode("");
    public static String endpointE = StringDecoder.decode("");
    public static String endpointF = StringDecoder.decode("");
    public static String endpointG = StringDecoder.decode("");
    public static String endpointH = StringDecoder.decode("");
    public static String endpointI = StringDecoder.decode("");
    public static String endpointJ = StringDecoder.decode("");
    public static String endpointK = StringDecoder.decode("");
    public static String endpointL = StringDecoder.decode("");
    public static String endpointM = StringDecoder.decode("");
    public static String endpointN = StringDecoder.decode("");
    public static String endpointO = StringDecoder.decode("");
    public static String endpointP = StringDecoder.decode("");
    public static String endpointQ = StringDecoder.decode("");
    public static String endpointR = StringDecoder.decode("");
    public static String endpointS = StringDecoder.decode("");

    public static String endpointT = StringDecoder.decode("");
    public static String endpointU = StringDecoder.decode("");
    public static String endpointV = StringDecoder.decode("");
    public static String endpointW = StringDecoder.decode("");

    public static String endpointX = StringDecoder.decode("");
    public static String endpointY = StringDecoder.decode("");
    public static String endpointZ = StringDecoder.decode("");
    public static String endpointCapitalA = StringDecoder.decode("");
    public static String authUrl = StringDecoder.decode("");

    public static void parseBaseConfig(JSONObject res) throws org.json.JSONException {
        if (res.has(StringDecoder.decode(""))) {
            // The section is stored as a string and is parsed again here, so it must be JSON text;
            // if parsing throws, none of this method's fields are updated.
            JSONObject sdkConfig = new JSONObject(res.getString(StringDecoder.decode("")));
            endpointC = optStringOr(sdkConfig, StringDecoder.decode(""), endpointC);
            endpointG = optStringOr(sdkConfig, StringDecoder.decode(""), endpointG);
            endpointE = optStringOr(sdkConfig, StringDecoder.decode(""), endpointE);
            endpointD = optStringOr(sdkConfig, StringDecoder.decode(""), endpointD);
            // The fallback is endpointD as updated just above, so without its own key
            // ApiConfig.sdkRunIdUrl takes the same URL as endpointD.
            ApiConfig.sdkRunIdUrl = optStringOr(sdkConfig, StringDecoder.decode(""), endpointD);
            // Uses optString instead of optStringOr, so a value that is present but empty replaces
            // endpointH with an empty string.
            endpointH = sdkConfig.optString(StringDecoder.decode(""), endpointH);
        }
    }

    /**
     * Goes down one or two levels and checks each key with has before calling getJSONObject. A key
     * whose value is not an object makes getJSONObject throw, which ends the method, and any
     * assignments already made stay in place.
     */
    public static void parseExtraConfig(JSONObject res) throws org.json.JSONException {
        if (res.has(StringDecoder.decode(""))) {
            JSONObject section = res.getJSONObject(StringDecoder.decode(""));
            if (section.has(StringDecoder.decode(""))) {
                JSONObject rsConfig = section.getJSONObject(StringDecoder.decode(""));
                // Like endpointH, these use optString, so an empty value here empties endpointR or
                // endpointS.
                endpointR = rsConfig.optString(StringDecoder.decode(""), endpointR);
                endpointS = rsConfig.optString(StringDecoder.decode(""), endpointS);
            }
            if (section.has(StringDecoder.decode(""))) {
                JSONObject nested = section.getJSONObject(StringDecoder.decode(""));
                if (nested.has(StringDecoder.decode(""))) {
                    JSONObject kConfig = nested.getJSONObject(StringDecoder.decode(""));
                    endpointK = optStringOr(kConfig, StringDecoder.decode(""), endpointK);
                }
                if (nested.has(StringDecoder.decode(""))) {
                    JSONObject ijConfig = nested.getJSONObject(StringDecoder.decode(""));
                    endpointI = optStringOr(ijConfig, StringDecoder.decode(""), endpointI);
                    endpointJ = optStringOr(ijConfig, StringDecoder.decode(""), endpointJ);
                }
            }
        }

    }

    /**
     * Reads one flat section and updates three endpoints; each keeps its current value when its
     * key is missing or empty.
     */
    public static void parseSecondaryConfig(JSONObject res) throws org.json.JSONException {
        if (res.has(StringDecoder.decode(""))) {
            JSONObject section = res.getJSONObject(StringDecoder.decode(""));
            endpointO = optStringOr(section, StringDecoder.decode(""), endpointO);
            endpointP = optStringOr(section, StringDecoder.decode(""), endpointP);
            endpointQ = optStringOr(section, StringDecoder.decode(""), endpointQ);
        }
    }

    /**
     * Returns defVal for a null root, a missing key or an empty string; otherwise it logs the key
     * and value and returns the value. For example, a key holding "" with defVal X returns X, and
     * a key holding "u" returns "u".
     */
    public static String optStringOr(JSONObject root, String key, String defVal) throws org.json.JSONException {
        if (root == null || !root.has(key) || TextUtils.isEmpty(root.getString(key))) return defVal;
        LogUtil.debugWithTag(StringDecoder.decode(""), key + StringDecoder.decode("") + root.getString(key));
        return root.getString(key);
    }


}
