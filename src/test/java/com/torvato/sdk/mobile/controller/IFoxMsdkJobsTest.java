package com.torvato.sdk.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.platform.IFoxPlatform;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.mobile.utils.SdkInitializer;
import com.torvato.sdk.mobile.utils.SessionState;
import com.torvato.sdk.mobile.views.SplashDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The IFoxMsdk API's jobs, each driven from the game's call. The SDK's config file has a hidden name, so
 * CommonUtil.readPropertites finds nothing: initApplication stops at SdkInitializer:63 and doInit at
 * MsdkController.requestPermissions (configProps null); the later jobs go on from there with the app config a test
 * gives (appBean), as the hidden file would.
 */
@RunWith(RobolectricTestRunner.class)
public class IFoxMsdkJobsTest {
    final List<String> game = new ArrayList<>();
    Activity activity;
    IFoxMsdk sdk;
    MsdkController c;

    final IFoxMsdkCallback callback = new IFoxMsdkCallback() {
        public void onInitSuccess() { game.add("initSuccess"); }
        public void onInitFail(String msg) { game.add("initFail:" + msg); }
        public void onLoginSuccess(Bundle data) { game.add("loginSuccess"); }
        public void onLoginFail(String msg) { game.add("loginFail:" + msg); }
        public void onSwitchSuccess(Bundle data) { game.add("switchSuccess"); }
        public void onSwitchFail(String msg) { game.add("switchFail:" + msg); }
        public void onLogoutSuccess() { game.add("logout"); }
        public void onPaySuccess(Bundle data) { game.add("paySuccess"); }
        public void onPayFail(String msg) { game.add("payFail:" + msg); }
        public void onExitSuccess() { game.add("exit"); }
    };

    @Before
    public void setUp() throws Exception {
        IFoxMsdk.instance = null;
        IFoxMsdk.platform = null;
        SdkManager.instance = null;
        MsdkController.appContext = null;
        MsdkCore.LAUNCH_TYPE = 1;
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        SdkInitializer.properties = new Properties();
        LogUtil.setDebugEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = IFoxMsdk.getInstance();
        c = sdk.logCoreManager;
    }

    /** Lets this test's requests answer now, so that no answer lands in the next test. */
    @After
    public void drainRequests() throws Exception {
        Field executor = HttpRequester.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
        for (int i = 0; i < 250 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        settle();
    }

    /** doInit up to its stop (config file not found), then the platform started as the parsed init answer does. */
    private void ready(boolean debugConfig) throws Exception {
        assertThrows(NullPointerException.class, () -> sdk.doInit(activity, "game-key", callback));
        MAppBean appConfig = new MAppBean();
        appConfig.setDebug(debugConfig);
        Field appBean = MsdkController.class.getDeclaredField("appBean");
        appBean.setAccessible(true);
        appBean.set(c, appConfig);
        c.initPlatform();
        settle();
        game.clear();
    }

    /** Runs the main looper; a stop inside a posted task is returned, not thrown. */
    private static RuntimeException settle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the HTTP thread's answer, which comes back on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            pass(50);
        }
        assertTrue("no answer came back", done.getAsBoolean());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean stoppedIn(RuntimeException stop, String method) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (method.equals(frame.getClassName() + "." + frame.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initApplicationStartsTheSessionAndStopsOnTheMissingConfig() {
        String before = SessionState.sessionId;
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> IFoxMsdk.initApplication(activity.getApplication()));
        assertEquals("com.torvato.sdk.mobile.utils.SdkInitializer", stop.getStackTrace()[0].getClassName());
        assertEquals(63, stop.getStackTrace()[0].getLineNumber());
        String session = SessionState.sessionId;
        assertTrue(session.matches("\\d+") && !session.equals(before));
        int random = Integer.parseInt(session.substring(session.length() - 5));
        assertTrue(random >= 10000 && random < 100000);
        assertEquals(1, DataStore.getIntData(activity, "launch_count", 0));
        IFoxMsdk.initApplication(activity.getApplication()); // once per process: the second call returns at once
        assertEquals(session, SessionState.sessionId);
    }

    @Test
    public void doInitReadsConfigThenInitChainRetriesOnceThenPlatformInitAnswersTheGame() throws Exception {
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> sdk.doInit(activity, "game-key", callback));
        assertTrue(stoppedIn(stop, MsdkController.class.getName() + ".requestPermissions"));
        assertEquals("game-key", GameInfo.getGameKey(activity));
        assertEquals(102, c.msdkBean.getSdk());
        assertTrue(c.msdkBean.isShowSplash());
        assertNotNull(c.httpRequester);
        assertTrue(c.sdkCallback instanceof SdkCallbackWrapper);

        new PermissionCallback(c).onFail("denied"); // the permission answer: granted or not, the init goes on
        assertTrue(GameInfo.getSdkRunID(activity).matches("[0-9A-F]{32}"));
        Dialog splash = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            splash = shown instanceof SplashDialog ? shown : splash;
        }
        assertTrue(splash != null && splash.isShowing());
        await(() -> !game.isEmpty());
        pass(500);
        assertEquals(1, game.size()); // the app report failed twice: one retry, then one failure to the game
        assertTrue(game.get(0).startsWith("initFail:") && game.get(0).length() > "initFail:".length());
        assertFalse(splash.isShowing());

        // the parsed init answer (handler message 0): the splash ends and the platform's init runs
        game.clear();
        c.handler.sendMessage(c.handler.obtainMessage(0, false));
        pass(300);
        assertTrue(c.platform instanceof IFoxPlatform);
        assertEquals(1, game.size()); // the account SDK has no init answer stored: init fails
        assertTrue(game.get(0).startsWith("initFail:"));
    }

    @Test
    public void userLoginRunsThePlatformLoginAndALoginResultIsLogged() throws Exception {
        ready(false);
        LogUtil.setDebugEnabled(true);
        sdk.userLogin(activity);
        RuntimeException stop = settle(); // the account SDK's login dialog: getSystemService("") is null
        assertNotNull(stop);
        assertTrue(stoppedIn(stop, IFoxPlatform.class.getName() + ".userLogin"));
        assertTrue(game.isEmpty());

        Bundle register = new Bundle();
        register.putBoolean("", true);
        c.platform.sdkCallback.onLoginSuccess(register); // the platform's checked login, as PlatformCallback hands it
        assertEquals("[loginSuccess]", game.toString());
        assertTrue(logged("PlatformLogCoreregister"));
        assertFalse(logged("PlatformLogCorelogin "));
        c.platform.sdkCallback.onLoginSuccess(new Bundle());
        assertTrue(logged("PlatformLogCorelogin "));
    }

    @Test
    public void userPayChecksFieldsThenOrdersThroughThePlatformManager() throws Exception {
        ready(false);
        sdk.userPay(activity, new HashMap<>());
        settle();
        assertEquals("[payFail:]", game.toString()); // validateAndPay's own refusal of an empty field
        game.clear();

        HashMap<String, String> order = new HashMap<>();
        order.put("", "6");
        sdk.signAndPay(activity, order);
        await(() -> !game.isEmpty()); // the order request goes to "" and fails
        assertTrue(game.get(0).startsWith("payFail:") && game.get(0).length() > "payFail:".length());

        // the order answer (its code check and data read share one hidden key, so the test hands the parsed answer on):
        // a pay mode other than the SDK's own goes to the channel pay with the order number
        game.clear();
        PayOrderCallback orderCallback = new PayOrderCallback(c.platform.manager, order);
        new PayVerifyCallback(orderCallback).onSuccess(new JSONObject().put("", new JSONObject().put("", "ord-7")).toString());
        assertNull(settle());
        assertEquals("ord-7", order.get("")); // the order's number and price, written under the hidden keys
        assertEquals(1, game.size()); // the account SDK's pay answers the game
        assertTrue(game.get(0).startsWith("payFail:"));

        // the SDK's own pay mode opens the pay dialog
        new PayVerifyCallback(orderCallback).onSuccess(new JSONObject().put("", new JSONObject().put("", "")).toString());
        assertNull(settle());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof com.torvato.sdk.framework.pay.PayWebDialog && pay.isShowing());
    }

    @Test
    public void userSwitchGoesToThePlatformAndUserLogoutAnswersTheGame() throws Exception {
        ready(false);
        sdk.userSwitch(activity);
        RuntimeException stop = settle(); // the account SDK's login dialog: getSystemService("") is null
        assertNotNull(stop);
        assertTrue(stoppedIn(stop, IFoxPlatform.class.getName() + ".userSwitch"));
        sdk.userLogout(activity);
        settle();
        assertEquals("[logout]", game.toString());
    }

    @Test
    public void roleCallsAskForConfirmationOnDebugConfigThenReachPlatformAndLog() throws Exception {
        ready(true);
        LogUtil.setDebugEnabled(true);
        HashMap<String, String> role = new HashMap<>();
        role.put("", " 12 ");
        sdk.roleCreate(role);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertFalse(logged("roleCreate"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertTrue(logged("PlatformLogCoreroleCreate {=12}")); // trimmed, then logged after the platform call

        sdk.roleLevelUp(role);
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(logged("roleLevelUp"));
        for (Runnable call : new Runnable[]{() -> sdk.roleEnterGame(role), () -> sdk.roleChangeName(role),
                () -> sdk.serverSelect(role)}) {
            AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
            call.run();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() != previous);
        }

        MAppBean release = new MAppBean();
        Field appBean = MsdkController.class.getDeclaredField("appBean");
        appBean.setAccessible(true);
        appBean.set(c, release);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        sdk.roleEnterGame(role);
        assertTrue(logged("PlatformLogCoreroleEnterGame {=12}"));
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void doExitGameShowsTheSdkExitBeforeThePlatformAndThePlatformExitAfter() throws Exception {
        assertThrows(NullPointerException.class, () -> sdk.doInit(activity, "game-key", callback));
        sdk.doExitGame(activity);
        settle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[exit]", game.toString());

        c.initPlatform();
        settle();
        sdk.doExitGame(activity);
        RuntimeException stop = settle(); // the account SDK's exit dialog: getSystemService("") is null
        assertNotNull(stop);
        assertTrue(stoppedIn(stop, "com.torvato.sdk.s.app.exit.ExitDialog.<init>"));
    }

    @Test
    public void adCallsAnswerFailureWhenTheAdSdkIsNotBundled() throws Exception {
        List<String> answers = new ArrayList<>();
        com.torvato.open.interfaces.AdCallback ad = o -> answers.add(o.optString("code"));
        sdk.showAd(activity, new JSONObject(), ad);
        sdk.showSplashAd(activity, new JSONObject(), ad);
        sdk.showRewardVideo(activity, new JSONObject(), ad);
        sdk.showInterstitialAd(activity, new JSONObject(), ad);
        sdk.showBannerAd(activity, new JSONObject(), ad);
        sdk.showFullScreenAd(activity, new JSONObject(), ad);
        sdk.showFeedAd(activity, new JSONObject(), ad);
        sdk.showNativeAd(activity, new JSONObject(), ad);
        sdk.showDrawAd(activity, null, ad);
        settle();
        assertEquals("[2, 2, 2, 2, 2, 2, 2, 2, 2]", answers.toString());
        answers.clear();
        sdk.handleAdCall(activity, null, o -> answers.add(o.optString("code")));
        assertEquals("[2]", answers.toString());
    }

    @Test
    public void lifecycleCallsWaitForInitThenReachPlatformAndLogCore() throws Exception {
        ready(false);
        LogUtil.setDebugEnabled(true);
        sdk.onStart();
        sdk.onResume();
        assertFalse(logged("PlatformLogCorestart"));
        assertFalse(logged("PlatformLogCoreresume"));
        c.sdkCallback.onInitSuccess(); // the platform's init success replays the held log calls
        assertTrue(logged("PlatformLogCorestart"));
        assertTrue(logged("PlatformLogCoreresume"));
        assertEquals("[initSuccess]", game.toString());
        sdk.onNewIntent(new Intent("x"));
        sdk.onActivityResult(3, 4, null);
        sdk.onStop();
        assertTrue(logged("PlatformLogCoreactivityResult 3/4"));
        assertTrue(logged("PlatformLogCorenewIntent"));
        assertTrue(logged("PlatformLogCorestop"));
    }

    @Test
    public void sendEventsReportToTheEventEndpoint() throws Exception {
        assertThrows(NullPointerException.class, () -> sdk.doInit(activity, "game-key", callback));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            sdk.sendEventWithParams("level_done", "7");
            await(() -> printed.toString().contains("level_done")); // the event request fails on "": logged by name
        } finally {
            System.setOut(out);
        }
        LogUtil.setDebugEnabled(true);
        sdk.sendEvent("session-1");
        await(() -> logged("session report failed"));
    }

    @Test
    public void openUserNameAuthOpensThePlatformsRealNameCheck() throws Exception {
        assertThrows(NullPointerException.class, () -> sdk.doInit(activity, "game-key", callback));
        assertThrows(NullPointerException.class, () -> sdk.openUserNameAuth(activity, true)); // no platform yet
        c.initPlatform();
        settle();
        int toasts = ShadowToast.shownToastCount();
        sdk.openUserNameAuth(activity, true);
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
