/*
 * Builds parameter maps for game, session, login, registration, order and device-report requests,
 * and hands each one to one of three private dispatch methods that differ only in which static
 * RequestSigner method signs the map. Each public method fills a HashMap with values from its
 * arguments, PayInfo, GameInfo or CommonUtil, under keys produced by StringDecoder.decode, and
 * takes its endpoint from a static field of ApiConfig. Several methods first put credentials into
 * a JSONObject and encrypt its text with CipherUtil, so only cipher text goes into the map.
 * Replies reach the caller only through the HttpCallBack it passes. URLs are read from ApiConfig
 * when each call is made, so only requests made after ApiConfig is updated use the new endpoints.
 */
package com.torvato.sdk.confuse.account;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.util.Encoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.RequestSigner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    public static final String keyName = StringDecoder.decode("");
    public static final String valueName = StringDecoder.decode("");
    /**
     * Used for every GameInfo and CommonUtil lookup, for signing and for CipherUtil encryption.
     */
    private Context context;
    /**
     * One HttpRequester shared by every request this client sends.
     */
    private HttpRequester httpClient;
    private RequestSigner paramBuilder;

    /**
     * The HttpRequester is bound to the same context, so all requests from one ApiClient go
     * through one requester.
     */
    public ApiClient(Context context) {
        this.context = context;
        this.httpClient = new HttpRequester(context);
        this.paramBuilder = new RequestSigner();
    }

    /**
     * Sends the game id, game pid, mobile device id, a timestamp and a fixed value, signed by
     * signMap through dispatch; the caller chooses whether the request is encrypted.
     */
    public void fetchGameInfo(HttpCallBack callBack, boolean encrypt) {
        HashMap<String, String> params = new HashMap<>();
        // Integer division drops the milliseconds, so the value is whole seconds appended to a
        // decoded prefix; for example 12999 ms gives 12 after the prefix.
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(context));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        params.put(StringDecoder.decode(""), CommonUtil.getMobileDevId(context));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dispatch(StringDecoder.decode(""), ApiConfig.gameInfoUrl, params, encrypt, StringDecoder.decode(""), callBack);
    }

    /**
     * The request is never encrypted, and its reply goes to a LogCallBack that prints the given
     * id, so the caller learns nothing of the outcome.
     */
    public void reportRunId(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), GameInfo.getSdkRunID(context));
        params.put(StringDecoder.decode(""), id);
        params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        dispatchSecure(StringDecoder.decode(""), ApiConfig.sdkRunIdUrl, params, false, StringDecoder.decode(""), new LogCallBack(this, id));
    }

    /**
     * Copies nine PayInfo fields and adds the user token, SDK version, a fixed value and the IMEI;
     * signGameParams signs the map through dispatchSecure.
     */
    public void submitOrder(PayInfo payInfo, HttpCallBack callback, boolean encrypt) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), payInfo.getOrderId());
        params.put(StringDecoder.decode(""), payInfo.getProductName());
        params.put(StringDecoder.decode(""), payInfo.getAmount());
        params.put(StringDecoder.decode(""), payInfo.getProductId());
        params.put(StringDecoder.decode(""), payInfo.getServerId());
        params.put(StringDecoder.decode(""), payInfo.getRoleId());
        params.put(StringDecoder.decode(""), payInfo.getRoleName());
        params.put(StringDecoder.decode(""), payInfo.getRoleLevel());
        params.put(StringDecoder.decode(""), payInfo.getExtra());
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        dispatchSecure(StringDecoder.decode(""), ApiConfig.orderSubmitUrl, params, encrypt, StringDecoder.decode(""), callback);
    }

    /**
     * Sends the stored user token and user name, signed by signBasicParams; encryption is always
     * off.
     */
    public void fetchUserInfo(HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), GameInfo.getUserName(context));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dispatchPlain(StringDecoder.decode(""), ApiConfig.userInfoUrl, params, false, StringDecoder.decode(""), callBack);
    }

    public void fetchSession(HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), GameInfo.getUserName(context));
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(context));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        dispatch(StringDecoder.decode(""), ApiConfig.sessionUrl, params, false, StringDecoder.decode(""), callBack);
    }

    /**
     * Only the password is transformed, by Encoder.encode; the account and code are sent as given,
     * signed by signBasicParams.
     */
    public void sendCode(String account, String password, String code, HttpCallBack callback, boolean encrypt) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), account);
        params.put(StringDecoder.decode(""), Encoder.encode(password));
        params.put(StringDecoder.decode(""), code);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dispatchPlain(StringDecoder.decode(""), ApiConfig.codeCheckUrl, params, encrypt, StringDecoder.decode(""), callback);
    }

    /**
     * Combines the caller's account, token and user with the game id, pid and mid, the device id
     * and a seconds timestamp, then signs with signMap.
     */
    public void sendWithSession(String account, String token, String user, HttpCallBack callBack, boolean encrypt) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), account);
        params.put(StringDecoder.decode(""), token);
        params.put(StringDecoder.decode(""), user);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis() / 1000);
        params.put(StringDecoder.decode(""), GameInfo.getGameId(context));
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(context));
        params.put(StringDecoder.decode(""), GameInfo.getGameMid(context));
        params.put(StringDecoder.decode(""), CommonUtil.getMobileDevId(context));
        dispatch(StringDecoder.decode(""), ApiConfig.gameDataUrl, params, encrypt, StringDecoder.decode(""), callBack);
    }

    /**
     * The nickname and encoded password travel only inside the CipherUtil cipher text, which is
     * stored under a single key.
     */
    public void sendEncryptedPair(String nickname, String pwd, HttpCallBack callback, boolean encrypt) {
        HashMap<String, String> encryptedParams = new HashMap<>();
        try {
            JSONObject innerParams = new JSONObject();
            innerParams.put(StringDecoder.decode(""), nickname);
            String encodedPassword = Encoder.encode(pwd);
            innerParams.put(StringDecoder.decode(""), encodedPassword);
            String cipher = CipherUtil.encrypt(context, innerParams.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + innerParams.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + cipher);
            encryptedParams.put(StringDecoder.decode(""), cipher);
        } catch (Exception e) {
        }
        encryptedParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        encryptedParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        dispatchSecure(StringDecoder.decode(""), ApiConfig.pairUrl, encryptedParams, encrypt, StringDecoder.decode(""), callback);
    }

    public void sendAccountId(String id, HttpCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), id);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dispatchPlain(StringDecoder.decode(""), ApiConfig.userIdUrl, params, false, StringDecoder.decode(""), callBack);
    }

    /**
     * Same shape as sendEncryptedPair but sent to loginUrl with a role the caller can choose.
     */
    public void sendEncrypted(String userName, String pwd, HttpCallBack callback, boolean encrypt, String role) {

        HashMap<String, String> encryptedParams = new HashMap<>();
        try {
            JSONObject innerParams = new JSONObject();
            innerParams.put(StringDecoder.decode(""), userName);

            String encodedPassword = Encoder.encode(pwd);
            innerParams.put(StringDecoder.decode(""), encodedPassword);

            String cipher = CipherUtil.encrypt(context, innerParams.toString());

            ConfuseLogger.logRequest(StringDecoder.decode("") + innerParams.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + cipher);

            encryptedParams.put(StringDecoder.decode(""), cipher);
        } catch (Exception e) {
            ConfuseLogger.logRequest(StringDecoder.decode(""));
            e.printStackTrace();
        }

        // TextUtils.isEmpty treats null and the empty string alike, so either makes the role fall
        // back to a string resource looked up by name through CommonUtil.
        String actualRole = role;
        if (TextUtils.isEmpty(role)) {
            actualRole = CommonUtil.getStringByName(StringDecoder.decode(""), context);
        }

        encryptedParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        encryptedParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));

        dispatchSecure(StringDecoder.decode(""), ApiConfig.loginUrl, encryptedParams, encrypt, actualRole, callback);
    }

    /**
     * Only the account id is encrypted; the password argument sits beside the cipher text in the
     * map as given, and role is passed on unchanged, with no fallback.
     */
    public void sendRaw(String accountId, String password, HttpCallBack callback, boolean encrypt, String role) {
        HashMap<String, String> rawParams = new HashMap<>();
        JSONObject envelope = new JSONObject();
        try {
            envelope.put(StringDecoder.decode(""), accountId);
            String cipher = CipherUtil.encrypt(context, envelope.toString());
            rawParams.put(StringDecoder.decode(""), cipher);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rawParams.put(StringDecoder.decode(""), password);
        rawParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        rawParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));

        dispatchSecure(StringDecoder.decode(""), ApiConfig.payNoticeUrl, rawParams, encrypt, role, callback);
    }

    /**
     * Encrypts both names together in one JSON object, adds the secret as given, and sends to
     * registerUrl.
     */
    public void sendPayload(String userName, String userVname, String secret, HttpCallBack callback, boolean encrypt, String role) {
        HashMap<String, String> payloadParams = new HashMap<>();
        JSONObject innerObj = new JSONObject();
        try {
            innerObj.put(StringDecoder.decode(""), userName);
            innerObj.put(StringDecoder.decode(""), userVname);
            String cipher = CipherUtil.encrypt(context, innerObj.toString());
            payloadParams.put(StringDecoder.decode(""), cipher);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payloadParams.put(StringDecoder.decode(""), secret);
        payloadParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        payloadParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));

        dispatchSecure(StringDecoder.decode(""), ApiConfig.registerUrl, payloadParams, encrypt, role, callback);
    }

    /**
     * The phone and encoded password are encrypted together, while the code stays outside the
     * cipher text, sent as given.
     */
    public void sendEncryptedWithTag(String phone, String password, String code, HttpCallBack callback, boolean encrypt) {
        HashMap<String, String> tagParams = new HashMap<>();
        try {
            JSONObject innerObj = new JSONObject();
            innerObj.put(StringDecoder.decode(""), phone);
            String encodedPassword = Encoder.encode(password);
            innerObj.put(StringDecoder.decode(""), encodedPassword);
            String cipher = CipherUtil.encrypt(context, innerObj.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + innerObj.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + cipher);
            tagParams.put(StringDecoder.decode(""), cipher);
        } catch (Exception e) {

        }
        tagParams.put(StringDecoder.decode(""), code);
        tagParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tagParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        dispatchSecure(StringDecoder.decode(""), ApiConfig.codeUrl, tagParams, encrypt, StringDecoder.decode(""), callback);
    }

    /**
     * The token is sent only inside the cipher text, and this request is never encrypted at the
     * transport level.
     */
    public void sendNotice(String token, HttpCallBack callback) {
        HashMap<String, String> tokenParams = new HashMap<>();
        try {
            JSONObject innerObj = new JSONObject();
            innerObj.put(StringDecoder.decode(""), token);
            String cipher = CipherUtil.encrypt(context, innerObj.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + innerObj.toString());
            ConfuseLogger.logRequest(StringDecoder.decode("") + cipher);
            tokenParams.put(StringDecoder.decode(""), cipher);
        } catch (Exception e) {

        }

        tokenParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        tokenParams.put(StringDecoder.decode(""), CommonUtil.getPhoneIMEI(context));
        dispatchSecure(StringDecoder.decode(""), ApiConfig.errorReportUrl, tokenParams, false, StringDecoder.decode(""), callback);
    }

    /**
     * Shared by fetchGameInfo, fetchSession and sendWithSession; signs the map with signMap.
     */
    private void dispatch(String method, String url, HashMap<String, String> params, boolean encrypt, String role, HttpCallBack callBack) {
        // A null or empty URL fails at once with code 404 on the calling thread, and no request is
        // sent.
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, StringDecoder.decode(""));
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setParams(RequestSigner.signMap(context, params));

        request.setEncrypt(encrypt);
        request.setRole(role);

        // Takes the current value of ConfuseLogger.debug each time a request is sent.
        httpClient.setDebug(ConfuseLogger.debug);

        // The constant is on the left of equals, so a null method is allowed and takes
        // requestDefault, like any method that does not match.
        if (StringDecoder.decode("").equals(method)) {
            httpClient.request(request, callBack);
        } else {
            httpClient.requestDefault(request, callBack);
        }
    }

    /**
     * Identical to dispatch except that signBasicParams signs the map; used by fetchUserInfo,
     * sendCode and sendAccountId.
     */
    private void dispatchPlain(String method, String url, HashMap<String, String> params, boolean encrypt, String role, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, StringDecoder.decode(""));
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setParams(RequestSigner.signBasicParams(context, params));

        request.setEncrypt(encrypt);
        request.setRole(role);

        httpClient.setDebug(ConfuseLogger.debug);

        if (StringDecoder.decode("").equals(method)) {
            httpClient.request(request, callBack);
        } else {
            httpClient.requestDefault(request, callBack);
        }
    }

    /**
     * Identical to dispatch except that signGameParams signs the map; used by the login,
     * registration, order, pairing, code and notice calls.
     */
    private void dispatchSecure(String method, String url, HashMap<String, String> params, boolean encrypt, String role, HttpCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            callBack.onFail(404, StringDecoder.decode(""));
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setParams(RequestSigner.signGameParams(context, params));

        request.setEncrypt(encrypt);
        request.setRole(role);

        httpClient.setDebug(ConfuseLogger.debug);

        if (StringDecoder.decode("").equals(method)) {
            httpClient.request(request, callBack);
        } else {
            httpClient.requestDefault(request, callBack);
        }
    }
}
