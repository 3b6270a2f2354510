package com.torvato.sdk.mobile.controller;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.game.http.LoginHandler;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.game.http.UrlConfig;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.interfaces.MResultCallback;
import com.torvato.sdk.mobile.utils.LogUtil;

import java.util.HashMap;

/**
 * The platform layer's link to the SDK's back end: the login check, the token check, pay orders and the service
 * dialog an order may ask for. Its answers go through the responseHandler to the platform and the game's callback.
 */
public class PlatformManager {
    final Context activity;
    final PlatformCore platform;
    final IFoxMsdkCallback sdkCallback;
    final LoginHandler responseHandler;
    private final SdkHttpApi httpApi;

    public PlatformManager(Context activity, PlatformCore platform, IFoxMsdkCallback sdkCallback) {
        this.activity = activity;
        this.platform = platform;
        this.sdkCallback = sdkCallback;
        this.responseHandler = new LoginHandler(activity);
        this.httpApi = new SdkHttpApi(activity);
    }

    /** Checks the platform's login with the SDK's back end; the answer is the game's user. */
    public void login(String token, MLoginCallback callback) {
        httpApi.postDeviceLogin(token, new LoginHttpCallback(this, callback), false);
    }

    /** Logs in again on the platform when the login answer asks for it. */
    final void userLoginS(Context loginActivity) {
        platform.userLogin(loginActivity);
    }

    /** Checks the login answer's token; an answer may ask for the service dialog first. */
    final void verifyToken(String token, MResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), token);
        params.put(StringDecoder.decode(""), GameInfo.getUserId(activity));
        HttpRequest request = new HttpRequest();
        request.setUrl(UrlConfig.endpointH);
        request.setParams(RequestSigner.signGameParams(activity, params));
        request.setSaveSign(false);
        request.setType(StringDecoder.decode(""));
        HttpRequester requester = new HttpRequester(activity);
        requester.setDebug(LogUtil.debugEnabled);
        requester.send(request, new DataRequestCallback(this, GameInfo.getUserId(activity), StringDecoder.decode(""),
                StringDecoder.decode(""), new ResultForwardCallback(this, callback)));
    }

    /** Creates the order for the game's pay info. */
    final void requestPayOrder(HashMap params) {
        httpApi.submitOrder(params, String.valueOf(System.currentTimeMillis() / 1000L), false,
                new PayOrderCallback(this, params));
    }

    /** Asks whether the paid order needs the service dialog; the callback follows once it is done. */
    final void checkServiceDialog(String extraParam, String orderAmount, String orderNo, MResultCallback callback) {
        httpApi.queryOrder(orderNo, false, new DataRequestCallback(this, extraParam, orderAmount, orderNo, callback));
    }

    /** A paid order: its extra info may ask for the service dialog before the callback. */
    public void onPaid(Bundle result, MResultCallback callback) {
        new ExtraInfoCallback(this, callback).onSuccess(result);
    }

    final void sendLog(String message) {
        LogUtil.info(message);
    }
}
