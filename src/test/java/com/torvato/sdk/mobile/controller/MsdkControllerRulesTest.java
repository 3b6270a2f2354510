package com.torvato.sdk.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.game.http.LoginHandler;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.m.model.bean.MAppBean;
import com.torvato.sdk.m.model.bean.MsdkBean;
import com.torvato.sdk.mobile.utils.SdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;

/** The rules MsdkController's jobs rest on: the pay field check, the init retry count, the rapid-call guard. */
@RunWith(RobolectricTestRunner.class)
public class MsdkControllerRulesTest {
    final List<String> calls = new ArrayList<>();
    Activity activity;
    MsdkController c;

    /** A platform that records what the controller hands it. */
    class RecordingPlatform extends PlatformCore {
        public void userPay(Context a, HashMap<String, String> info) { calls.add("platformPay" + info); }
        public void userLogin(Context a) { calls.add("platformLogin"); }
        public void mUserPay(Context a, HashMap<String, String> info) { }
        public void userSwitch(Context a) { calls.add("platformSwitch"); }
        public void userLogout(Context a) { }
        public void userExit(Context a) { }
        public void openUserNameAuth(Context a, boolean b) { }
        public void roleCreate(HashMap<String, String> r) { }
        public void roleEnterGame(HashMap<String, String> r) { }
        public void roleLevelUp(HashMap<String, String> r) { }
        public void roleChangeName(HashMap<String, String> r) { }
        public void serverSelect(HashMap<String, String> r) { }
    }

    final IFoxMsdkCallback game = new IFoxMsdkCallback() {
        public void onInitSuccess() { }
        public void onInitFail(String msg) { calls.add("initFail:" + msg); }
        public void onLoginSuccess(Bundle data) { }
        public void onLoginFail(String msg) { }
        public void onSwitchSuccess(Bundle data) { }
        public void onSwitchFail(String msg) { }
        public void onLogoutSuccess() { }
        public void onPaySuccess(Bundle data) { }
        public void onPayFail(String msg) { calls.add("payFail:" + msg); }
        public void onExitSuccess() { }
    };

    @Before
    public void setUp() throws Exception {
        SdkInitializer.properties = new Properties();
        MsdkCore.LAUNCH_TYPE = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        c = new MsdkController();
        c.context = activity;
        c.msdkBean = new MsdkBean();
        c.httpHelper = new SdkHttpApi(activity);
        c.httpRequester = new LoginHandler(activity);
        c.logCore = new PlatformLogCore();
        c.setSdkCallback(game);
        c.platform = new RecordingPlatform();
        setAppConfig(false);
    }

    @After
    public void drainRequests() throws Exception {
        Field executor = HttpRequester.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
        for (int i = 0; i < 250 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setAppConfig(boolean debug) throws Exception {
        MAppBean bean = new MAppBean();
        bean.setDebug(debug);
        Field appBean = MsdkController.class.getDeclaredField("appBean");
        appBean.setAccessible(true);
        appBean.set(c, bean);
    }

    @Test
    public void payRefusesAnEmptyFieldAndConfirmsFirstOnDebugConfig() throws Exception {
        HashMap<String, String> order = new HashMap<>();
        c.signAndPay(activity, order); // no field at all
        order.put("", "");
        c.signAndPay(activity, order); // an empty field
        assertEquals("[payFail:, payFail:]", calls.toString());
        calls.clear();
        order.put("", " ");
        c.signAndPay(activity, order); // a blank is not empty: no trim here
        order.put("", "6");
        c.signAndPay(activity, order);
        assertEquals("[platformPay{= }, platformPay{=6}]", calls.toString());
        calls.clear();
        c.platform = null;
        c.validateAndPay(activity, order); // no platform: nothing to pay through, and no answer
        assertEquals("[]", calls.toString());

        c.platform = new RecordingPlatform();
        setAppConfig(true);
        c.signAndPay(activity, order);
        assertEquals("[]", calls.toString());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[payFail:]", calls.toString());
        calls.clear();
        c.signAndPay(activity, order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[platformPay{=6}]", calls.toString());
    }

    @Test
    public void initFailureIsRetriedOnceThenEveryFailureGoesToTheGame() {
        GameInfo.setSdkRunID(activity, "before");
        c.handleFail("first");
        assertEquals("[]", calls.toString());
        assertNotEquals("before", GameInfo.getSdkRunID(activity)); // the init started again with a new run id
        c.handleFail("second");
        assertEquals("[initFail:second]", calls.toString());
        String runId = GameInfo.getSdkRunID(activity);
        c.handleFail("third"); // the one retry is spent for the controller's life
        assertEquals("[initFail:second, initFail:third]", calls.toString());
        assertEquals(runId, GameInfo.getSdkRunID(activity));
    }

    @Test
    public void callsWithinHalfASecondOfTheLastAreDropped() throws InterruptedException {
        c.userLogin(activity);
        c.userSwitch(activity); // 0 ms later
        c.userPay(activity, new HashMap<>());
        Thread.sleep(300); // the guard reads the wall clock
        c.userSwitch(activity); // 300 ms after a dropped call: the dropped call counts too
        Thread.sleep(510);
        c.userSwitch(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[platformLogin, platformSwitch]", calls.toString());
    }

    @Test
    public void userLoginTakesTheLaunchTypeFromThePropertiesWhenItIsOneOrTwo() throws InterruptedException {
        SdkInitializer.properties.setProperty("", "2");
        c.userLogin(activity);
        assertEquals(2, MsdkCore.LAUNCH_TYPE);
        Thread.sleep(510);
        SdkInitializer.properties.setProperty("", "7");
        c.userLogin(activity);
        assertEquals(1, MsdkCore.LAUNCH_TYPE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString().startsWith("[platformLogin, platformLogin"));
    }
}
