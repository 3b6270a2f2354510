/*
 * Routes a game's SDK calls (init, login, pay, role and server events, activity lifecycle, ads) to
 * a platform object and to the PlatformLogCore. doInit hands control to the platform's beforeInit.
 * The startup chain then loads config in initConfig, may ask for permissions, and in startInit
 * waits for device info, shows the splash, and sends the device and app reports. It ends in
 * showSplashOrInit or initPlatform, which assigns platform. Most entry points test platform for
 * null and drop the call until it is set, though onStart and onResume record pending flags
 * instead. In debug builds, role, server and pay calls first show a confirm dialog listing their
 * fields.
 */
package com.torvato.sdk.mobile.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvato.open.http.OpenHttpParams;
import com.torvato.open.interfaces.AdCallback;
import com.torvato.open.interfaces.TorvatoCallback;
import com.torvato.open.main.OpenHttpUtils;
import com.torvato.open.utils.OUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.event.EventTracker;
import com.torvato.sdk.confuse.event.LoginStats;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.log.LoginLog;
import com.torvato.sdk.framework.permission.PermissionHelper;
import com.torvato.sdk.framework.utils.AdManager;
import com.torvato.sdk.framework.utils.AdSession;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.utils.PluginLauncher;
import com.torvato.sdk.framework.utils.SdkBridge;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.game.http.LoginHandler;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.m.interfaces.MsdkInterface;
import com.torvato.sdk.msdk.model.AppConfigLoader;
import com.torvato.sdk.msdk.model.MConfigManager;
import com.torvato.sdk.msdk.model.SdkConfigLoader;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.mobile.utils.MCommonUtil;
import com.torvato.sdk.mobile.utils.SdkInitializer;
import com.torvato.sdk.mobile.views.SplashDialog;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class MsdkController implements MsdkInterface {
    /**
     * Static and set in doInit to the application context, so it stays valid after the activity
     * passed to doInit is gone.
     */
    public static Context appContext = null;
    /**
     * Shared main-looper handler; startInit posts its 100 ms waits for device info through it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected static byte[] lock = new byte[0];
    MsdkBean msdkBean;
    LoginHandler responseHandler;
    PlatformLogCore logCore;
    SdkHttpApi httpHelper;
    Context context;
    /**
     * While false, onStart and onResume set startLogPending or resumeLogPending instead of calling
     * the log core.
     */
    boolean logEnabled = false;
    boolean sdkReady = false;
    /**
     * Together with initRetryCount starting at 1, this allows exactly one restart: on the first
     * failure 1 < 2 so the count becomes 2 and init restarts; on the second failure 2 < 2 is false
     * and onInitFail is sent.
     */
    private final int maxInitRetries = 2;
    private int initRetryCount = 1;
    private MAppBean appBean;
    private Properties configProps;
    /**
     * Set only through setSdkCallback, which wraps the game's callback; validateAndPay and
     * retryInit call it directly, so it must be set before either runs.
     */
    IFoxMsdkCallback sdkCallback;
    /**
     * The four pending flags record onStart and onResume calls that arrived before platform or
     * logging were ready.
     */
    boolean startPending = false;
    boolean resumePending = false;
    boolean startLogPending = false;
    boolean resumeLogPending = false;
    /**
     * Stays null until initPlatform; the null checks across this class use it as the test for
     * whether init has reached the platform.
     */
    PlatformCore platform;
    private SplashDialog splashDialog;
    /**
     * Counts the 100 ms waits startInit makes for device info, and is reset to 0 once init goes
     * ahead.
     */
    private int sdkInfoRetryCount = 0;
    Handler handler = new ControllerHandler(this);

    public MsdkController() {
    }

    /**
     * 退出SDK
     */
    @Override
    public void doExitGame(final Context exitActivity) {
        logDebug(StringDecoder.decode(""));
        // The exit task is posted to the main thread, so any exit UI runs there whichever thread
        // the game calls from.
        runOnMainThread(new ExitGameTask(this, exitActivity));
    }

    @Override
    public void doInit(Context context, final String gameKey,
                       final IFoxMsdkCallback msdkCallback) {
        Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
        // Stored before the hand-off, because later steps such as showToast and the splash use
        // context and appContext.
        appContext = context.getApplicationContext();
        this.context = context;
        // The platform's beforeInit runs first; BeforeInitCallback carries the context, game key
        // and game callback so the init can go on once it answers.
        IFoxMsdk.getPlatform().beforeInit(context, new BeforeInitCallback(this, context, gameKey, msdkCallback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logInfo(StringDecoder.decode(""));
        // Before initPlatform has run, platform is null and the result is not forwarded; the log
        // core still gets it if it exists.
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
        if (logCore != null) {
            logCore.LogActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onConfigurationChanged(newConfig);
        }
        if (logCore != null) {
            logCore.LogConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Only the platform is told; the log core has no destroy hook here.
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onNewIntent(intent);
        }
        if (logCore != null) {
            logCore.LogNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onPause();
        }
        if (logCore != null) {
            logCore.LogPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onRestart() {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onRestart();
        }
        // A restart is logged with the same LogStart call that onStart uses.
        if (logCore != null) {
            logCore.LogStart();
        }
    }

    @Override
    public void onResume() {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onResume();
        } else {
            resumePending = true;
        }
        if (logEnabled) {
            if (logCore != null) {
                logCore.LogResume();
            }
        } else {
            resumeLogPending = true;
        }
        // The ad session is told of every resume, whether or not the platform exists.
        AdSession.onResume(context);
    }

    @Override
    public void onStart() {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onStart();
        } else {
            startPending = true;
        }
        if (logEnabled) {
            if (logCore != null) {
                logCore.LogStart();
            }
        } else {
            startLogPending = true;
        }
    }

    @Override
    public void onStop() {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.onStop();
        }
        if (logCore != null) {
            logCore.LogStop();
        }
    }

    @Override
    public void openUserNameAuth(Context context, boolean b) {
        if (platform != null) {
            platform.openUserNameAuth(context, b);
        }
    }

    @Override
    public void roleChangeName(HashMap<String, String> roleInfo) {
        // The login-status check uses only the stored context and ignores the role map.
        checkLogStatus(roleInfo);
        // A null map throws here, before the platform check.
        logInfo(StringDecoder.decode("") + roleInfo.toString());
        if (platform == null) {
            return;
        }
        // Values are trimmed in place in the game's map, then copied, so later changes the game
        // makes to its map do not reach the request.
        CommonUtil.mapToMapTrim(roleInfo);
        HashMap<String, String> data = new HashMap<>(roleInfo);
        // In debug builds the fields are shown in a confirm dialog first, and
        // RoleChangeNameCallback gets the answer; otherwise the platform is called at once. Unlike
        // roleCreate, no log-core call is made on the direct path.
        if (appBean.isDebug()) {
            signAndSendRequest(StringDecoder.decode(""), data, new RoleChangeNameCallback(this, data));
        } else {
            platform.roleChangeName(data);
        }
    }

    /**
     * 游戏 创建角色
     *
     * @param roleInfo 游戏带入的角色信息
     */
    @Override
    public void roleCreate(HashMap<String, String> roleInfo) {
        checkLogStatus(roleInfo);
        logInfo(StringDecoder.decode("") + roleInfo.toString());
        // No early return here, unlike roleEnterGame, so the level below is saved even before the
        // platform exists.
        if (platform != null) {
            CommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> data = new HashMap<>(roleInfo);
            if (appBean.isDebug()) {
                signAndSendRequest(StringDecoder.decode(""), data, new RoleCreateCallback(this, data));
            } else {
                platform.roleCreate(data);
                // The log core is called only on the direct path; on the debug path this method
                // leaves it to the dialog callback.
                logCore.LogRoleCreate(data);
            }
        }

        // 记录角色等级
        try {
            // A numeric level such as "12" is saved as 12; text such as "abc" makes parseInt
            // throw, and the catch below only prints the trace.
            String level = roleInfo.get(StringDecoder.decode(""));
            if (level != null) {
                EventTracker.saveRoleLevel(context, Integer.parseInt(level));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏 进入游戏
     *
     * @param roleInfo
     */
    @Override
    public void roleEnterGame(HashMap<String, String> roleInfo) {
        checkLogStatus(roleInfo);
        logInfo(StringDecoder.decode("") + roleInfo.toString());
        // Without a platform nothing is sent or logged, and the event is lost rather than queued.
        if (platform == null) {
            return;
        }
        CommonUtil.mapToMapTrim(roleInfo);
        HashMap<String, String> data = new HashMap<>(roleInfo);
        if (appBean.isDebug()) {
            signAndSendRequest(StringDecoder.decode(""), data, new RoleEnterGameCallback(this, data));
        } else {
            platform.roleEnterGame(data);
            logCore.LogRoleEnterGame(data);
        }
    }

    /**
     * 游戏 升级
     *
     * @param roleInfo
     */
    @Override
    public void roleLevelUp(HashMap<String, String> roleInfo) {
        checkLogStatus(roleInfo);
        logInfo(StringDecoder.decode("") + roleInfo.toString());
        // Same flow as roleCreate: trim, copy, then dialog in debug builds or direct platform and
        // log calls otherwise.
        if (platform != null) {
            CommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> data = new HashMap<>(roleInfo);
            if (appBean.isDebug()) {
                signAndSendRequest(StringDecoder.decode(""), data, new RoleLevelUpCallback(this, data));
            } else {
                platform.roleLevelUp(data);
                logCore.LogRoleLevelUp(data);
            }
        }

        // 记录角色等级
        try {
            String level = roleInfo.get(StringDecoder.decode(""));
            if (level != null) {
                EventTracker.saveRoleLevel(context, Integer.parseInt(level));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param serverInfo 游戏传入的区服信息
     */
    @Override
    public void serverSelect(HashMap<String, String> serverInfo) {
        // Unlike the role methods, no login-status check is made before a server choice.
        logInfo(StringDecoder.decode("") + serverInfo.toString());
        if (platform == null) {
            return;
        }
        CommonUtil.mapToMapTrim(serverInfo);
        HashMap<String, String> data = new HashMap<>(serverInfo);
        if (appBean.isDebug()) {
            signAndSendRequest(StringDecoder.decode(""), data, new ServerSelectCallback(this, data));
        } else {
            platform.serverSelect(data);
        }
    }

    @Override
    public void userLogin(final Context loginActivity) {
        logInfo(StringDecoder.decode(""));
        // Debounce shared with userPay and userSwitch; see isRapidCall.
        if (isRapidCall()) {
            return;
        }
        try {
            // If the property is missing or not a number, the exception is caught and LAUNCH_TYPE
            // keeps its earlier value.
            MsdkCore.LAUNCH_TYPE = Integer.parseInt(SdkInitializer.properties.getProperty(StringDecoder.decode(""),
                    StringDecoder.decode("")));
            // Only 1 and 2 are accepted; for example a configured 0 or 3 becomes 1.
            if (MsdkCore.LAUNCH_TYPE != 1 && MsdkCore.LAUNCH_TYPE != 2) {
                // 默认正常方式登录
                MsdkCore.LAUNCH_TYPE = 1;
            }
            logInfo(StringDecoder.decode("") + MsdkCore.LAUNCH_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the platform is not ready, isPlatformReady restarts init and this login is dropped,
        // so the game has to call login again.
        if (isPlatformReady()) {
            httpHelper.reportSdkRun(StringDecoder.decode(""));
            runOnMainThread(new LoginTask(this, loginActivity));
        }
    }

    @Override
    public void userLogout(Context logoutActivity) {
        logInfo(StringDecoder.decode(""));
        if (platform != null) {
            platform.userLogout(logoutActivity);
        }
    }

    @Override
    public void userPay(final Context payActivity,
                        HashMap<String, String> payInfo) {
        logInfo(StringDecoder.decode("") + payInfo.toString());
        if (isRapidCall()) {
            return;
        }
        // The pay task runs on the main thread; the field checks happen later in validateAndPay.
        runOnMainThread(
                new PayTask(this, payInfo));

    }

    @Override
    public void userSwitch(Context switchActivity) {
        logInfo(StringDecoder.decode(""));
        if (isRapidCall()) {
            return;
        }
        // As in userLogin, a switch before init restarts init and is not retried.
        if (isPlatformReady()) {
            runOnMainThread(new SwitchTask(this, switchActivity));
        }
    }

    /**
     * All show*Ad methods share this form: they pass the request to AdManager.showAd, and only the
     * type string differs.
     */
    public void showRewardVideo(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    public void showInterstitialAd(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    public void showBannerAd(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    public void showFullScreenAd(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    public void showFeedAd(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    final void showToast(String msg) {
        // Uses the context passed to doInit, so it needs doInit to have run.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    final void requestPermissions() {
        // When the config property matches, no permission prompt is shown and init starts directly
        // with isPermission false.
        if (StringDecoder.decode("").equals(
                configProps.getProperty(StringDecoder.decode(""), StringDecoder.decode("")))) {
            startInit(msdkBean.isShowSplash(), false);
            return;
        }
        String[] permissions = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
        // The stored context is cast to Activity, so doInit must have been given an Activity;
        // PermissionCallback receives the outcome and continues the chain.
        PermissionHelper.requestPermissions((Activity) context, permissions, new PermissionCallback(this));
    }

    public void showSplashAd(Activity activity, JSONObject jo, AdCallback adCallback) {
        AdManager.showAd(activity, jo, adCallback, StringDecoder.decode(""));
    }

    public void showNativeAd(Activity activity, JSONObject obj, AdCallback ad) {
        AdManager.showAd(activity, obj, ad, StringDecoder.decode(""));
    }

    public void showDrawAd(Activity activity, JSONObject obj, AdCallback adCallback) {
        AdManager.showAd(activity, obj, adCallback, StringDecoder.decode(""));
    }

    private void logLoginEvent(Bundle data) {
        // Missing keys leave the event as a login with the default method string.
        boolean isRegister = false;
        String method = StringDecoder.decode("");
        if (data.containsKey(StringDecoder.decode(""))) {
            isRegister = data.getBoolean(StringDecoder.decode(""));
        }
        if (data.containsKey(StringDecoder.decode(""))) {
            method = data.getString(StringDecoder.decode(""));
        }
        // The flag picks between a register and a login event. With no log core, neither is sent.
        if (isRegister) {
            // 注册
            if (logCore != null) {
                Bundle b = new Bundle();
                b.putString(StringDecoder.decode(""), method);
                b.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                logCore.LogRegister(b);
            }
        } else {
            // 登录
            if (logCore != null) {
                Bundle b = new Bundle();
                b.putString(StringDecoder.decode(""), method);
                b.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                logCore.LogLogin(b);
            }
        }
    }

    /**
     * Synchronized on the controller, so two init paths cannot interleave the assignment and the
     * doInit call.
     */
    final synchronized void initPlatform() {
        logDebug(StringDecoder.decode(""));

        // platform is set before its doInit finishes, so the null checks elsewhere pass from here
        // on, even while the platform is still starting.
        platform = IFoxMsdk.getPlatform();
        platform.setPlatformConfig(msdkBean);
        platform.doInit(this.context, StringDecoder.decode(""), sdkCallback);
    }

    private boolean isPlatformReady() {
        if (platform != null) {
            return true;
        }
        // When not ready, the user gets a toast and init is restarted with isPermission true;
        // returning false tells the caller to drop its call.
        logInfo(StringDecoder.decode(""));
        showToast(CommonUtil.getStringByName(StringDecoder.decode(""), context));
        startInit(msdkBean.isShowSplash(), true);
        return false;
    }

    /**
     * Starts at 0, so the first debounced call is always accepted.
     */
    private long lastCallTime;

    private boolean isRapidCall() {
        long currTime = System.currentTimeMillis();
        // Calls within 500 ms of the previous one are rejected. The stamp is updated on rejects
        // too, so taps at 0, 400 and 800 ms give accept, reject, reject, and only a call at 1301
        // ms passes again.
        if (currTime - lastCallTime > 500L) {
            lastCallTime = currTime;
            return false;
        }

        logDebug(StringDecoder.decode(""));
        lastCallTime = currTime;
        return true;
    }

    private void endSplash(boolean isDelay) {
        logInfo(StringDecoder.decode(""));
        // With a delay, the splash's own display step runs only if the dialog is already visible;
        // without one, the splash callback's onEnd is run at once.
        if (isDelay) {
            // 延期处理
            if (splashDialog != null && splashDialog.isShowing()) {
                splashDialog.showSplash();
            }
        } else {
            // 没有延期
            if (splashDialog != null && splashDialog.getCallback() != null) {
                splashDialog.getCallback().onEnd();
            }
        }
    }

    final void logDebug(String message) {
        // Each debug message is written twice, once through each LogUtil method.
        LogUtil.warnWithTag(StringDecoder.decode(""), message);
        LogUtil.printTagged(StringDecoder.decode(""), message);
    }

    @Deprecated
    public void sendEvent(String event) {
        httpHelper.submitGameSession(event);
    }

    public void handleAdCall(Activity activity, JSONObject jo, TorvatoCallback result) {
        // A null request is answered with code 2 and nothing else runs.
        if (jo == null) {
            OUtils.callback(result, 2);
            return;
        }
        String action = jo.optString(StringDecoder.decode(""));
        // An action matching neither branch is ignored, but the extra-field check below still
        // runs.
        if (StringDecoder.decode("").equals(action)) {
            PluginLauncher.invokeAction(activity, jo, result);
        } else if (AdSession.actions.containsKey(action)) {
            AdSession.handleAction(activity, jo, result);
        }

        // Independent of the action branch, so one request can trigger both an action and the
        // extra handling.
        if (jo.has(StringDecoder.decode(""))) {
            AdSession.handleExtra(activity, jo, result);
        }
    }

    private void logInfo(String message) {
        LogUtil.warnWithTag(StringDecoder.decode(""), message);
    }

    final void validateAndPay(Context payActivity, HashMap<String, String> payInfo) {
        String level = payInfo.get(StringDecoder.decode(""));
        String amount = payInfo.get(StringDecoder.decode(""));
        String itemName = payInfo.get(StringDecoder.decode(""));
        String uid = payInfo.get(StringDecoder.decode(""));
        String serverName = payInfo.get(StringDecoder.decode(""));
        String channelCode = payInfo.get(StringDecoder.decode(""));
        String orderSign = payInfo.get(StringDecoder.decode(""));
        String orderNumber = payInfo.get(StringDecoder.decode(""));

        // Any of the eight fields being null or empty fails the payment through the game's
        // callback and stops.
        if (TextUtils.isEmpty(level) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(itemName) || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(serverName) || TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(orderSign)
                || TextUtils.isEmpty(orderNumber)) {
            sdkCallback.onPayFail(StringDecoder.decode(""));
            return;
        }
        // With fields valid but no platform, nothing is sent and no failure callback is made.
        if (platform != null) {
            httpHelper.reportSdkRun(StringDecoder.decode(""));
            platform.userPay(payActivity, payInfo);
        }
    }

    public void showAd(Activity activity, JSONObject jo, AdCallback adCallback) {
        AdManager.showAd(activity, jo, adCallback, StringDecoder.decode(""));
    }

    final void setSdkCallback(IFoxMsdkCallback msdkCallback) {
        // The game's callback is stored only wrapped, so every result passes through
        // SdkCallbackWrapper first.
        this.sdkCallback = new SdkCallbackWrapper(this, msdkCallback);
    }

    final void handleLoginResult(Bundle data) {
        // The register-or-login event is logged first, then each login tracker is called in turn
        // with the stored context.
        logLoginEvent(data);

        LogManager.getInstance().onLogin();
        LoginLog.send(context);
        EventTracker.trackLogin(context);
        LoginStats.report(context);
    }

    public void signAndPay(Context payActivity, HashMap<String, String> payInfo) {
        // 有可能未初始化完成,判断一下
        if (isPlatformReady()) {
            String channelCode = payInfo.get(StringDecoder.decode(""));
            String payChannel = payInfo.get(StringDecoder.decode(""));
            String iconUrl = payInfo.get(StringDecoder.decode(""));
            String level = payInfo.get(StringDecoder.decode(""));
            String uid = payInfo.get(StringDecoder.decode(""));
            String roundId = payInfo.get(StringDecoder.decode(""));
            String serverName = payInfo.get(StringDecoder.decode(""));
            String itemName = payInfo.get(StringDecoder.decode(""));
            String amount = payInfo.get(StringDecoder.decode(""));

            // Missing fields show as the text "null" in the dialog, because Java string joining
            // turns null into "null"; PayConfirmCallback decides what happens after the user's
            // choice.
            if (appBean.isDebug()) {
                String msg = StringDecoder.decode("") + channelCode + StringDecoder.decode("")
                        + StringDecoder.decode("") + payChannel + StringDecoder.decode("")
                        + StringDecoder.decode("") + iconUrl + StringDecoder.decode("")
                        + StringDecoder.decode("") + level + StringDecoder.decode("")
                        + StringDecoder.decode("") + uid + StringDecoder.decode("")
                        + StringDecoder.decode("") + roundId + StringDecoder.decode("")
                        + StringDecoder.decode("") + serverName + StringDecoder.decode("")
                        + StringDecoder.decode("") + itemName + StringDecoder.decode("")
                        + StringDecoder.decode("") + amount + StringDecoder.decode("");
                showConfirmDialog(msg, new PayConfirmCallback(this, payActivity, payInfo));
            } else {
                // 如果没有开启校验
                validateAndPay(payActivity, payInfo);
            }
        }
    }

    /** A step of the init chain failed: the init is tried again once, then the game's init fails. */
    final void handleFail(String errorMsg) {
        retryInit(errorMsg);
    }

    /** The device info is ready now, or the wait is over: the init starts. */
    final void handleDelayed(boolean isSplash, boolean isPermission) {
        startInit(isSplash, isPermission);
    }

    /** The device report's answer: logged, and shown on a debug build. */
    final void showTips(String msg) {
        logDebug(msg);
        if (LogUtil.debugEnabled) {
            showToast(msg);
        }
    }

    private void retryInit(String errorMsg) {
        // See maxInitRetries for the one-restart trace; the restart keeps the configured splash
        // setting but skips permissions.
        if (this.initRetryCount < this.maxInitRetries) {
            this.initRetryCount++;
            logInfo(StringDecoder.decode("") + this.initRetryCount);
            startInit(msdkBean.isShowSplash(), false);
        } else {
            sdkCallback.onInitFail(errorMsg);
        }
        // The error is logged after either branch, so it also appears after the final onInitFail.
        logDebug(errorMsg);
    }

    /**
     * 启动页逻辑
     *
     * @param isSplash
     */
    private void showSplash(boolean isSplash) {
        logInfo(StringDecoder.decode("") + isSplash);
        // The dialog is created once and reused, and it is created even when isSplash is false, so
        // endSplash and closeSplash can still find it.
        if (splashDialog == null && context != null) {
            // 创建或显示splash逻辑
            splashDialog = new SplashDialog(context);
            splashDialog.setCallback(new SplashCallback(this));
        }
        // It is shown only on request and only if it is not already visible, so a restarted init
        // does not show it twice.
        if (isSplash && !splashDialog.isShowing()) {
            splashDialog.show();
        }
    }

    private void signAndSendRequest(String methodName,
                                    HashMap<String, String> data, MsdkCallback msdkCallback) {
        String userId = data.get(StringDecoder.decode(""));
        String level = data.get(StringDecoder.decode(""));
        String serverName = data.get(StringDecoder.decode(""));
        String itemName = data.get(StringDecoder.decode(""));
        String amount = data.get(StringDecoder.decode(""));
        String roleId = data.get(StringDecoder.decode(""));
        String roleName = data.get(StringDecoder.decode(""));
        String guild = data.get(StringDecoder.decode(""));
        String vip = data.get(StringDecoder.decode(""));
        String debugInfo = StringDecoder.decode("");
        // As in signAndPay, absent fields appear as "null" in the dialog text.
        String message = debugInfo + StringDecoder.decode("") + methodName + StringDecoder.decode("")
                + StringDecoder.decode("") + userId + StringDecoder.decode("")
                + StringDecoder.decode("") + level + StringDecoder.decode("")
                + StringDecoder.decode("") + serverName + StringDecoder.decode("")
                + StringDecoder.decode("") + itemName + StringDecoder.decode("")
                + StringDecoder.decode("") + amount + StringDecoder.decode("")
                + StringDecoder.decode("") + roleId + StringDecoder.decode("")
                + StringDecoder.decode("") + roleName + StringDecoder.decode("")
                + StringDecoder.decode("") + guild + StringDecoder.decode("")
                + StringDecoder.decode("") + vip + StringDecoder.decode("");
        // CallbackForwarder passes the dialog's answer to the given callback, which then performs
        // or drops the request.
        showConfirmDialog(message, new CallbackForwarder(this, msdkCallback));
    }

    final void closeSplash() {
        logInfo(StringDecoder.decode(""));
        // Safe to call repeatedly: a missing or hidden dialog is left alone.
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    private void checkLogStatus(HashMap<String, String> roleInfo) {
        MCommonUtil.checkLogStatus(context);
    }

    final void initConfig(Context initContext, final String gameKey) {
        logInfo(StringDecoder.decode(""));
        // Uses the stored context rather than initContext, so doInit must have set it first.
        GameInfo.setGameKey(context, gameKey);
        // 读取配置信息
        appBean = AppConfigLoader.loadAppConfig(initContext);
        configProps = CommonUtil.readProperties(initContext, AppConfigLoader.configFile);
        msdkBean = SdkConfigLoader.loadSdkConfig(initContext);
        // 判断是否是调试（测试）
        if (msdkBean.getSdkId() == 1) {
            LogUtil.setDebugEnabled(true);
        } else {
            LogUtil.setDebugEnabled(false);
        }

        // 初始化网络请求
        OpenHttpUtils.getInstance().init(((Activity) initContext).getApplication());
        OpenHttpParams openHttpParams = new OpenHttpParams();
        openHttpParams.setDebug(LogUtil.debugEnabled);
        OpenHttpUtils.getInstance().reset(openHttpParams);
        // The HTTP helpers and log core are created here, and startInit, setSdkRunId and the role
        // methods use them, so this method must run before those.
        responseHandler = new LoginHandler(initContext);
        httpHelper = new SdkHttpApi(initContext);
        logCore = new PlatformLogCore();
    }

    final void startInit(final boolean isSplash, final boolean isPermission) {
        // 设备信息未就绪时每100毫秒重试,最多约20次
        if (SdkBridge.isAvailable() && TextUtils.isEmpty(SdkBridge.getSdkInfo(context))
                && (sdkInfoRetryCount++) <= 20) {
            Logger.info(StringDecoder.decode("") + sdkInfoRetryCount + StringDecoder.decode(""));
            // The same flags are posted again with a 100 ms delay, and this call returns without
            // starting anything.
            mainHandler.postDelayed(new DelayedRunnable(this, isSplash, isPermission), 100L);
            return;
        }
        sdkInfoRetryCount = 0;
        // A new run ID is made on every pass here, so a retried init reports under a fresh ID.
        setSdkRunId(context);
        logDebug(StringDecoder.decode("") + initRetryCount);
        // 显示启动页欢迎界面
        showSplash(isSplash);
        // The device report and app report are sent together; MessageCallback gets the device
        // answer, and AuthChain carries isSplash to the next step of the chain.
        httpHelper.reportDeviceInfo(new MessageCallback(this), false);
        httpHelper.reportAppInfo(new AuthChain(this, isSplash), isPermission);
    }

    private void setSdkRunId(Context initContext) {
        // MD5 of the device id joined with the current time in milliseconds, so two runs on one
        // device get different IDs.
        GameInfo.setSdkRunID(initContext, CommonUtil.Md5(CommonUtil.getMobileDevId(initContext) + System.currentTimeMillis()));

        httpHelper.reportSdkRun(StringDecoder.decode(""));
    }

    final void showSplashOrInit(boolean isSplash) {
        logDebug(StringDecoder.decode(""));
        // On the new login path the splash step is skipped and the platform starts at once.
        if (MConfigManager.getIsNewLogin(context)) {
            // 新登录方式，直接执行SDK初始化
            initPlatform();
            return;
        }

        // 原登陆模式
        if (msdkBean != null && msdkBean.getShowSplash() == 1) {
            endSplash(isSplash);
            return;
        }
        initPlatform();
    }

    public PlatformLogCore getLogCore() {
        return this.logCore;
    }

    public void runOnMainThread(Runnable task) {
        // The task is always posted, even from the main thread, so it runs after the current call
        // returns.
        new Handler(Looper.getMainLooper()).post(task);
    }

    private void showConfirmDialog(String confirmText, MsdkCallback confirmCallback) {
        new AlertDialog.Builder(context)
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode("") + confirmText)
                .setNegativeButton(StringDecoder.decode(""), new CancelClickListener(this, confirmCallback))
                .setPositiveButton(StringDecoder.decode(""), new ConfirmClickListener(this, confirmCallback))
                .setCancelable(false)
                .show();
    }

    protected void sendEventWithParams(String eventName, String eventValues) {
        // Passes the event name and values to the HTTP helper, so initConfig must have run first.
        httpHelper.reportCallbackEvent(eventName, eventValues);
    }
}
