package com.torvato.sdk.game.http;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MsdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Reads the server answers of the game layer's init, login and order chain: answer code, init endpoints and data. */
public class LoginHandler {
    private final Context context;

    public LoginHandler(Context context) {
        this.context = context;
    }

    /** The init answer: its config sections update UrlConfig and its data is kept for MainSdk.init. */
    public void parseResponse(String response, HttpCallBack callback) {
        JSONObject answer = readAnswer(response, callback);
        if (answer == null) {
            return;
        }
        try {
            JSONObject data = answer.getJSONObject(StringDecoder.decode(""));
            UrlConfig.parseBaseConfig(data);
            UrlConfig.parseExtraConfig(data);
            UrlConfig.parseSecondaryConfig(data);
            GameInfo.setInitGameData(context, data.toString());
            callback.onSuccess(data.toString());
        } catch (JSONException e) {
            callback.onFail(-1, StringDecoder.decode("") + e.getMessage());
        }
    }

    /** Passes an answer with the success code on as it is; another code (with its message) is a failure. */
    public void handleResponse(String response, HttpCallBack callback) {
        if (readAnswer(response, callback) != null) {
            callback.onSuccess(response);
        }
    }

    /** The same code check, as the order and token answers call it. */
    public void checkResult(String response, HttpCallBack callback) {
        handleResponse(response, callback);
    }

    /** Passes the answer's data on as text. */
    public void parseData(String response, HttpCallBack callback) {
        try {
            callback.onSuccess(new JSONObject(response).getString(StringDecoder.decode("")));
        } catch (JSONException e) {
            callback.onFail(-1, StringDecoder.decode("") + e.getMessage());
        }
    }

    /** Passes the answer's data on as a number in text (the service dialog's check reads 1 as passed). */
    public void handleIntResponse(String response, HttpCallBack callback) {
        try {
            callback.onSuccess(String.valueOf(new JSONObject(response).getInt(StringDecoder.decode(""))));
        } catch (JSONException e) {
            callback.onFail(-1, StringDecoder.decode("") + e.getMessage());
        }
    }

    /** The platform login answer: its data fields in a Bundle. */
    public void parseLoginResult(String response, MsdkCallback callback) {
        parseBundle(response, callback);
    }

    /** The order answer: its data fields (order number, pay mode, price, pay URL) in a Bundle. */
    public void parsePayResult(String response, MsdkCallback callback) {
        parseBundle(response, callback);
    }

    private void parseBundle(String response, MsdkCallback callback) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject(StringDecoder.decode(""));
            Bundle result = new Bundle();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.putString(key, data.optString(key));
            }
            callback.onSuccess(result);
        } catch (JSONException e) {
            callback.onFail(StringDecoder.decode("") + e.getMessage());
        }
    }

    private JSONObject readAnswer(String response, HttpCallBack callback) {
        try {
            JSONObject answer = new JSONObject(response);
            int code = answer.getInt(StringDecoder.decode(""));
            if (code == 200) {
                return answer;
            }
            callback.onFail(code, answer.optString(StringDecoder.decode("")));
        } catch (JSONException e) {
            callback.onFail(-1, StringDecoder.decode("") + e.getMessage());
        }
        return null;
    }
}
