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
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.demo.app.MainSdkSpy;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.game.http.BackEnd;
import com.torvato.sdk.game.http.UrlConfig;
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
 * The IFoxMsdk API's jobs, each driven from the game's call, and the rules they rest on. The SDK's config file has a
 * hidden name, so CommonUtil.readProperties finds nothing: initApplication stops in SdkInitializer.init and doInit in
 * MsdkController.requestPermissions (configProps null). The platform is then reached as the init chain reaches it
 * (handler message 0); the app config the hidden file would give (appBean) is given where a rule reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class IFoxMsdkJobsTest {
    final List<String> game = new ArrayList<>();
    Activity activity;
    IFoxMsdk sdk;
    MsdkController controller;
    BackEnd backEnd;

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
        MainSdk.payCallback = null;
        MainSdk.foreground = false;
        MsdkController.appContext = null;
        MsdkCore.LAUNCH_TYPE = 1;
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        SdkInitializer.properties = new Properties();
        LogUtil.setDebugEnabled(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = IFoxMsdk.getInstance();
        controller = sdk.logCoreManager;
    }

    /** Lets this test's requests answer now, so that no answer lands in the next test; the back end goes. */
    @After
    public void drainRequests() throws Exception {
        Field executor = HttpRequester.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
        for (int i = 0; i < 250 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        settle();
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    /** doInit, up to its stop: the config file is not found. */
    private void doInit() {
        assertThrows(NullPointerException.class, () -> sdk.doInit(activity, "game-key", callback));
    }

    /**
     * The init chain as the permission answer starts it (its requests go to "" and fail: one retry, then the game's
     * initFail), then the parsed init answer as LoginHandler stores it and hands it on (handler message 0): the splash
     * ends and the platform starts, the account SDK from the stored answer.
     */
    private void startPlatform() throws Exception {
        controller.startInit(controller.msdkBean.isShowSplash(), false);
        await(() -> !game.isEmpty());
        GameInfo.setInitGameData(activity, "{}");
        controller.handler.sendMessage(controller.handler.obtainMessage(0, false));
        settle();
        assertTrue(controller.platform instanceof IFoxPlatform);
        game.clear();
    }

    private void ready() throws Exception {
        doInit();
        startPlatform();
    }

    /** The app config the hidden config file would give. */
    private void appConfig(boolean debug) throws Exception {
        MAppBean bean = new MAppBean();
        bean.setDebug(debug);
        Field appBean = MsdkController.class.getDeclaredField("appBean");
        appBean.setAccessible(true);
        appBean.set(controller, bean);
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

    /** Waits for the HTTP thread's answer, which comes back on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no answer came back", done.getAsBoolean());
    }

    /** How many logs read text (the log core's tag and event names are hidden: its logs are the data alone). */
    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(item -> text.equals(item.msg)).count();
    }

    private static boolean stoppedIn(RuntimeException stop, String method) {
        assertNotNull("no stop", stop);
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (method.equals(frame.getClassName() + "." + frame.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initApplicationStartsTheSessionOnceAndStopsOnTheMissingConfig() {
        String before = SessionState.sessionId;
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> IFoxMsdk.initApplication(activity.getApplication()));
        assertTrue(stoppedIn(stop, SdkInitializer.class.getName() + ".init"));
        String session = SessionState.sessionId;
        assertTrue(session.matches("\\d+") && !session.equals(before));
        int random = Integer.parseInt(session.substring(session.length() - 5));
        assertTrue(random >= 10000 && random < 100000);
        IFoxMsdk.initApplication(activity.getApplication()); // once per process: the second call returns at once
        assertEquals(session, SessionState.sessionId);
    }

    @Test
    public void doInitReadsConfigThenInitChainRetriesOnceThenPlatformInitAnswersTheGame() throws Exception {
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> sdk.doInit(activity, "game-key", callback));
        assertTrue(stoppedIn(stop, MsdkController.class.getName() + ".requestPermissions"));
        assertEquals("game-key", GameInfo.getGameKey(activity));
        assertEquals(102, controller.msdkBean.getSdk());
        assertTrue(controller.msdkBean.isShowSplash());

        controller.startInit(controller.msdkBean.isShowSplash(), false); // what the permission answer does, granted or not
        assertTrue(GameInfo.getSdkRunID(activity).matches("[0-9A-F]{32}"));
        Dialog splash = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            splash = shown instanceof SplashDialog ? shown : splash;
        }
        assertTrue(splash != null && splash.isShowing());
        await(() -> !game.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, game.size()); // the app report failed twice: one retry, then one failure to the game
        assertTrue(game.get(0).startsWith("initFail:") && game.get(0).length() > "initFail:".length());
        assertFalse(splash.isShowing());

        // the parsed init answer (handler message 0): the platform's init runs with the game's key
        game.clear();
        controller.handler.sendMessage(controller.handler.obtainMessage(0, false));
        settle();
        assertTrue(controller.platform instanceof IFoxPlatform);
        assertEquals("[initFail:]", game.toString()); // the account SDK has no init answer stored
        assertEquals("game-key", GameInfo.getGameKey(activity));
    }

    @Test
    public void userLoginRunsThePlatformLoginWhoseUserTheBackEndChecksBeforeTheGameHearsIt() throws Exception {
        ready();
        backEnd = new BackEnd();
        UrlConfig.endpointK = backEnd.url("login");
        UrlConfig.endpointH = backEnd.url("token");
        backEnd.answers.put("login", "{\"\":{\"\":\"tok\"}}"); // the checked user; its token is checked next
        MainSdkSpy spy = MainSdkSpy.install();
        SdkInitializer.properties.setProperty("", "2");
        LogUtil.setDebugEnabled(true);
        sdk.userLogin(activity);
        assertEquals(2, MsdkCore.LAUNCH_TYPE); // the launch type of the properties, when it is 1 or 2
        assertTrue(stoppedIn(settle(), IFoxPlatform.class.getName() + ".userLogin")); // the account SDK's dialog
        assertTrue(game.isEmpty());

        // the account SDK's login answer, to the callback IFoxPlatform handed it (through SdkManager's wrapper)
        Bundle user = new Bundle();
        user.putString("", "tok");
        spy.handed.onSuccess(user);
        assertTrue(SdkManager.loggedIn);
        await(() -> !game.isEmpty());
        assertEquals("[loginSuccess]", game.toString());
        assertEquals("[login, token]", backEnd.asked.toString());
        assertEquals(1, logged("Bundle[{=}]")); // the log core's login entry

        game.clear();
        backEnd.answers.put("login", ""); // the check refused
        spy.handed.onSuccess(user);
        await(() -> !game.isEmpty());
        assertTrue(game.get(0).startsWith("loginFail:"));
    }

    @Test
    public void payChecksItsFieldsOrdersFromTheBackEndAndAPaidOrderIsCheckedBeforeTheGameHearsIt() throws Exception {
        ready();
        appConfig(false);
        backEnd = new BackEnd();
        UrlConfig.endpointI = backEnd.url("order");
        UrlConfig.endpointL = backEnd.url("query");
        HashMap<String, String> order = new HashMap<>();
        sdk.userPay(activity, order);
        settle();
        assertEquals("[payFail:]", game.toString()); // validateAndPay's own refusal of a missing field
        game.clear();

        order.put("", " "); // a blank field is not empty: no trim here
        sdk.signAndPay(activity, order);
        await(() -> !game.isEmpty());
        assertEquals("[order]", backEnd.asked.toString());
        // the accepted order: its data object shares the one hidden key with its code, so reading it fails
        assertTrue(game.get(0), game.get(0).endsWith("cannot be converted to JSONObject"));

        // the order's pay, as an answer with data hands it on: the account SDK refuses it without a user
        game.clear();
        controller.platform.mUserPay(activity, order);
        assertEquals("[payFail:]", game.toString());
        // the cashier's paid answer, to the callback IFoxPlatform handed the account SDK: the order is checked first
        game.clear();
        MainSdk.payCallback.onSuccess(new Bundle());
        await(() -> !game.isEmpty());
        assertEquals("[order, query]", backEnd.asked.toString());
        assertEquals("[paySuccess]", game.toString());
    }

    @Test
    public void userSwitchGoesToThePlatformAndUserLogoutAnswersTheGame() throws Exception {
        ready();
        MainSdkSpy spy = MainSdkSpy.install();
        sdk.userSwitch(activity);
        assertTrue(stoppedIn(settle(), IFoxPlatform.class.getName() + ".userSwitch")); // the account SDK's dialog
        spy.handed.onSuccess(new Bundle()); // the switched user, as the dialog hands it on
        sdk.userLogout(activity);
        settle();
        assertEquals("[switchSuccess, logout]", game.toString());
    }

    @Test
    public void callsWithinHalfASecondOfTheLastAreDropped() throws Exception {
        ready();
        MsdkCore.LAUNCH_TYPE = 2;
        SdkInitializer.properties.setProperty("", "7");
        sdk.userLogin(activity);
        assertEquals(1, MsdkCore.LAUNCH_TYPE); // a launch type other than 1 or 2 is the normal one
        sdk.userSwitch(activity); // at once: dropped
        assertTrue(stoppedIn(settle(), IFoxPlatform.class.getName() + ".userLogin"));
        assertNull(settle()); // no switch was posted
    }

    @Test
    public void debugConfigConfirmsPayAndRoleCallsFirstAndThePlatformStoresTheRole() throws Exception {
        ready();
        appConfig(true);
        LogUtil.setDebugEnabled(true);
        HashMap<String, String> order = new HashMap<>();
        order.put("", "6");
        sdk.signAndPay(activity, order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("[payFail:]", game.toString());

        HashMap<String, String> role = new HashMap<>();
        role.put("", " 12 ");
        sdk.roleCreate(role);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(0, logged("{=12}"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertEquals(1, logged("{=12}")); // trimmed, then logged after the platform call
        assertEquals("12", DataStore.getStringData(activity, "role_id", null)); // stored where requests read it
        assertEquals("12", DataStore.getStringData(activity, "role_server_name", null));

        sdk.roleLevelUp(role); // the call is logged, the trimmed role
        assertEquals(2, logged("{=12}"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, logged("{=12}")); // no level-up entry

        appConfig(false);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        role.put("", "13");
        sdk.roleEnterGame(role);
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("13", DataStore.getStringData(activity, "role_id", null));
    }

    @Test
    public void doExitGameShowsTheSdkExitBeforeThePlatformAndThePlatformExitAfter() throws Exception {
        doInit();
        sdk.doExitGame(activity);
        settle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[exit]", game.toString());

        game.clear();
        startPlatform();
        sdk.doExitGame(activity);
        assertTrue(stoppedIn(settle(), "com.torvato.sdk.s.app.exit.ExitDialog.<init>")); // the account SDK's dialog
    }

    @Test
    public void adCallsAnswerFailureWhenTheAdSdkIsNotBundled() throws Exception {
        List<String> answers = new ArrayList<>();
        sdk.showAd(activity, new JSONObject(), o -> answers.add(o.optString("code")));
        settle();
        sdk.handleAdCall(activity, null, o -> answers.add(o.optString("code")));
        assertEquals("[2, 2]", answers.toString());
    }

    @Test
    public void lifecycleCallsWaitForThePlatformsInitThenReachTheAccountSdk() throws Exception {
        doInit();
        sdk.onStart();
        sdk.onResume();
        assertFalse(MainSdk.foreground);
        startPlatform(); // its init success replays the held calls
        assertTrue(MainSdk.foreground);
        sdk.onPause();
        assertFalse(MainSdk.foreground);
        sdk.onResume();
        assertTrue(MainSdk.foreground);
        sdk.onStop();
        assertFalse(MainSdk.foreground);
    }

    @Test
    public void sendEventsReportToTheEventEndpoint() throws Exception {
        doInit();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            sdk.sendEventWithParams("level_done", "7");
            await(() -> printed.toString().contains("level_done")); // the event request fails on "": logged by name
        } finally {
            System.setOut(out);
        }
        backEnd = new BackEnd();
        UrlConfig.endpointF = backEnd.url("session");
        sdk.sendEvent("session-1");
        await(() -> backEnd.asked.contains("session"));
    }

    @Test
    public void aPlatformClassThatCannotBeLoadedFallsBackOnTheSdksOwnPlatform() {
        IFoxMsdk.setPlatformClass("com.torvato.sdk.NoSuchPlatform");
        try {
            assertTrue(IFoxMsdk.getPlatform() instanceof IFoxPlatform);
        } finally {
            IFoxMsdk.setPlatformClass("");
        }
    }

    @Test
    public void openUserNameAuthOpensThePlatformsRealNameCheck() throws Exception {
        doInit();
        int toasts = ShadowToast.shownToastCount();
        sdk.openUserNameAuth(activity, true); // no platform yet: nothing opens
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        startPlatform();
        toasts = ShadowToast.shownToastCount();
        sdk.openUserNameAuth(activity, true);
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
