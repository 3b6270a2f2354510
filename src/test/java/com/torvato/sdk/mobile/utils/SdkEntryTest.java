/*
 * Exercises the SdkEntry helpers that open the SDK's web page and pay cashier dialogs, plus an
 * analytics call made without its library present. setUp gives every test a fresh activity and a
 * game key. It also sets static state: it clears PayWebDialog.payCallback, installs a recording
 * MainSdk.logoutCallback and turns debug logging off. tearDown resets that state again. Each test
 * reaches the page's JavaScript bridge through the Robolectric web view shadow, calls a bridge
 * method as the page would, and idles the main looper so the closing work posted by the bridge
 * runs before the assertions.
 */
package com.torvato.sdk.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;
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
    /**
     * Every callback in these tests appends here, so each test checks the full ordered trace with
     * a single assertEquals.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Built per test so one test finishing or showing dialogs on the activity cannot leak into
        // another.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfo.setGameKey(activity, "game-key");
        // The pay callback is static, so a value left by an earlier test could otherwise receive
        // this test's results.
        PayWebDialog.payCallback = null;
        // Logout from any web bridge is routed to this static callback, which adds "logout" to the
        // trace.
        MainSdk.logoutCallback = new SdkResultCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("logout"); }
            @Override public void onFail(String m) { heard.add("logout failed"); }
            @Override public void onCancel(String m) { heard.add("logout cancelled"); }
        };
        // Logging stays off unless a test turns it on; only the analytics test does.
        ConfuseLogger.setDebug(false);
    }

    @After
    public void tearDown() {
        // Undoes the static changes so later test classes start from the defaults.
        ConfuseLogger.setDebug(false);
        MainSdk.logoutCallback = null;
    }

    @Test
    public void webDialogLoadsThePageWithItsParamsAndItsLogoutClosesIt() {
        // The version holds a space and an ampersand so the loaded URL shows the encoding: "3.1
        // b&c" becomes "3.1%20b%26c".
        GameInfo.setSdkVersion(activity, "3.1 b&c");
        SdkEntry.showWebDialog(activity, "about:blank", true, false, new ResultCallback() {
            @Override public void onSuccess() { heard.add("closed"); }
            @Override public void onFail(String m) { heard.add("fail"); }
        });
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // the account params all go under the hidden key "": the last one, the SDK version, stands in the query, encoded
        assertEquals("about:blank3.1%20b%26c", shadowOf(dialog.getWebView()).getLastLoadedUrl());
        // the page logs the account out: the game hears it, the dialog closes, the game's screen stays
        ((SdkWebJsInterface) shadowOf(dialog.getWebView()).getJavascriptInterface("")).logoutSdkAccount();
        // The bridge posts its closing work to the main thread, so nothing is dismissed until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The logout callback is heard before the dialog's own close callback.
        assertEquals("[logout, closed]", heard.toString());
        assertFalse(dialog.isShowing());
        // Closing also destroys the web view, not just the dialog.
        assertTrue(shadowOf(dialog.getWebView()).wasDestroyCalled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payDialogReportsPaidFailedCancelledAndClosesOnLogout() throws Exception {
        SdkResultCallback callback = new SdkResultCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("paid"); }
            @Override public void onFail(String m) { heard.add("failed " + m); }
            @Override public void onCancel(String m) { heard.add("cancelled"); }
        };
        PayInfo order = new PayInfo();
        order.setOrderId("order-7");
        // Each pass opens a new cashier and ends it a different way; the trace builds up across
        // passes, one entry per pass.
        String[] calls = {"paySuccess", "payFail", "cancel", "logoutSdkAccount"};
        for (String call : calls) {
            SdkEntry.showPayDialog(activity, "about:blank", order, callback);
            PayWebDialog cashier = (PayWebDialog) ShadowDialog.getLatestDialog();
            assertTrue(cashier.isShowing());
            String url = shadowOf(cashier.getWebView()).getLastLoadedUrl();
            // The cashier appends a 32-character lowercase hex value to the given base URL.
            assertTrue(url, url.matches("about:blank[0-9a-f]{32}"));
            Object bridge = shadowOf(cashier.getWebView()).getJavascriptInterface("");
            if (call.equals("paySuccess")) {
                // The bridge's class is only known at run time, so its pay methods are looked up
                // by name and invoked through reflection.
                method(bridge, call).invoke(bridge);
            } else if (call.equals("payFail")) {
                method(bridge, call, String.class).invoke(bridge, "no money");
            } else if (call.equals("cancel")) {
                // A back press on the cashier counts as a cancel and reaches onCancel.
                cashier.onBackPressed();
            } else {
                ((SdkWebJsInterface) bridge).logoutSdkAccount();
            }
            // Idling lets each ending close the cashier before the next pass opens a new one.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cashier.isShowing());
        }
        assertEquals("[paid, failed no money, cancelled, logout]", heard.toString());
        // No way of ending the cashier, logout included, finishes the host activity.
        assertFalse(activity.isFinishing());
    }

    /**
     * getMethod finds only public methods, inherited ones included; setAccessible lets invoke
     * succeed even when the declaring class itself is not public.
     */
    private static Method method(Object target, String name, Class<?>... types) throws Exception {
        Method m = target.getClass().getMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    @Test
    public void analyticsCallsDropWithoutTheirSdk() {
        // With debug on, the dropped analytics call leaves a log entry that can be searched.
        ConfuseLogger.setDebug(true);
        // The analytics library is absent from the test classpath, so the call logs a
        // ClassNotFoundException instead of throwing.
        UMGameUtils.onEvent(activity, "pay", new HashMap<String, String>());
        assertTrue(ShadowLog.getLogsForTag("").stream()
                .anyMatch(item -> item.msg.contains(ClassNotFoundException.class.getName())));
    }
}
