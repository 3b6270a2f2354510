package com.torvato.sdk.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.event.LoginStats;
import com.torvato.sdk.confuse.flow.FlowTask;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.m.UMGameUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfo.setGameKey(activity, "game-key");
        PayWebDialog.payCallback = null;
        ConfuseLogger.setDebug(false);
    }

    @After
    public void tearDown() {
        ConfuseLogger.setDebug(false);
    }

    @Test
    public void encryptedTextDecryptsOnlyWithTheSameGameKey() {
        String sealed = SdkEntry.encrypt(activity, "{\"uid\":\"42\"}");
        assertNotEquals("{\"uid\":\"42\"}", sealed);
        assertNotEquals(sealed, SdkEntry.encrypt(activity, "{\"uid\":\"42\"}")); // a fresh IV each time
        assertEquals("{\"uid\":\"42\"}", SdkEntry.decrypt(activity, sealed));
        assertEquals("", SdkEntry.decrypt(activity, "not a cipher text"));
        GameInfo.setGameKey(activity, "other-key");
        assertEquals("", SdkEntry.decrypt(activity, sealed));
    }

    @Test
    public void webDialogLoadsThePageWithItsParamsAndReportsItsClose() {
        GameInfo.setSdkVersion(activity, "3.1");
        SdkEntry.showWebDialog(activity, "about:blank", true, false, new ResultCallback() {
            @Override public void onSuccess() { heard.add("closed"); }
            @Override public void onFail(String m) { heard.add("fail"); }
        });
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // the account params all go under the hidden key "": the last one, the SDK version, stands in the query
        assertEquals("about:blank3.1", shadowOf(dialog.getWebView()).getLastLoadedUrl());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[closed]", heard.toString());
        assertTrue(shadowOf(dialog.getWebView()).wasDestroyCalled());
    }

    @Test
    public void payDialogReportsPaidFailedAndCancelled() throws Exception {
        SdkResultCallback callback = new SdkResultCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("paid"); }
            @Override public void onFail(String m) { heard.add("failed " + m); }
            @Override public void onCancel(String m) { heard.add("cancelled"); }
        };
        PayInfo order = new PayInfo();
        order.setOrderId("order-7");
        String[] calls = {"paySuccess", "payFail", "cancel"};
        for (String call : calls) {
            SdkEntry.showPayDialog(activity, "about:blank", order, callback);
            PayWebDialog cashier = (PayWebDialog) ShadowDialog.getLatestDialog();
            assertTrue(cashier.isShowing());
            String url = shadowOf(cashier.getWebView()).getLastLoadedUrl();
            assertTrue(url, url.matches("about:blank[0-9a-f]{32}"));
            Object bridge = shadowOf(cashier.getWebView()).getJavascriptInterface("");
            if (call.equals("paySuccess")) {
                method(bridge, call).invoke(bridge);
            } else if (call.equals("payFail")) {
                method(bridge, call, String.class).invoke(bridge, "no money");
            } else {
                cashier.onBackPressed();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cashier.isShowing());
        }
        assertEquals("[paid, failed no money, cancelled]", heard.toString());
    }

    private static Method method(Object target, String name, Class<?>... types) throws Exception {
        Method m = target.getClass().getMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    @Test
    public void flowRunsOnTheMainThreadAndAFailingStepIsContained() {
        SdkEntry.startFlow(activity, new FlowTask() {
            @Override public void run(Context context) { heard.add("step on " + Thread.currentThread().getName()); }
        });
        SdkEntry.startFlow(activity, new FlowTask() {
            @Override public void run(Context context) { throw new IllegalStateException("broken step"); }
        });
        assertEquals("[]", heard.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[step on " + Looper.getMainLooper().getThread().getName() + "]", heard.toString());
    }

    @Test
    public void loginCountGoesToTheAnalyticsEventsWhichDropWithoutTheirSdk() {
        ConfuseLogger.setDebug(true);
        int before = DataStore.getIntData(activity, "login_count", 0);
        LoginStats.report(activity);
        assertEquals(before + 1, DataStore.getIntData(activity, "login_count", 0));
        HashMap<String, String> map = new HashMap<>();
        map.put("level", "3");
        UMGameUtils.onEvent(activity, "pay", map);
        UMGameUtils.onEventValue(activity, "pay", map, 6);
        UMGameUtils.pay(6.0, 60.0, 1);
        int dropped = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConfuseSdk")) {
            dropped += item.msg.startsWith("analytics call not made") ? 1 : 0;
        }
        assertEquals(4, dropped);
    }
}
