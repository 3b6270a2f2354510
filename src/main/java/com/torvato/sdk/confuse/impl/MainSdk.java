/*
 * Implements SdkInterface with init, login, account switch, pay, exit and lifecycle hooks, all
 * backed by the ApiClient and LoginResponseHandler that init creates, so init must run before
 * login, pay or exit. Login shows the auto-login dialog when a name, display name and token are
 * saved, and NoticeLoginDialog otherwise. Payment submits the order, and a chain of callbacks ends
 * in showPayDialog. Static flags shared with the listener classes track foreground state and open
 * dialogs, and they decide when the float window is activated.
 */
package com.torvato.sdk.confuse.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.account.LoginResponseHandler;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.settings.ConfigLoader;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.utils.ToastUtil;
import com.torvato.sdk.app.floatwindow.FloatSettings;
import com.torvato.sdk.app.floatwindow.FloatWindowManager;
import com.torvato.sdk.app.login.AutoLoginDialog;
import com.torvato.sdk.app.login.NoticeLoginDialog;
import com.torvato.sdk.app.login.RoundedFrameDialog;
import com.torvato.sdk.s.core.interfaces.SdkInterface;

import java.util.HashMap;

public class MainSdk implements SdkInterface {
    public static Context appContext = null;
    public static boolean cancelable = true;
    public static boolean foreground = false;
    /**
     * Set true when showLoginDialog shows its dialog and false by LoginDismissListener; while it
     * is true, onResume leaves the float window off.
     */
    public static boolean loginDialogShowing = false;
    public static SdkResultCallback logoutCallback = null;
    /**
     * Set true by showPayDialog; onResume keeps the float window off while it is true.
     */
    public static boolean payDialogShowing = false;
    /**
     * Holds the callback of the latest userPay call once the null check passes, even when the
     * token check then fails.
     */
    public static SdkResultCallback payCallback = null;
    public static SdkResultCallback switchCallback = null;
    private NoticeLoginDialog loginDialog;
    ApiClient apiClient;
    private RoundedFrameDialog redPacketDialog;
    LoginResponseHandler responseHandler;

    public MainSdk(Context context) {
        appContext = context;
    }

    /**
     * Replaces any showing tip dialog with a new RoundedFrameDialog. Back dismisses it but an
     * outside touch does not, and TipDismissListener receives the dismissal.
     */
    public void showTipDialog(Context context) {
        if (this.redPacketDialog != null && this.redPacketDialog.isShowing()) {
            this.redPacketDialog.dismiss();
        }
        this.redPacketDialog = null;
        this.redPacketDialog = new RoundedFrameDialog(context);
        this.redPacketDialog.setCancelable(true);
        this.redPacketDialog.setCanceledOnTouchOutside(false);
        this.redPacketDialog.setOnDismissListener(new TipDismissListener(this, context));
        this.redPacketDialog.show();
    }

    /**
     * Stores the game key and loads config before it creates the API client and response handler
     * that later calls need. Logging is on only when the saved user token equals a decoded
     * constant. With no initial game data the callback fails at once and the steps after the
     * return are skipped; otherwise InitResultCallback reports how the data was applied.
     */
    @Override
    public void init(Context context, String gameKey, ResultCallback resultCallback) {
        appContext = context;
        GameInfo.setGameKey(context, gameKey);
        ConfigLoader.loadConfig(context);
        if (StringDecoder.decode("").equals(SdkPreferences.getUserToken(context))) {
            ConfuseLogger.setEnabled(true);
        } else {
            ConfuseLogger.setEnabled(false);
        }
        this.apiClient = new ApiClient(context);
        this.responseHandler = new LoginResponseHandler(context);
        String initGameData = GameInfo.getInitGameData(context);
        if (TextUtils.isEmpty(initGameData)) {
            resultCallback.onFail(StringDecoder.decode(""));
            return;
        }
        this.responseHandler.applyConfigResponse(initGameData, new InitResultCallback(this, resultCallback));
        if (GameInfo.getSdkSpecial(context)) {
            new FloatSettings(context).setFloatEnabled(false);
        }
        SdkPreferences.setSoundEnabled(appContext, false);
    }

    /**
     * Marks the app as in the background and deactivates the float window; appContext must be an
     * Activity or the cast throws.
     */
    @Override
    public void onPause() {
        System.out.println(StringDecoder.decode(""));
        foreground = false;
        FloatWindowManager.getInstance((Activity) appContext).deactivate();
    }

    /**
     * Activates the float window only with a saved token, notifications enabled, and neither the
     * login nor the pay dialog open.
     */
    @Override
    public void onResume() {
        System.out.println(StringDecoder.decode(""));
        foreground = true;
        if (isAutoLoginAvailable() && !loginDialogShowing && !payDialogShowing) {
            FloatWindowManager.getInstance((Activity) appContext).activate();
        }
    }

    @Override
    public void onStop() {
        foreground = false;
    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback sdkResultCallback) {
        logoutCallback = sdkResultCallback;
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback sdkResultCallback) {
        switchCallback = sdkResultCallback;
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleInfo) {
    }

    /**
     * Posting to the main looper lets ExitRunnable show dialogs even when the caller is on another
     * thread.
     */
    @Override
    public void userExit(Context context, SdkResultCallback sdkResultCallback) {
        new Handler(Looper.getMainLooper()).post(new ExitRunnable(this, context, sdkResultCallback));
    }

    /**
     * Auto-login needs all three saved values, and if any is empty the manual login dialog is
     * shown. A null callback only produces a toast, but sound has already been enabled by then.
     */
    @Override
    public void userLogin(Context context, SdkResultCallback sdkResultCallback) {
        SdkPreferences.setSoundEnabled(appContext, true);
        if (sdkResultCallback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName(StringDecoder.decode(""), context));
            return;
        }
        String userName = GameInfo.getUserName(context);
        String userVname = GameInfo.getUserVname(context);
        boolean isTipsShown = SdkPreferences.isTipsShown(context);
        String userToken = GameInfo.getUserToken(context);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userVname) || TextUtils.isEmpty(userToken)) {
            showLoginDialog(context, sdkResultCallback);
        } else {
            showAutoLogin(userName, userVname, isTipsShown, sdkResultCallback);
        }
    }

    @Override
    public void userLogout() {
        if (logoutCallback != null) {
            logoutCallback.onSuccess(new Bundle());
        }
    }

    /**
     * A null callback gives a toast, and an empty token fails the callback. Otherwise the order is
     * submitted, and PayStartCallback, PayOrderCallback and PayResultCallback lead in turn to
     * showPayDialog.
     */
    @Override
    public void userPay(Context context, PayInfo payInfo, SdkResultCallback sdkResultCallback) {
        if (sdkResultCallback == null) {
            ToastUtil.showToast(context, CommonUtil.getStringByName(StringDecoder.decode(""), context));
            return;
        }
        payCallback = sdkResultCallback;
        if (TextUtils.isEmpty(GameInfo.getUserToken(context))) {
            sdkResultCallback.onFail(CommonUtil.getStringByName(StringDecoder.decode(""), context));
            return;
        }
        this.apiClient.submitOrder(payInfo, new PayStartCallback(this, payInfo, context, sdkResultCallback), true);
    }

    /**
     * When the feature-disabled preference is set, the switch succeeds at once with an empty
     * Bundle; sdkResultCallback must not be null on that path.
     */
    @Override
    public void userSwitch(Context context, SdkResultCallback sdkResultCallback) {
        SdkPreferences.setSoundEnabled(appContext, true);
        if (SdkPreferences.isFeatureDisabled(context)) {
            sdkResultCallback.onSuccess(new Bundle());
        } else {
            showLoginDialog(context, sdkResultCallback);
        }
    }

    /**
     * Hides the float window and marks the pay dialog as open, so onResume keeps the float window
     * off while the flag stays set.
     */
    public void showPayDialog(Context context, String url, PayInfo payInfo, SdkResultCallback sdkResultCallback) {
        hideFloatWindow(context);
        PayWebDialog payWebDialog = new PayWebDialog(context, url, sdkResultCallback, payInfo);
        payWebDialog.show();
        payDialogShowing = true;
        payWebDialog.setOnDismissListener(new PayDismissListener(this));
    }

    public void resumeFloatWindow(Context context) {
        Logger.log(MainSdk.class.getName(), StringDecoder.decode(""));
        foreground = true;
        if (isAutoLoginAvailable()) {
            FloatWindowManager.getInstance((Activity) context).activate();
        }
    }

    /**
     * Dismisses and drops any previous dialog, so each call builds a new NoticeLoginDialog bound
     * to the given callback, and the null and isShowing checks that follow hold every time.
     */
    public void showLoginDialog(Context context, SdkResultCallback sdkResultCallback) {
        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            this.loginDialog.dismiss();
        }
        this.loginDialog = null;
        if (this.loginDialog == null) {
            this.loginDialog = new NoticeLoginDialog(context, sdkResultCallback);
            this.loginDialog.setOnDismissListener(new LoginDismissListener(this));
            // the cancelable flag applies to this dialog only, then resets
            this.loginDialog.setCancelable(cancelable);
            this.loginDialog.setCanceledOnTouchOutside(cancelable);
            cancelable = true;
        }
        if (this.loginDialog != null && !this.loginDialog.isShowing()) {
            this.loginDialog.show();
            loginDialogShowing = true;
        }
    }

    public void hideFloatWindow(Context context) {
        Logger.log(MainSdk.class.getName(), StringDecoder.decode(""));
        foreground = false;
        FloatWindowManager.getInstance((Activity) context).deactivate();
    }

    /**
     * The tipsShown preference becomes AutoLoginHandler's cached flag; the message set after
     * show() is the saved display name.
     */
    private void showAutoLogin(String userName, String userVname, boolean tipsShown, SdkResultCallback sdkResultCallback) {
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(appContext);
        autoLoginDialog.setListener(new AutoLoginHandler(this, sdkResultCallback, userName, userVname, tipsShown));
        autoLoginDialog.show();
        autoLoginDialog.setMessage(userVname);
    }

    /**
     * True only with a saved token and notifications enabled; it gates the float window in
     * onResume and resumeFloatWindow.
     */
    private boolean isAutoLoginAvailable() {
        return !TextUtils.isEmpty(GameInfo.getUserToken(appContext)) && SdkPreferences.isNotifyEnabled(appContext);
    }
}
