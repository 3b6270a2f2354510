/*
 * Holds every endpoint URL as a mutable static field, set from decoded strings when the class
 * loads, and lets JSON from a server replace them. applyConfig reads a nested hosts object and
 * updates its URLs group by group, while applyExtraConfig reads groups at the top level of its
 * argument. Both assign through getStringOrDefault, so a key that is missing or maps to an empty
 * string keeps the current value, and applying the same JSON again changes nothing more. ApiClient
 * reads these fields as each request is built, so an update affects only requests made after it.
 */
package com.torvato.sdk.confuse.account;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiConfig {
    public static String sdkRunIdUrl = StringDecoder.decode("");
    public static String loginUrl = StringDecoder.decode("");
    public static String payNoticeUrl = StringDecoder.decode("");
    public static String registerUrl = StringDecoder.decode("");
    public static String gameInfoUrl = StringDecoder.decode("");
    public static String verifyUrl = StringDecoder.decode("");
    public static String pairUrl = StringDecoder.decode("");
    public static String codeUrl = StringDecoder.decode("");
    public static String gameDataUrl = StringDecoder.decode("");
    public static String userIdUrl = StringDecoder.decode("");
    public static String codeCheckUrl = StringDecoder.decode("");
    public static String sessionUrl = StringDecoder.decode("");
    public static String bindUrl = StringDecoder.decode("");
    public static String errorReportUrl = StringDecoder.decode("");
    public static String orderUrl = StringDecoder.decode("");
    public static String orderSubmitUrl = StringDecoder.decode("");
    public static String orderQueryUrl = StringDecoder.decode("");
    public static String userInfoUrl = StringDecoder.decode("");
    public static String logUrl = StringDecoder.decode("");
    public static String tokenUrl = StringDecoder.decode("");
    public static String refreshUrl = StringDecoder.decode("");
    public static String playerUrl = StringDecoder.decode("");
    public static String realNameUrl = StringDecoder.decode("");
    public static String phoneUrl = StringDecoder.decode("");
    public static String emailUrl = StringDecoder.decode("");
    public static String statusUrl = StringDecoder.decode("");
    public static String antiAddictUrl = StringDecoder.decode("");
    public static String noticeUrl = StringDecoder.decode("");
    public static String pushUrl = StringDecoder.decode("");
    public static String rechargeUrl = StringDecoder.decode("");
    public static String serverUrl = StringDecoder.decode("");
    public static String feedbackUrl = StringDecoder.decode("");
    public static String configUrl = StringDecoder.decode("");
    public static String versionUrl = StringDecoder.decode("");
    public static String exitImageUrl = StringDecoder.decode("");
    public static String exitUrl = StringDecoder.decode("");
    /**
     * The only field with no initializer, so it stays null until applyExtraConfig finds a
     * non-empty value for it; until then getStringOrDefault gets null as the default and returns
     * null.
     */
    public static String gameUrl;

    /**
     * A null argument, or one without the top-level key, returns with every URL unchanged.
     */
    public static void applyConfig(JSONObject domains) throws JSONException{
        if (domains == null || !domains.has(StringDecoder.decode(""))) {
            return;
        }

        JSONObject hosts = JsonUtils.getJsonObject(domains, StringDecoder.decode(""));

        // Each group is optional, and a missing group leaves its URLs as they were.
        if(hosts.has(StringDecoder.decode(""))){
            // getJSONObject throws JSONException when the value is not an object; the exception
            // reaches the caller, and assignments made before it stay in place.
            JSONObject sdk = hosts.getJSONObject(StringDecoder.decode(""));
            loginUrl = getStringOrDefault(sdk, StringDecoder.decode(""), loginUrl);
            registerUrl = getStringOrDefault(sdk, StringDecoder.decode(""), registerUrl);
            payNoticeUrl = getStringOrDefault(sdk, StringDecoder.decode(""), payNoticeUrl);
            pairUrl = getStringOrDefault(sdk, StringDecoder.decode(""), pairUrl);
            codeUrl = getStringOrDefault(sdk, StringDecoder.decode(""), codeUrl);
            gameInfoUrl = getStringOrDefault(sdk, StringDecoder.decode(""), gameInfoUrl);
            codeCheckUrl = getStringOrDefault(sdk, StringDecoder.decode(""), codeCheckUrl);
            userIdUrl = getStringOrDefault(sdk, StringDecoder.decode(""), userIdUrl);
            sessionUrl = getStringOrDefault(sdk, StringDecoder.decode(""), sessionUrl);
            bindUrl = getStringOrDefault(sdk, StringDecoder.decode(""), bindUrl);
            errorReportUrl = getStringOrDefault(sdk, StringDecoder.decode(""), errorReportUrl);
        }

        if(hosts.has(StringDecoder.decode(""))){
            JSONObject game = hosts.getJSONObject(StringDecoder.decode(""));
            gameDataUrl = getStringOrDefault(game, StringDecoder.decode(""), gameDataUrl);
        }

        // Only orderSubmitUrl and orderQueryUrl come from this group.
        if(hosts.has(StringDecoder.decode(""))){
            JSONObject pay = JsonUtils.getJsonObject(hosts, StringDecoder.decode(""));
            orderSubmitUrl = getStringOrDefault(pay, StringDecoder.decode(""), orderSubmitUrl);
            orderQueryUrl = getStringOrDefault(pay, StringDecoder.decode(""), orderQueryUrl);
        }

        // userInfoUrl is read straight from hosts rather than from a nested group, under the same
        // key that the has check tests.
        if(hosts.has(StringDecoder.decode(""))){
            userInfoUrl = getStringOrDefault(hosts, StringDecoder.decode(""), userInfoUrl);
        }
    }
    /**
     * The argument must not be null, because the first has call would throw NullPointerException;
     * both groups are optional.
     */
    public static void applyExtraConfig(JSONObject domains) throws JSONException{
        if(domains.has(StringDecoder.decode(""))){
            JSONObject sdk = domains.getJSONObject(StringDecoder.decode(""));
            if(sdk != null){
                emailUrl = getStringOrDefault(sdk, StringDecoder.decode(""), emailUrl);
                pushUrl = getStringOrDefault(sdk, StringDecoder.decode(""), pushUrl);
                realNameUrl = getStringOrDefault(sdk, StringDecoder.decode(""), realNameUrl);
                phoneUrl = getStringOrDefault(sdk, StringDecoder.decode(""), phoneUrl);
                antiAddictUrl = getStringOrDefault(sdk, StringDecoder.decode(""), antiAddictUrl);
                statusUrl = getStringOrDefault(sdk, StringDecoder.decode(""), statusUrl);
                serverUrl = getStringOrDefault(sdk, StringDecoder.decode(""), serverUrl);
                rechargeUrl = getStringOrDefault(sdk, StringDecoder.decode(""), rechargeUrl);
                configUrl = getStringOrDefault(sdk, StringDecoder.decode(""), configUrl);
                versionUrl = getStringOrDefault(sdk, StringDecoder.decode(""), versionUrl);
                feedbackUrl = getStringOrDefault(sdk, StringDecoder.decode(""), feedbackUrl);
                gameUrl = getStringOrDefault(sdk, StringDecoder.decode(""), gameUrl);
                playerUrl = getStringOrDefault(sdk, StringDecoder.decode(""), playerUrl);
            }
        }

        // Only logUrl is read from this group; a non-object value throws JSONException after the
        // first group has been applied.
        if(domains.has(StringDecoder.decode(""))){
            JSONObject log = domains.getJSONObject(StringDecoder.decode(""));
            logUrl = getStringOrDefault(log, StringDecoder.decode(""), logUrl);
        }
    }

    // Returns the non-empty value stored under key, otherwise the given default.
    public static String getStringOrDefault(JSONObject jsonObject, String key, String def) throws JSONException{
        // A key must exist and map to a non-empty string before it replaces the default; for
        // example, with def "a" a missing key returns "a", and a value "b" returns "b".
        if(jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))){
            // Logs each override as the key followed by the new value.
            ConfuseLogger.log(key + StringDecoder.decode("") + jsonObject.getString(key));
            return jsonObject.getString(key);
        }
        return def;
    }
}
