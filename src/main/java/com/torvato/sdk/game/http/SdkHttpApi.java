/*
 * Sends the SDK's device, app, order, event and session reports to the URLs held in UrlConfig.
 * Each public method fills a fresh HashMap from its arguments and from GameInfo or CommonUtil,
 * then uses one of three send paths. postRaw signs with signGameParams, postWithParams signs with
 * signSimpleParams and stops early on an empty URL, and submitGameSession signs with signMap and
 * always uses GET. All three share the HttpRequester made in the constructor, and the endpoint
 * fields are read at call time, so changes made by UrlConfig's parse methods apply to the next
 * request.
 */
package com.torvato.sdk.game.http;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.mobile.utils.LogUtil;

import java.util.HashMap;

/* Core HTTP & business flows */
public class SdkHttpApi {

    public static final String requestTag = StringDecoder.decode("");
    public static final String requestTagAlt = StringDecoder.decode("");

    /**
     * One requester per instance serves every request, and each send path sets its debug flag from
     * LogUtil.debugEnabled before it sends.
     */
    private HttpRequester requester;
    private Context context;

    /**
     * The context is kept for the lifetime of the instance and is used for every GameInfo and
     * CommonUtil lookup and for signing.
     */
    public SdkHttpApi(Context context) {
        this.context = context;
        this.requester = new HttpRequester(context);
    }

    public void reportDeviceInfo(HttpCallBack httpCallBack, boolean isSaveSign) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        map.put(StringDecoder.decode(""), context.getPackageName());
        // The pixel counts are concatenated with a decoded prefix so that they become String
        // values for the map; the height on the next line is handled the same way.
        map.put(StringDecoder.decode(""), StringDecoder.decode("") + CommonUtil.getWpixels(context));
        map.put(StringDecoder.decode(""), StringDecoder.decode("") + CommonUtil.getHpixels(context));
        map.put(StringDecoder.decode(""), CommonUtil.getManufacturer());
        map.put(StringDecoder.decode(""), CommonUtil.getModel());
        map.put(StringDecoder.decode(""), CommonUtil.getNetWorkTypeName(context));
        // The network type name is fetched twice and stored under two decoded keys; if both keys
        // decode to the same text, the second put replaces the first.
        map.put(StringDecoder.decode(""), CommonUtil.getNetWorkTypeName(context));
        map.put(StringDecoder.decode(""), CommonUtil.getOSVersion());
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), CommonUtil.getMacAddress(context));
        // If the platform's extension-data call throws, it only prints a stack trace and the
        // report is still sent without that entry; the entry is added only for a non-empty value
        // that differs from a fixed decoded string.
        try {
            String ext = IFoxMsdk.getPlatform().getExtData(this.context);
            if (!TextUtils.isEmpty(ext) && !StringDecoder.decode("").equals(ext)) {
                map.put(StringDecoder.decode(""), ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        // Reads one entry back out of the finished map, so the log shows the value that is
        // actually sent.
        LogUtil.infoWithTag(StringDecoder.decode(""), StringDecoder.decode("") + map.get(StringDecoder.decode("")));
        postRaw(StringDecoder.decode(""), UrlConfig.endpointC, map, isSaveSign, httpCallBack);
    }

    public void reportAppInfo(HttpCallBack httpCallBack, boolean isSaveSign) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), GameInfo.getSdkVersion(this.context));
        map.put(StringDecoder.decode(""), CommonUtil.getAppInfo(context).getVersionName());
        // getAppInfo is called a second time for the version code, and string concatenation turns
        // that number into a String.
        map.put(StringDecoder.decode(""), StringDecoder.decode("") + CommonUtil.getAppInfo(context).getVersionCode());
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        map.put(StringDecoder.decode(""), CommonUtil.getMacAddress(context));

        postRaw(StringDecoder.decode(""), UrlConfig.endpointB, map, isSaveSign, httpCallBack);
    }

    /**
     * When no run ID is stored, nothing is sent and no callback runs. Otherwise it posts with
     * saveSign false, and a LogCallBack tagged with the type only prints the outcome.
     */
    public void reportSdkRun(String type) {
        String runId = GameInfo.getSdkRunID(context);
        if (!TextUtils.isEmpty(runId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), runId);
            params.put(StringDecoder.decode(""), type);
            params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
            postRaw(StringDecoder.decode(""), UrlConfig.endpointD, params, false, new LogCallBack(this, type));
        }
    }

    /**
     * Unlike postRaw, this checks the URL first: a null or empty URL calls cb.onFail with 404 at
     * once, logs the class name, and builds no request.
     */
    private void postWithParams(String method, String url, HashMap<String, String> params,
                                boolean saveSignCall, HttpCallBack cb) {
        if (TextUtils.isEmpty(url)) {
            cb.onFail(404, StringDecoder.decode(""));
            Logger.log(SdkHttpApi.class.getName() + StringDecoder.decode(""));
        } else {
            HttpRequest req = new HttpRequest();
            req.setUrl(url);
            req.setParams(RequestSigner.signSimpleParams(context, params));
            req.setSaveSign(saveSignCall);
            req.setType(StringDecoder.decode(""));
            requester.setDebug(LogUtil.debugEnabled);
            requester.setDebug(LogUtil.debugEnabled);
            // Only a method equal to the decoded marker goes through sendGet; any other value,
            // null included, goes through send.
            if (StringDecoder.decode("").equals(method)) {
                requester.sendGet(req, cb);
            } else {
                requester.send(req, cb);
            }
        }
    }

    public void submitOrder(HashMap<String, String> params, String createTime, boolean isSaveSign, HttpCallBack cb) {
        HashMap<String, String> map = new HashMap<>();
        // Copies chosen entries from the caller's map under new keys; a key missing from params
        // puts a null value into the outgoing map instead of failing here.
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
        map.put(StringDecoder.decode(""), GameInfo.getUserToken(this.context));
        // createTime is passed through unchanged, and the token, IMEI value and SDK version come
        // from stored data, not from params.
        map.put(StringDecoder.decode(""), createTime);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        map.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));

        postRaw(StringDecoder.decode(""), UrlConfig.endpointI, map, isSaveSign, cb);
    }

    public void fetchConfig(boolean isSaveSign, HttpCallBack cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        postRaw(StringDecoder.decode(""), UrlConfig.endpointN, map, isSaveSign, cb);
    }

    public void reportEvent(String eventName, String value, boolean saveSignCall) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), eventName);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), value);
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        // The event name is also the LogCallBack tag, so the printed outcome shows which event it
        // belongs to.
        postRaw(StringDecoder.decode(""), UrlConfig.endpointG, params, saveSignCall, new LogCallBack(this, eventName));
    }

    public void queryOrder(String orderId, boolean saveSignCall, HttpCallBack cb) {
        HashMap<String, String> params = new HashMap<>();
        // The timestamp is in whole seconds, using long division: 1234567 ms becomes 1234.
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000L);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(context));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), orderId);
        // Goes through postWithParams, so an empty endpointL fails at once with 404 and no request
        // is sent.
        postWithParams(StringDecoder.decode(""), UrlConfig.endpointL, params, saveSignCall, cb);
    }

    public void postPaymentEvent(String gamePlayId, String content, boolean saveSignCall, HttpCallBack cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000L);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(context));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), gamePlayId);
        params.put(StringDecoder.decode(""), content);
        // Uses the same parameter set as queryOrder plus the play ID and content, and also fails
        // at once with 404 when endpointM is empty.
        postWithParams(StringDecoder.decode(""), UrlConfig.endpointM, params, saveSignCall, cb);
    }

    /**
     * Works like reportSdkRun but takes the caller's callback; when no run ID is stored, cb is
     * never invoked.
     */
    public void reportRunAndSdk(String runIdEvent, HttpCallBack cb) {
        String sdkRunId = GameInfo.getSdkRunID(context);
        if (!TextUtils.isEmpty(sdkRunId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), sdkRunId);
            params.put(StringDecoder.decode(""), runIdEvent);
            params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(this.context));
            postRaw(StringDecoder.decode(""), UrlConfig.endpointD, params, false, cb);
        }
    }

    /**
     * Unlike the other methods, the callback comes before the saveSign flag in the parameter list.
     */
    public void postDeviceLogin(String macFlag, HttpCallBack cb, boolean saveSignCall) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), macFlag);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        postRaw(StringDecoder.decode(""), UrlConfig.endpointK, params, saveSignCall, cb);
    }

    public void reportCallbackEvent(String eventName, String eventValue) {
        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put(StringDecoder.decode(""), eventValue);
        httpParams.put(StringDecoder.decode(""), eventName);
        httpParams.put(StringDecoder.decode(""), GameInfo.getSdkVersion(this.context));
        // Always sends with saveSign false, and its LogCallBack only prints the outcome.
        postRaw(StringDecoder.decode(""), UrlConfig.endpointE, httpParams, false, new LogCallBack(this, eventName));
    }

    /**
     * Shared send path for most reports; it does not check the URL, so an empty endpoint is handed
     * to the requester unchanged.
     */
    private void postRaw(String method, String url, HashMap<String, String> params,
                         boolean saveSignCall, HttpCallBack callBack) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setParams(RequestSigner.signGameParams(this.context, params));
        request.setSaveSign(saveSignCall);
        request.setType(StringDecoder.decode(""));
        requester.setDebug(LogUtil.debugEnabled);
        if (StringDecoder.decode("").equals(method)) {
            this.requester.sendGet(request, callBack);
        } else {
            this.requester.send(request, callBack);
        }
    }

    /**
     * Builds its request directly instead of using postRaw: it signs with signMap, sets saveSign
     * to false and always uses sendGet, and the result goes to a SessionReportCallback that holds
     * this instance. The login timestamp is passed through, and the current time in seconds is
     * added.
     */
    public void submitGameSession(String sdkLoginTs) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        params.put(StringDecoder.decode(""), GameInfo.getGameId(this.context));
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), sdkLoginTs);
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000L);

        HttpRequest request = new HttpRequest();
        request.setUrl(UrlConfig.endpointF);
        request.setParams(RequestSigner.signMap(context, params));
        request.setSaveSign(false);
        request.setType(StringDecoder.decode(""));
        this.requester.setDebug(LogUtil.debugEnabled);
        this.requester.sendGet(request, new SessionReportCallback(this));
    }
}
