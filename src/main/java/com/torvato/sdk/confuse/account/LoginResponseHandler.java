/*
 * Turns server JSON responses into SDK state and callbacks. Generic replies are routed by status
 * code, config replies go into ApiConfig and SdkPreferences, small payloads are copied into
 * Bundles, and exit-page payloads become ServerChannel lists. Login runs through
 * handleLoginResponse, which decrypts the user info, stores it in GameInfo and DataStore, then
 * finishes at once, schedules DelayedLoginRunnable, shows tips, or opens the auth web dialog via
 * showAuthDialog. finishLogin rebuilds its result from GameInfo, so the GameInfo writes in
 * handleLoginResponse must come first. The public handlers other than parseExitItems report JSON
 * parse failures through the callback's onFail rather than throwing.
 */
package com.torvato.sdk.confuse.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.model.ServerChannel;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.web.VerifyDialog;
import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.JsonUtils;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.web.SdkWebManager;
import com.torvato.sdk.mobile.controller.HeartbeatManager;
import com.torvato.sdk.mobile.controller.MsdkController;
import com.torvato.sdk.mobile.controller.MsdkCore;
import com.torvato.sdk.mobile.utils.MCommonUtil;
import com.torvato.sdk.mobile.utils.MViewUtil;
import com.torvato.sdk.app.floatwindow.FloatSettings;
import com.torvato.sdk.app.login.LoginHintDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored Context is used for every preference, GameInfo, DataStore and dialog call. Because
 * DelayedLoginRunnable and the dialog listeners receive this instance, the Context must stay
 * usable for as long as those may still run.
 */
public class LoginResponseHandler {
    /**
     * Decoded once per instance at construction.
     */
    public final String textCodeOne = StringDecoder.decode("");
    public final String textCodeTwo = StringDecoder.decode("");
    public final String textCodeThree = StringDecoder.decode("");
    public final String textCodeFour = StringDecoder.decode("");

    /**
     * Codes passed to HttpCallBack.onFail when a response cannot be handled: codeFail from
     * dispatchHttpResult and codeFailVerify from applyConfigResponse.
     */
    public final int codeFail = 100100;
    public final int codeFailVerify = 100101;
    public final int codeFailSession = 100102;
    public Context context;

    public LoginResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * Runs at the end of finishLogin, after the success callback. It reads the display name that
     * handleLoginResponse has just written to GameInfo.
     */
    private void showAccountDialog(Context context) {
        LoginHintDialog loginHintDialog = new LoginHintDialog(context);
        loginHintDialog.show();
        loginHintDialog.setMessage(GameInfo.getUserVname(context));
    }

    /**
     * Reads the integer status under a decoded key. Only 200 counts as success, and then the raw
     * response string goes to onSuccess unchanged. Any other status goes to onFail with that same
     * code and the server's message, so a reply with status 401 reaches onFail(401, message).
     */
    public void dispatchHttpResult(String response, HttpCallBack httpCallBack) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt(StringDecoder.decode(""));
            if (code == 200) {
                httpCallBack.onSuccess(response);
            } else {
                httpCallBack.onFail(code, jsonObject.getString(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(codeFail, StringDecoder.decode(""));
        }
    }


    /**
     * Applies up to four optional sections of the reply, each guarded by has(). Any exception in
     * any section stops the rest, and onFail is called with codeFailVerify. Sections applied
     * before the failure stay written.
     */
    public void applyConfigResponse(String response, final HttpCallBack httpCallBack) {
        try {
            JSONObject resultJsonObject = new JSONObject(response);
            // The config section arrives as a JSON string that must be parsed again. The extra
            // config is applied before the main config.
            if (resultJsonObject.has(StringDecoder.decode(""))) {
                String configStr = resultJsonObject.getString(StringDecoder.decode(""));
                JSONObject config = new JSONObject(configStr);
                ApiConfig.applyExtraConfig(config);
                ApiConfig.applyConfig(config);
            }
            if (resultJsonObject.has(StringDecoder.decode(""))) {
                String uiConfigStr = resultJsonObject.getString(StringDecoder.decode(""));
                JSONObject uiConfig = new JSONObject(uiConfigStr);
                boolean isAgreedPolicy = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                boolean isGuideShown = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                boolean isNotifyEnabled = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                boolean isFloatVisible = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                boolean isVibrateEnabled = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                int cacheSize = JsonUtils.getInt(uiConfig, StringDecoder.decode(""));
                int retryCount = JsonUtils.getInt(uiConfig, StringDecoder.decode(""));
                int sortOrder = JsonUtils.getInt(uiConfig, StringDecoder.decode(""));
                //DEBUG开关
                boolean isDebugMode = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                //日志开关
                boolean isLogEnabled = JsonUtils.getBoolean(uiConfig, StringDecoder.decode(""));
                // Every value read above is persisted, whatever JsonUtils returned for a missing
                // key.
                SdkPreferences.setAgreedPolicy(context, isAgreedPolicy);
                SdkPreferences.setGuideShown(context, isGuideShown);
                SdkPreferences.setNotifyEnabled(context, isNotifyEnabled);
                SdkPreferences.setFloatVisible(context, isFloatVisible);
                SdkPreferences.setVibrateEnabled(context, isVibrateEnabled);
                SdkPreferences.setCacheSize(context, cacheSize);
                SdkPreferences.setRetryCount(context, retryCount);
                SdkPreferences.setSortOrder(context, sortOrder);
                SdkPreferences.setDebugMode(context, isDebugMode);
                SdkPreferences.setLogEnabled(context, isLogEnabled);
            } else {
                // Without the UI section, the five feature flags are forced off and debug and log
                // are forced on. Cache size, retry count and sort order are not touched, so they
                // keep their earlier stored values.
                SdkPreferences.setAgreedPolicy(context, false);
                SdkPreferences.setGuideShown(context, false);
                SdkPreferences.setNotifyEnabled(context, false);
                SdkPreferences.setFloatVisible(context, false);
                SdkPreferences.setVibrateEnabled(context, false);
                SdkPreferences.setDebugMode(context, true);
                SdkPreferences.setLogEnabled(context, true);
            }
            if (resultJsonObject.has(StringDecoder.decode(""))) {
                JSONObject sessionObj = JsonUtils.getJsonObject(resultJsonObject,
                        StringDecoder.decode(""));
                // The session object is stored as its serialized JSON text. If the lookup gives
                // null, the stored session is left as it was; only a missing key resets it.
                if (sessionObj != null) {
                    String jsonStr = sessionObj.toString();
                    SdkPreferences.setSessionId(context, jsonStr);
                }
            } else {
                SdkPreferences.setSessionId(context, StringDecoder.decode(""));
            }
            if (resultJsonObject.has(StringDecoder.decode(""))) {
                JSONObject channelObj = JsonUtils.getJsonObject(resultJsonObject,
                        StringDecoder.decode(""));
                if (channelObj != null) {
                    String channelCode = JsonUtils.getString(channelObj,
                            StringDecoder.decode(""));
                    String lastLoginAccount = JsonUtils.getString(channelObj,
                            StringDecoder.decode(""));
                    // Empty channel values do not overwrite stored ones. A missing channel section
                    // resets both values to a decoded default.
                    if (!TextUtils.isEmpty(channelCode))
                        SdkPreferences.setChannelCode(context, channelCode);
                    if (!TextUtils.isEmpty(lastLoginAccount))
                        SdkPreferences.setLastLoginAccount(context, lastLoginAccount);
                }
            } else {
                SdkPreferences.setChannelCode(context, StringDecoder.decode(""));
                SdkPreferences.setLastLoginAccount(context, StringDecoder.decode(""));
            }
            // Success carries a decoded constant, not the response, so callers must read the
            // applied values from SdkPreferences or ApiConfig.
            httpCallBack.onSuccess(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            httpCallBack.onFail(codeFailVerify, StringDecoder.decode(""));
        }
    }

    /**
     * Unwraps a nested data object, then copies three booleans and one int into a Bundle under
     * decoded keys. The Bundle is logged before delivery. Any exception, not only JSON errors,
     * leads to onFail.
     */
    public void returnFlagsResult(String response, BundleResultCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = JsonUtils.getJsonObject(jsonObject, StringDecoder.decode(""));
            boolean isRealName = JsonUtils.getBoolean(jsonObject, StringDecoder.decode(""));
            boolean isReport = JsonUtils.getBoolean(jsonObject, StringDecoder.decode(""));
            int flag = JsonUtils.getInt(jsonObject, StringDecoder.decode(""));
            boolean isExit = JsonUtils.getBoolean(jsonObject, StringDecoder.decode(""));
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringDecoder.decode(""), isRealName);
            bundle.putBoolean(StringDecoder.decode(""), isReport);
            bundle.putBoolean(StringDecoder.decode(""), isExit);
            bundle.putInt(StringDecoder.decode(""), flag);
            Logger.log(StringDecoder.decode("") + bundle.toString());
            callback.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(StringDecoder.decode(""));
        }
    }

    //返回int型
    public void returnIntResult(String response, BundleResultCallback callback) {
        // Same unwrapping as returnFlagsResult, but with a single int in the Bundle.
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = JsonUtils.getJsonObject(jsonObject, StringDecoder.decode(""));
            int year = JsonUtils.getInt(jsonObject, StringDecoder.decode(""));
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), year);
            callback.onSuccess(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(StringDecoder.decode(""));
        }
    }

    //返回String型
    public void returnStringResult(String response, SdkResultCallback callback) {
        // The initial message is overwritten before it is used. The strict getString means a
        // missing key throws JSONException and ends in onFail, not an empty success. With a null
        // callback nothing is reported either way.
        String message = StringDecoder.decode("");
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = JsonUtils.getJsonObject(jsonObject, StringDecoder.decode(""));
            if (callback != null) {
                Bundle bundle = new Bundle();
                message = jsonObject.getString(StringDecoder.decode(""));
                bundle.putString(StringDecoder.decode(""), message);
                callback.onSuccess(bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) callback.onFail(StringDecoder.decode(""));
        }
    }

    /**
     * A missing or empty value counts as failure. Callers get onFail, never a Bundle holding an
     * empty string.
     */
    public void returnNonEmptyString(String response, BundleResultCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = JsonUtils.getJsonObject(jsonObject, StringDecoder.decode(""));
            String userToken = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            if (TextUtils.isEmpty(userToken)) {
                if (callback != null) callback.onFail(StringDecoder.decode(""));
            } else {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(""), userToken);
                    callback.onSuccess(bundle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) callback.onFail(StringDecoder.decode(""));
        }
    }


    /**
     * Each of the three fields is optional and keeps its decoded initial value when its key is
     * absent. The Bundle always holds all three entries.
     */
    public void decodeBase64Result(String response, SdkResultCallback callback) {
        String userName = StringDecoder.decode("");
        String userPassword = StringDecoder.decode("");
        String vname = StringDecoder.decode("");
        StringDecoder.decode("");
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = JsonUtils.getJsonObject(jsonObject, StringDecoder.decode(""));
            if (jsonObject.has(StringDecoder.decode(""))) {
                userName = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                String encode = JsonUtils.getString(jsonObject,
                        StringDecoder.decode(""));
                // The password field is Base64-decoded with DEFAULT flags, using the platform
                // default charset both ways. Invalid Base64 throws IllegalArgumentException, which
                // the JSONException handler does not catch.
                userPassword = new String(Base64.decode(encode.getBytes(), Base64.DEFAULT));
            }
            if (jsonObject.has(StringDecoder.decode(""))) {
                vname = JsonUtils.getString(jsonObject, StringDecoder.decode(""));
            }
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(""), userName);
                bundle.putString(StringDecoder.decode(""), userPassword);
                bundle.putString(StringDecoder.decode(""), vname);
                callback.onSuccess(bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) callback.onFail(StringDecoder.decode(""));
        }
    }

    /**
     * Returns null for an empty response, for exit type 1, for any type other than 1 or 2, and on
     * JSON errors. Only type 2 yields a list, so callers must handle null and read ApiConfig after
     * a type 1 reply.
     */
    public List<ServerChannel> parseExitItems(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject resultObj = new JSONObject(response);
                int exitType = JsonUtils.getInt(resultObj, StringDecoder.decode(""));
                if (exitType == 1) {
                    // Type 1 stores the exit image and link in static ApiConfig fields instead of
                    // returning them.
                    ApiConfig.exitImageUrl = JsonUtils.getString(resultObj, StringDecoder.decode(""));
                    ApiConfig.exitUrl = JsonUtils.getString(resultObj, StringDecoder.decode(""));
                } else if (exitType == 2) {
                    // Up to three optional entries are added in this fixed order. An absent entry
                    // is skipped, so the list may hold zero to three items.
                    List<ServerChannel> items = new ArrayList<>();
                    if (resultObj.has(StringDecoder.decode(""))) {
                        addExitItem(items, StringDecoder.decode(""), resultObj);
                    }
                    if (resultObj.has(StringDecoder.decode(""))) {
                        addExitItem(items, StringDecoder.decode(""), resultObj);
                    }
                    if (resultObj.has(StringDecoder.decode(""))) {
                        addExitItem(items, StringDecoder.decode(""), resultObj);
                    }
                    return items;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The entry value is read as a string and parsed into its own object. A JSONException
     * propagates to parseExitItems, which then drops the whole list and returns null.
     */
    private void addExitItem(List<ServerChannel> items, String type, JSONObject resultObj) throws JSONException {
        ServerChannel channel = new ServerChannel();
        JSONObject itemObj = new JSONObject(JsonUtils.getString(resultObj, type));
        channel.setImageUrl(JsonUtils.getString(itemObj, StringDecoder.decode("")));
        channel.setTitle(JsonUtils.getString(itemObj, StringDecoder.decode("")));
        channel.setDesc(JsonUtils.getString(itemObj, StringDecoder.decode("")));
        channel.setLinkUrl(JsonUtils.getString(itemObj, StringDecoder.decode("")));
        items.add(channel);
    }
/**************************************************************************
 * 登录用户信息返回
 **************************************************************************/

    public void handleLoginResponse(String response, String userFirstPass, Boolean isRegister,
                                    boolean isSwitchAccount, SdkResultCallback initCallback) {
        // Runs in phases. The first decrypts and stores identity. The second records registration
        // on a best-effort basis. The third saves per-mode data, then finishes the login or defers
        // it.
        JSONObject dataObj;
        JSONObject initResultObj;
        JSONObject userInfoObj;
        try {
            initResultObj = new JSONObject(response);
            dataObj = JsonUtils.getJsonObject(initResultObj, StringDecoder.decode(""));
            String info = JsonUtils.getString(dataObj, StringDecoder.decode(""));
            // The user info field holds encrypted text, and CipherUtil decrypts it with the
            // Context before it is parsed as JSON.
            String userInfoJson = CipherUtil.decrypt(context, info);
            ConfuseLogger.debug(StringDecoder.decode(""));
            userInfoObj = new JSONObject(userInfoJson);
            GameInfo.setUserId(context, JsonUtils.getString(userInfoObj, StringDecoder.decode("")));
            GameInfo.setUserName(context, JsonUtils.getString(userInfoObj, StringDecoder.decode("")));
            GameInfo.setUserVname(context, JsonUtils.getString(userInfoObj, StringDecoder.decode("")));
            // A first password from the caller wins over the server's value. If both are empty,
            // the stored password is left unchanged.
            if (!TextUtils.isEmpty(userFirstPass)) {
                GameInfo.setUserPassword(context, userFirstPass);
            } else if (!TextUtils.isEmpty(JsonUtils.getString(userInfoObj, StringDecoder.decode("")))) {
                GameInfo.setUserPassword(context, JsonUtils.getString(userInfoObj, StringDecoder.decode("")));
            }
            MCommonUtil.checkLogStatus(context);

        } catch (JSONException e) {
            // Returning here keeps the later phases from using unset dataObj or userInfoObj.
            e.printStackTrace();
            initCallback.onFail(StringDecoder.decode(""));
            return;
        }
        try {
            // The registration flag is checked on both the data object and the top level. Any
            // exception is swallowed so that recording can never block login.
            if (dataObj.optBoolean(StringDecoder.decode(""))
                    || initResultObj.optBoolean(StringDecoder.decode(""))) {
                MCommonUtil.recordRegister(context);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // In mode 2, three per-user values go into DataStore under the user id plus a decoded
            // suffix. All three writes depend on the display name being non-empty.
            if (MsdkCore.mode == 2) {
                SdkPreferences.setAutoRefresh(context, false);
                SdkPreferences.setTipsShown(context, true);
                // This extra field is added to the top-level response object, which is later
                // passed to finishLogin and the deferred callbacks.
                initResultObj.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));

                String userId = JsonUtils.getString(userInfoObj, StringDecoder.decode(""));
                String userVname = JsonUtils.getString(dataObj, StringDecoder.decode(""));
                String passCode = JsonUtils.getString(dataObj, StringDecoder.decode(""));
                String accountTag = JsonUtils.getString(dataObj, StringDecoder.decode(""));
                if (!TextUtils.isEmpty(userVname))
                    DataStore.setStringData(context, userId + StringDecoder.decode(""), userVname);
                if (!TextUtils.isEmpty(userVname))
                    DataStore.setStringData(context, userId + StringDecoder.decode(""), passCode);
                if (!TextUtils.isEmpty(userVname))
                    DataStore.setStringData(context, userId + StringDecoder.decode(""), accountTag);
            } else {
                // isRegister is unboxed here, so a null value throws NullPointerException. That is
                // not a JSONException, so this handler does not catch it.
                if (isRegister) {
                    SdkPreferences.setAutoRefresh(context, true);
                    SdkPreferences.setTipsShown(context, false);
                    // On registration the nested display name is saved as the phone number and
                    // also used as the DataStore key for the pass code.
                    String userVname = JsonUtils.getString(JsonUtils.getJsonObject(userInfoObj,StringDecoder.decode("")),StringDecoder.decode(""));
                    GameInfo.setPhoneNumber(context, userVname);
                    String passCode = JsonUtils.getString(dataObj, StringDecoder.decode(""));
                    DataStore.setStringData(context, userVname, passCode);
                } else {
                    SdkPreferences.setAutoRefresh(context, false);
                    SdkPreferences.setTipsShown(context, false);
                }
            }
            // The token is stored before any branch, so the immediate and deferred finishing paths
            // both see it through GameInfo.
            String token = JsonUtils.getString(dataObj, StringDecoder.decode(""));
            GameInfo.setUserToken(context, token);

            // With no announcement object, login finishes at once. Defaults when keys are absent:
            // autoLogin false, manual false, senior verify true, forced true, closeTime 0. With
            // all defaults, the forced branch at the bottom finishes at once too.
            if (dataObj.optJSONObject(StringDecoder.decode("")) != null) {
                JSONObject announcementObj = dataObj.optJSONObject(StringDecoder.decode(""));
                boolean autoLogin = announcementObj.optBoolean(StringDecoder.decode(""), false);
                boolean isManualLogin = announcementObj.optBoolean(StringDecoder.decode(""), false);
                boolean seniorVerify = announcementObj.optBoolean(StringDecoder.decode(""), true);
                boolean isForced = announcementObj.optBoolean(StringDecoder.decode(""), true);
                String content = announcementObj.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                int closeTime = announcementObj.optInt(StringDecoder.decode(""), 0);
                if (autoLogin) {
                    // A positive closeTime with forced set schedules DelayedLoginRunnable and also
                    // finishes now. Not forced shows cancellable tips. Zero or negative opens the
                    // auth dialog and does not finish here.
                    if (closeTime > 0) {
                        if (isForced) {
                            // closeTime is given in minutes
                            MsdkController.mainHandler.removeMessages(0);
                            // Messages with what 0 are cleared before scheduling. The delay is int
                            // arithmetic: closeTime 5 gives 300000 ms, and the value stays exact
                            // only up to closeTime 35791.
                            MsdkController.mainHandler.postDelayed(new DelayedLoginRunnable(this, isManualLogin, seniorVerify, isRegister, isSwitchAccount, initCallback, dataObj, initResultObj),
                                    closeTime * 1000 * 60);
                            // Finishing right after scheduling means the caller gets onSuccess
                            // now, and the runnable acts later with the same objects.
                            finishLogin(isRegister, isSwitchAccount, initCallback, dataObj, initResultObj);
                        } else {
                            MViewUtil.showTips(context, content, new TipsCancelListener(this));
                        }
                    } else {
                        showAuthDialog(isManualLogin, seniorVerify, isRegister, isSwitchAccount, initCallback, dataObj, initResultObj);
                    }
                } else {
                    // Without autoLogin, forced finishes at once. Otherwise confirm tips are
                    // shown, and finishing is left to TipsConfirmListener.
                    if (isForced) {
                        finishLogin(isRegister, isSwitchAccount, initCallback, dataObj, initResultObj);
                    } else {
                        MViewUtil.showTips(context, content, new TipsConfirmListener(this));
                    }
                }
            } else {
                finishLogin(isRegister, isSwitchAccount, initCallback, dataObj, initResultObj);
            }
            // Heartbeat config is applied after any branch, even when finishing is deferred to a
            // dialog or runnable.
            HeartbeatManager.applyConfig(context, dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
            initCallback.onFail(StringDecoder.decode(""));
        }
    }

    /**
     * 登录成功后配置悬浮窗菜单并回调结果
     */
    void finishLogin(Boolean isRegister, boolean isSwitchAccount, SdkResultCallback initCallback, JSONObject dataObj, JSONObject initResultObj)
            throws JSONException {
        // The floating window is enabled only when the float section exists and its open value
        // equals a decoded marker. Otherwise it is disabled, and the menu flags keep their earlier
        // stored state.
        FloatSettings floatSettings = new FloatSettings(context);
        if (dataObj.has(StringDecoder.decode(""))) {
            JSONObject floatObj = JsonUtils.getJsonObject(dataObj,
                    StringDecoder.decode(""));
            String isOpened = JsonUtils.getString(floatObj, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(isOpened) && StringDecoder.decode("").equals(isOpened)) {
                floatSettings.setFloatEnabled(true);
                System.out.println(StringDecoder.decode("") + floatSettings.getFloatEnabled());
                JSONObject menuObj = JsonUtils.getJsonObject(floatObj, StringDecoder.decode(""));
                JSONObject customObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                JSONObject newsObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                JSONObject giftbagObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                JSONObject feedbackObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                JSONObject switchObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                JSONObject quitObj = JsonUtils.getJsonObject(menuObj, StringDecoder.decode(""));
                String custom = JsonUtils.getString(customObj, StringDecoder.decode(""));
                String news = JsonUtils.getString(newsObj, StringDecoder.decode(""));
                String giftbag = JsonUtils.getString(giftbagObj, StringDecoder.decode(""));
                String feedback = JsonUtils.getString(feedbackObj, StringDecoder.decode(""));
                String aSwitch = JsonUtils.getString(switchObj, StringDecoder.decode(""));
                String quit = JsonUtils.getString(quitObj, StringDecoder.decode(""));

                // The customer menu defaults to shown when its value is empty. The other five
                // menus are shown only when their value is non-empty and matches.
                if (TextUtils.isEmpty(custom) || StringDecoder.decode("").equals(custom)) {
                    floatSettings.setCustomerMenuShown(true);
                } else {
                    floatSettings.setCustomerMenuShown(false);
                }
                if (!TextUtils.isEmpty(news) && StringDecoder.decode("").equals(news)) {
                    floatSettings.setNoticeMenuShown(true);
                } else {
                    floatSettings.setNoticeMenuShown(false);
                }
                if (!TextUtils.isEmpty(giftbag) && StringDecoder.decode("").equals(giftbag)) {
                    floatSettings.setGiftMenuShown(true);
                } else {
                    floatSettings.setGiftMenuShown(false);
                }
                if (!TextUtils.isEmpty(feedback) && StringDecoder.decode("").equals(feedback)) {
                    floatSettings.setFeedbackMenuShown(true);
                } else {
                    floatSettings.setFeedbackMenuShown(false);
                }
                if (!TextUtils.isEmpty(aSwitch) && StringDecoder.decode("").equals(aSwitch)) {
                    floatSettings.setAccountMenuShown(true);
                } else {
                    floatSettings.setAccountMenuShown(false);
                }
                if (!TextUtils.isEmpty(quit) && StringDecoder.decode("").equals(quit)) {
                    floatSettings.setServiceMenuShown(true);
                } else {
                    floatSettings.setServiceMenuShown(false);
                }
            } else {
                floatSettings.setFloatEnabled(false);
            }
        } else {
            floatSettings.setFloatEnabled(false);
        }
        // The account saved here is rebuilt from the GameInfo values written in
        // handleLoginResponse. It is skipped when switching accounts.
        if (!isSwitchAccount) {
            AccountInfo account = new AccountInfo();
            account.setUserName(GameInfo.getUserName(context));
            account.setUserVname(GameInfo.getUserVname(context));
            account.setPassword(GameInfo.getUserPassword(context));
            new AccountDatabase(context).save(context, account);
            ConfuseLogger.debug(StringDecoder.decode("") + account.toString());
        }
        if (dataObj.has(StringDecoder.decode(""))) {
            JSONObject verifyObj = JsonUtils.getJsonObject(dataObj,
                    StringDecoder.decode(""));
            if (verifyObj != null) {
                String verifyUrl = JsonUtils.getString(verifyObj, StringDecoder.decode(""));
                String consistIdentity = JsonUtils.getString(verifyObj,
                        StringDecoder.decode(""));
                // The verify dialog is full screen unless the identity value equals a decoded
                // marker. It is shown before the success callback.
                boolean fullScreen = !StringDecoder.decode("").equals(consistIdentity);
                VerifyDialog.show(context, verifyUrl, fullScreen, true, null);
            }
        }
        String welcomeMsg = StringDecoder.decode("");
        if (dataObj.has(StringDecoder.decode(""))) {
            welcomeMsg = JsonUtils.getString(dataObj, StringDecoder.decode(""));
        }
        // With a null callback, no result is delivered and no account hint dialog appears, though
        // settings and the account are still saved.
        if (initCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), GameInfo.getUserId(context));
            bundle.putString(StringDecoder.decode(""), GameInfo.getUserName(context));
            bundle.putString(StringDecoder.decode(""), GameInfo.getUserVname(context));
            bundle.putString(StringDecoder.decode(""), GameInfo.getUserToken(context));
            bundle.putString(StringDecoder.decode(""), welcomeMsg);
            // Copies a top-level boolean when present, and false when absent.
            if (initResultObj.has(StringDecoder.decode(""))) {
                bundle.putBoolean(StringDecoder.decode(""), JsonUtils.getBoolean(initResultObj,
                        StringDecoder.decode("")));
            } else {
                bundle.putBoolean(StringDecoder.decode(""), false);
            }
            // A top-level string wins. Without it, a decoded value is chosen by isRegister.
            if (initResultObj.has(StringDecoder.decode(""))) {
                bundle.putString(StringDecoder.decode(""), JsonUtils.getString(initResultObj,
                        StringDecoder.decode("")));
            } else {
                if (isRegister) {
                    bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

            // When the value just placed in the Bundle equals a decoded marker, two entries are
            // filled from DataStore values keyed by the user id plus a suffix, the same key scheme
            // as the mode 2 writes.
            String playerId = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));

            if (StringDecoder.decode("").equals(playerId)) {
                String userId = GameInfo.getUserId(context);
                String userName = DataStore.getStringData(context, userId + StringDecoder.decode(""), StringDecoder.decode(""));
                String userPassword = DataStore.getStringData(context, userId + StringDecoder.decode(""), StringDecoder.decode(""));
                bundle.putString(StringDecoder.decode(""), userName);
                bundle.putString(StringDecoder.decode(""), userPassword);
            }

            // The caller gets the Bundle before the account hint dialog is shown.
            initCallback.onSuccess(bundle);
            showAccountDialog(context);
        }
    }

    /**
     * 认证主窗口提示响应~
     */
    final void showAuthDialog(boolean isManualLogin, boolean seniorVerify, Boolean isRegister, boolean isSwitchAccount, SdkResultCallback initCallback, JSONObject dataObj, JSONObject initResultObj) {
        // Hands all pending login state to LoginDialogCallback, so the dialog's result can carry
        // on the login later. The page address comes from the static ApiConfig.configUrl.
        SdkWebManager.showAuthWebDialog(context, ApiConfig.configUrl, isManualLogin, seniorVerify, new LoginDialogCallback(this, isRegister, isSwitchAccount, initCallback, dataObj, initResultObj));
    }
}
