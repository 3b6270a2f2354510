package com.torvato.sdk.demo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.torvato.sdk.app.floatwindow.FloatSettings;
import com.torvato.sdk.app.floatwindow.FloatWindowManager;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.login.LoginContainer;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.mobile.controller.MsdkCore;
import com.torvato.sdk.s.core.activity.SdkProxyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo app's jobs, each from its start (launcher intent, button, key, lifecycle) through the SDK's code. Where a
 * screen can't open (getSystemService("") is null: the hidden strings' own stop) the test asserts that stop and then
 * hands what the screen would give to the callback the program made for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {
    private static final int LOGIN = 0, PAY = 1, ROLE = 2, SWITCH = 3, LOGOUT = 4, ACTIVITY = 5;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<IFoxDemoActivity> controller;
    private IFoxDemoActivity activity;
    private int toastsAtStart;

    @Before
    @After
    public void resetStatics() throws Exception {
        SdkManager.instance = null;
        SdkManager.loggedIn = false;
        MainSdk.appContext = null;
        MainSdk.cancelable = true;
        MainSdk.foreground = false;
        MainSdk.loginDialogShowing = false;
        MainSdk.payDialogShowing = false;
        MainSdk.logoutCallback = null;
        MainSdk.payCallback = null;
        MainSdk.switchCallback = null;
        PayWebDialog.payCallback = null;
        MsdkCore.mode = 1;
        ConfuseLogger.setEnabled(false);
        set(null, FloatWindowManager.class, "instance", null);
        for (Field f : ApiConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.set(null, "");
            }
        }
        ApiConfig.gameUrl = null;
    }

    @Test
    public void startInitsSdkFromTheStoredInitAnswer() throws Exception {
        // the init answer as game.http.LoginHandler stores it; every hidden key is "", so {"": ...} holds all values
        JSONObject hostsY = new JSONObject().put("", "u");
        JSONObject hostsX = new JSONObject().put("", hostsY);
        GameInfo.setInitGameData(app, new JSONObject().put("", new JSONObject().put("", hostsX).toString()).toString());
        GameInfo.setSdkSpecial(app, true);
        launch();
        assertEquals("u", ApiConfig.loginUrl);
        assertEquals("u", ApiConfig.orderSubmitUrl);
        assertEquals("u", ApiConfig.gameDataUrl);
        assertEquals(hostsY.toString(), ApiConfig.emailUrl);
        assertEquals(hostsY.toString(), ApiConfig.userInfoUrl);
        assertTrue(ConfuseLogger.debug);                         // no user token: logger switched on
        assertFalse(new FloatSettings(app).getFloatEnabled());    // special game: float off
        assertFalse(SdkPreferences.isSoundEnabled(app));          // init ran to its end
        assertTrue(GameInfo.getSdkRunID(app).matches("[0-9A-F]{32}"));
        assertEquals(1, toastsAtStart);                            // the init callback's toast
        assertEquals(6, ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getChildCount());
    }

    @Test
    public void loginStopsAtItsDialogAndTheLoginAnswerSavesUserAndAccount() throws Exception {
        launch();
        MainSdkSpy spy = MainSdkSpy.install();
        assertStop("com.torvato.sdk.app.login.NoticeLoginDialog.<init>", assertThrows(NullPointerException.class, () -> click(LOGIN)));
        // behind the dialog: its login page hands the answer on with the callback SdkManager gave MainSdk
        String answer = answered("player1", "pw1", spy.handed);
        assertEquals("player1", GameInfo.getUserId(app));
        assertEquals("player1", GameInfo.getUserName(app));
        assertEquals("pw1", GameInfo.getUserPassword(app));
        assertEquals(dataObj(answer).getString(""), GameInfo.getUserToken(app));
        List<AccountInfo> saved = new AccountDatabase(app).getAccounts(app);
        assertEquals(1, saved.size());
        assertEquals("player1", saved.get(0).getUserVname());
        assertEquals("pw1", saved.get(0).getPassword());
        assertTrue(SdkManager.loggedIn);
        String userData = dataObj(answer).toString();
        assertEquals(userData + userData + userData + userData, ShadowToast.getTextOfLatestToast());   // the demo's login toast
        // pressed again with the saved account: the auto-login dialog, which stops the same way
        assertStop("com.torvato.sdk.app.login.AutoLoginDialog.<init>", assertThrows(NullPointerException.class, () -> click(LOGIN)));
    }

    @Test
    public void payIsRefusedWithoutUserAndWithOneSubmitsTheOrderAndOpensTheCashier() throws Exception {
        launch();
        click(PAY);
        assertEquals(1, newToasts());          // MainSdk.userPay's refusal: no user token
        GameInfo.setUserToken(app, "tok");
        ApiConfig.orderSubmitUrl = "order";
        Capture http = new Capture(app);
        set(get(activity.sdk.mainSdk, "apiClient"), null, "httpClient", http);
        click(PAY);
        assertEquals("order", http.request.getUrl());
        assertTrue(http.request.isEncrypt());
        assertEquals(1, http.request.getParams().size());        // all hidden keys: one signed value
        // the accepted order answer, to the callback ApiClient gave its client: its data object shares the one hidden
        // key with its code, so reading the order fails and the demo hears a failure
        http.callback.onSuccess("{\"\":200}");
        assertEquals(2, newToasts());
        // the cashier that answer opens, for the callback SdkManager gave MainSdk
        assertTrue(MainSdk.payCallback instanceof PayToastCallback);
        activity.sdk.mainSdk.showPayDialog(activity, "about:blank", new PayInfo(), MainSdk.payCallback);
        Dialog cashier = ShadowDialog.getLatestDialog();
        assertTrue(cashier instanceof PayWebDialog && cashier.isShowing());
        assertTrue(MainSdk.payDialogShowing);
        cashier.cancel();
        idle();
        assertEquals(3, newToasts()); // the cancel, told
        assertFalse(MainSdk.payDialogShowing);
    }

    @Test
    public void roleButtonSavesTheRoleInfo() {
        launch();
        String[] keys = {"role_id", "role_name", "role_level", "role_server_id", "role_server_name", "role_vip",
                "role_party_name", "role_balance", "role_extra"};
        for (String key : keys) {
            DataStore.setStringData(app, key, "old");
        }
        click(ROLE);
        for (String key : keys) {
            assertEquals(key, "", DataStore.getStringData(app, key, "unset"));
        }
    }

    @Test
    public void switchStopsAtItsDialogAndItsAnswerMarksTheUserLoggedIn() throws Exception {
        launch();
        MainSdkSpy spy = MainSdkSpy.install();
        assertStop("com.torvato.sdk.app.login.NoticeLoginDialog.<init>", assertThrows(NullPointerException.class, () -> click(SWITCH)));
        assertTrue(SdkPreferences.isSoundEnabled(app));
        spy.handed.onSuccess(new Bundle());   // the switched user, as the dialog hands it on
        assertTrue(SdkManager.loggedIn);
        assertEquals("nullnullnullnull", ShadowToast.getTextOfLatestToast());   // the demo's switch toast
    }

    @Test
    public void logoutClearsTheUserAndGoesOnToSwitch() {
        launch();
        GameInfo.setUserToken(app, "tok");
        GameInfo.setUserName(app, "n");
        GameInfo.setUserVname(app, "v");
        SdkManager.loggedIn = true;
        assertStop("com.torvato.sdk.app.login.NoticeLoginDialog.<init>", assertThrows(NullPointerException.class, () -> click(LOGOUT)));
        assertEquals("", GameInfo.getUserToken(app));
        assertEquals("", GameInfo.getUserName(app));
        assertEquals("", GameInfo.getUserVname(app));
        assertFalse(SdkManager.loggedIn);
        assertEquals(1, newToasts());          // LogoutSwitchCallback's toast, then userSwitch
    }

    @Test
    public void activityButtonOpensTheUserCentre() {
        launch();
        click(ACTIVITY);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SdkProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SdkProxyActivity.TAG_UCENTER, started.getStringExtra(""));
        assertEquals(1, newToasts());
        assertFalse(Robolectric.buildActivity(SdkProxyActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void backKeyStopsAtTheExitDialogAndItsAnswersCloseOrFinish() throws Exception {
        launch();
        MainSdkSpy spy = MainSdkSpy.install();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertStop("com.torvato.sdk.s.app.exit.ExitDialog.<init>", assertThrows(NullPointerException.class, this::idle));
        // the dialog's close and exit, to the callback SdkManager gave MainSdk
        SdkManager.loggedIn = true;
        spy.handed.onCancel("");
        assertEquals(1, newToasts());
        assertFalse(activity.isFinishing());
        spy.handed.onSuccess(new Bundle());
        assertTrue(activity.isFinishing());
        assertFalse(SdkManager.loggedIn);
    }

    @Test
    public void pauseResumeAndStopDriveTheSdkAndItsFloatWindow() throws Exception {
        GameInfo.setUserToken(app, "tok");
        GameInfo.setUserName(app, "n");
        GameInfo.setUserVname(app, "v");
        launch();
        assertTrue(MainSdk.foreground);
        controller.pause();
        assertFalse(MainSdk.foreground);
        // with a saved user and notices on, resuming shows the float window, which stops at its hidden views
        SdkPreferences.setNotifyEnabled(app, true);
        assertStop("com.torvato.sdk.app.floatwindow.FloatMenuView.getPopWindow",
                assertThrows(RuntimeException.class, () -> controller.resume()));
        assertTrue(MainSdk.foreground);
        controller.stop();
        assertFalse(MainSdk.foreground);
        // the screen is opened again after the first one is gone: the float window goes with the new one
        controller.destroy();
        SdkPreferences.setNotifyEnabled(app, false);
        launch();
        controller.pause();
        Field instance = FloatWindowManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertSame(activity, get(instance.get(null), "activity"));
    }

    // --- helpers

    private void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IFoxDemoActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(IFoxDemoActivity.class, launch).setup();
        activity = controller.get();
        idle();
        toastsAtStart = ShadowToast.shownToastCount();
    }

    private void click(int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index)
                .performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a login page does with the server's answer: hands it to its LoginContainer's login helper with the
     * container's result callback; after the callback, the account dialog stops on its hidden service name.
     */
    private String answered(String user, String password, SdkResultCallback callback) throws Exception {
        String answer = loginAnswer(user);
        LoginContainer container = new LoginContainer(activity, "", null, callback);
        assertStop("com.torvato.sdk.app.login.LoginHintDialog.<init>", assertThrows(NullPointerException.class, () ->
                container.getLoginHelper().handleLoginResponse(answer, password, false, false,
                        container.getResultCallbackHandler())));
        return answer;
    }

    /** The login answer's shape with one key: {"": {"": {"": cipher of {"": user}}}}. */
    private String loginAnswer(String user) throws Exception {
        String cipher = CipherUtil.encrypt(app, new JSONObject().put("", user).toString());
        return new JSONObject().put("", new JSONObject().put("", new JSONObject().put("", cipher))).toString();
    }

    private static JSONObject dataObj(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("");
    }

    /** The stop is a null pointer whose first SDK frame is where (class.method). */
    private static void assertStop(String where, Throwable thrown) {
        Throwable root = thrown;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        assertTrue(root.toString(), root instanceof NullPointerException);
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.torvato.sdk.")) {
                assertEquals(where, frame.getClassName() + "." + frame.getMethodName());
                return;
            }
        }
        throw new AssertionError("no SDK frame in " + root);
    }

    private int newToasts() {
        return ShadowToast.shownToastCount() - toastsAtStart;
    }

    static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field f = (type != null ? type : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Keeps the request ApiClient built and the callback it handed over, instead of sending it. */
    static class Capture extends HttpRequester {
        HttpRequest request;
        HttpCallBack callback;

        Capture(Context context) {
            super(context);
        }

        @Override
        public void request(HttpRequest request, HttpCallBack callBack) {
            this.request = request;
            this.callback = callBack;
        }

        @Override
        public void requestDefault(HttpRequest request, HttpCallBack callBack) {
            request(request, callBack);
        }
    }
}
