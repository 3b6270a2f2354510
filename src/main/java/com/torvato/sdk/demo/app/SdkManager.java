/*
 * Wraps MainSdk behind one process-wide instance; init stores the context and creates MainSdk, the
 * API client and the login response handler, and the other methods rely on those fields. Public
 * entry points first post a task to hide the floating window on the main thread, then call MainSdk
 * with a wrapper callback that adds steps before the caller is reached. Payment passes a real-name
 * gate instead of going straight to MainSdk.
 */
package com.torvato.sdk.demo.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.account.LoginResponseHandler;
import com.torvato.sdk.confuse.web.VerifyDialog;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.role.RoleInfo;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.s.core.interfaces.SdkInterface;

import java.util.HashMap;

public class SdkManager implements SdkInterface {
    private static byte[] lock = new byte[0];
    public static SdkManager instance = null;
    Context context;
    MainSdk mainSdk;
    public static boolean loggedIn;
    private ApiClient authChecker;
    LoginResponseHandler responseHandler;

    private SdkManager() {}

    @Override
    public void init(Context context, String appId, ResultCallback callback) {
        this.context = context;
        mainSdk = new MainSdk(context);
        mainSdk.init(context, appId, callback);
        authChecker = new ApiClient(this.context);
        responseHandler = new LoginResponseHandler(this.context);
    }

    @Override
    public void onPause() {
        mainSdk.onPause();
    }

    @Override
    public void onResume() {
        mainSdk.onResume();
    }

    @Override
    public void onStop() {
        mainSdk.onStop();
    }

    @Override
    public void setUserLogoutCallback(SdkResultCallback callback) {
        // The app's callback is wrapped so that a successful logout first clears the stored token,
        // the names and the loggedIn flag; the switch callback below is passed through unwrapped.
        UserLogoutCallback logoutCallback = new UserLogoutCallback(this, callback);
        mainSdk.setUserLogoutCallback(logoutCallback);
    }

    @Override
    public void setUserSwitchCallback(SdkResultCallback callback) {
        mainSdk.setUserSwitchCallback(callback);
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> map) {
        mainSdk.submitRoleInfo(map);
    }

    @Override
    public void userExit(final Context context, final SdkResultCallback callback) {
        hideFloatWindow(context);
        mainSdk.userExit(context, new ExitCallback(this, callback, context));
    }

    @Override
    public void userLogin(Context context, SdkResultCallback callback) {
        // The hide task is only queued on the main looper, so MainSdk.userLogin can start before
        // the floating window is actually hidden.
        hideFloatWindow(context);
        mainSdk.userLogin(context, new LoginCallback(this, context, callback));
    }

    @Override
    public void userLogout() {
        mainSdk.userLogout();
    }

    @Override
    public void userPay(Context context, PayInfo payInfo, SdkResultCallback callback) {
        hideFloatWindow(context);
        // This method does not call MainSdk itself; PayCallback runs through checkPayAuth, which
        // may first fetch a session for the real-name check.
        checkPayAuth(new PayCallback(this, context, payInfo, callback));
    }

    @Override
    public void userSwitch(Context context, SdkResultCallback callback) {
        hideFloatWindow(context);
        mainSdk.userSwitch(context, new SwitchCallback(this, context, callback));
    }

    private void checkPayAuth(ResultCallback callback) {
        String userId = GameInfo.getUserId(context);
        // A session fetch happens only when SdkPreferences.isGuideDone is true and the current
        // user is not marked authenticated; in every other case onSuccess is called at once,
        // without fetching a session.
        if(SdkPreferences.isGuideDone(context)&& !GameInfo.getUserAuth(context, userId)){
            authChecker.fetchSession(new PayAuthSessionCallback(this, userId, callback));
        }else callback.onSuccess();
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test keeps two threads that both saw null from each building a manager.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new SdkManager();
            }
        }

        return instance;
    }

    public void showTipDialog() {
        mainSdk.showTipDialog(context);
    }

    public void resumeFloatWindow(Context context) {
        Logger.log(SdkManager.class.getName(), StringDecoder.decode(""));
        new Handler(Looper.getMainLooper()).post(new ResumeFloatWindowTask(this, context));
    }

    private void checkRealName(ResultCallback callback) {
        String userId = GameInfo.getUserId(context);
        if (SdkPreferences.isFloatHidden(context) && !GameInfo.getUserAuth(context, userId)) {
            authChecker.fetchSession(new RealNameSessionCallback(this, userId, callback));
        }else callback.onSuccess();
    }

    public void saveRoleInfo(RoleInfo roleInfo) {
        // A null role is ignored; otherwise each of the nine fields is written to GameInfo in
        // turn.
        if(roleInfo != null) {
            GameInfo.setRoleId(context, roleInfo.getRoleId());
            GameInfo.setRoleName(context, roleInfo.getRoleName());
            GameInfo.setRoleLevel(context, roleInfo.getRoleLevel());
            GameInfo.setRoleServerId(context, roleInfo.getServerId());
            GameInfo.setRoleServerName(context, roleInfo.getServerName());
            GameInfo.setRoleVip(context, roleInfo.getVip());
            GameInfo.setRolePartyName(context, roleInfo.getPartyName());
            GameInfo.setRoleBalance(context, roleInfo.getBalance());
            GameInfo.setRoleExtra(context, roleInfo.getExtra());
        }
    }

    public void showRealNameVerify(final Context context, final boolean isCertCheck, final ResultCallback callback) {
        // When ApiConfig.rechargeUrl is empty, only a toast appears and the callback is never
        // invoked, so the caller's flow stops there.
        if (TextUtils.isEmpty(ApiConfig.rechargeUrl)) {
            Toast.makeText(context, CommonUtil.getStringByName(StringDecoder.decode(""), context), Toast.LENGTH_SHORT).show();
        } else {
            VerifyDialog.show(context, ApiConfig.rechargeUrl, isCertCheck, true, new AuthCheckCallback(this, context, callback));
        }
    }

    public void hideFloatWindow(Context context) {
        Logger.log(SdkManager.class.getName(), StringDecoder.decode(""));
        new Handler(Looper.getMainLooper()).post(new HideFloatWindowTask(this, context));
    }

    /**
     * Age gate, applied only when SdkPreferences.isPolicyAgreed is true: an adult user passes at
     * once, otherwise the stored age picks the next step.
     */
    private void checkAdultAge(ResultCallback callback){
        if(SdkPreferences.isPolicyAgreed(context)) {
            String userId = GameInfo.getUserId(context);
            if (GameInfo.getUserAdult(context, userId)) {
                callback.onSuccess();
            } else {
                int age = GameInfo.getUserAge(context, userId);
                // Example: age 17 fetches fresh user info through AdultCheckCallback; age 15
                // passes only if the guard flag is set, otherwise it opens the verify dialog with
                // a GuardVerifyCallback.
                if (age >= 16) {
                    authChecker.fetchUserInfo(new AdultCheckCallback(this, callback));
                } else if (age < 16) {
                    if (GameInfo.getUserGuard(context, userId)) {
                        callback.onSuccess();
                    } else {
                        startVerify(context, false, new GuardVerifyCallback(this, callback));
                    }
                }
            }
        } else callback.onSuccess();
    }

    public void startVerify(final Context context, final boolean isCertCheck, final ResultCallback callback) {
        if (TextUtils.isEmpty(ApiConfig.rechargeUrl)) {
            Toast.makeText(context, CommonUtil.getStringByName(StringDecoder.decode(""), context), Toast.LENGTH_SHORT).show();
        } else {
            // Same dialog as showRealNameVerify; the only difference is that the callback is
            // wrapped in GuardCheckCallback instead of AuthCheckCallback.
            VerifyDialog.show(context, ApiConfig.rechargeUrl, isCertCheck, true, new GuardCheckCallback(this, context, callback));
        }
    }

    public void verify(final Context context, final boolean checkPayment) {
        // checkPayment is passed on as isCertCheck, and the result goes to VerifyResultCallback
        // rather than to a callback supplied by the caller.
        showRealNameVerify(context, checkPayment, new VerifyResultCallback(this));
    }

}
