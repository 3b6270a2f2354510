/*
 * Sends two signed POST reports for the log layer and reads their answers in one callback class.
 * report2Server flattens a Bundle into string params, adds the event and the user token, and posts
 * to UrlConfig.endpointG. orderList posts the token and SDK version to UrlConfig.endpointJ. Both
 * go through post, which signs the params and sends them with HttpRequester, with debug taken from
 * LogUtil. ReportCallback's orders flag picks what a success answer does: mark the register as
 * logged, or log each listed order.
 */
package com.torvato.sdk.game.http;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.mobile.utils.MCommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Server reports of the log layer: the pending register event, and the paid-order list whose orders are logged. */
public class MReqPublic {

    /** Sends a log event with its values; a success clears the pending register mark. */
    public static void report2Server(Context context, String event, Bundle params) {
        // String.valueOf turns each Bundle value into text; an int 5 becomes "5" and a null value
        // becomes "null".
        HashMap<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            map.put(key, String.valueOf(params.get(key)));
        }
        // These two entries are put after the Bundle copy, so they replace any Bundle values under
        // the same keys.
        map.put(StringDecoder.decode(""), event);
        map.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        post(context, UrlConfig.endpointG, map, new ReportCallback(context, false));
    }

    /** Asks for the user's paid orders and logs each one as a successful order. */
    public static void orderList(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        map.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        post(context, UrlConfig.endpointJ, map, new ReportCallback(context, true));
    }

    private static void post(Context context, String url, HashMap<String, String> params, HttpCallBack callBack) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        // The map is signed only once it is complete; anything added to it after this call would
        // not be part of what signGameParams received.
        request.setParams(RequestSigner.signGameParams(context, params));
        request.setSaveSign(false);
        request.setType(StringDecoder.decode(""));
        HttpRequester requester = new HttpRequester(context);
        requester.setDebug(LogUtil.debugEnabled);
        requester.send(request, callBack);
    }

    /** The answer of a report: with the success code, the register mark is cleared or the listed orders are logged. */
    static class ReportCallback implements HttpCallBack {
        final Context context;
        final boolean orders;

        ReportCallback(Context context, boolean orders) {
            this.context = context;
            this.orders = orders;
        }

        /**
         * A delivered HTTP answer is not yet a successful report: the answer's own code is
         * checked, and any code other than 200 goes to onFail with the answer's message.
         */
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject answer = new JSONObject(result);
                int code = answer.getInt(StringDecoder.decode(""));
                if (code != 200) {
                    onFail(code, answer.optString(StringDecoder.decode("")));
                } else if (!orders) {
                    MCommonUtil.logRegisterSuccess(context);
                } else {
                    // Each order's field goes to logOrderSuccess; an order without that field
                    // passes an empty string, because optString defaults to "". An empty list logs
                    // nothing.
                    JSONArray list = answer.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < list.length(); i++) {
                        MCommonUtil.logOrderSuccess(list.getJSONObject(i).optString(StringDecoder.decode("")));
                    }
                }
            } catch (JSONException e) {
                // A malformed answer, or an order answer without the array, is reported as status
                // -1 with the parse message.
                onFail(-1, StringDecoder.decode("") + e.getMessage());
            }
        }

        @Override
        public void onFail(int status, String message) {
            // Failures are only logged; nothing is retried and no caller is told.
            LogUtil.warnWithTag(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode("")
                    + message);
        }
    }
}
