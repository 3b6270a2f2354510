package com.torvato.sdk.m.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.web.webview.WebViewBase;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkCustomerServiceActivityTest {
    private static final String PAGE = "about:blank";
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfo.setGameKey(host, "game-key");
    }

    /**
     * Opens customer service as a game does; onCreate stops on its own hidden service name
     * (SdkCustomerServiceActivity.java:80: getSystemService("") at :79 is null). Gives the activity with the web view its
     * layout would hold, for the handlers behind the screen.
     */
    private SdkCustomerServiceActivity open() {
        new SdkEntry().openCustomerService(host, PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SdkCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SdkCustomerServiceActivity> controller =
                Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent);
        SdkCustomerServiceActivity activity = controller.get();
        try {
            controller.create();
            fail("the screen opened");
        } catch (NullPointerException e) {
            assertEquals("SdkCustomerServiceActivity.java:80", where(e));
        }
        activity.currentUrl = intent.getStringExtra("dXJs");
        activity.webView = new WebViewBase(activity);
        return activity;
    }

    /** File and line of the SDK code where the throwable arose. */
    private static String where(Throwable e) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().startsWith("com.torvato.sdk")) {
                return el.getFileName() + ":" + el.getLineNumber();
            }
        }
        return e.toString();
    }

    @Test
    public void roleSignedPageLoadsWithLoadingAndCloses() throws Exception {
        SdkCustomerServiceActivity activity = open();
        // all role params share the hidden key "": the last one (the network type, none here) is left out of the
        // sign, which is then the MD5 of the game key alone; the query is that sign under the same key
        assertNull(CommonUtil.getNetWorkTypeName(host));
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("game-key".getBytes("UTF-8"))));
        assertEquals(PAGE + sign, activity.currentUrl);

        activity.retryHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.currentUrl, shadowOf(activity.webView).getLastLoadedUrl());

        SdkCustomerServiceActivity.PageClient client = activity.new PageClient(activity);
        client.onPageStarted(activity.webView, PAGE, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.webCallback.onProgressChanged(100);
        assertTrue(activity.pageLoaded);
        client.onPageFinished(activity.webView, PAGE);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the timeout was cancelled
        assertFalse(activity.isFinishing());

        Object bridge = activity.new JsInterface(activity);
        ((SdkCustomerServiceActivity.JsInterface) bridge).enClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeoutsRetryTwiceThenTheErrorCloses() {
        SdkCustomerServiceActivity activity = open();
        SdkCustomerServiceActivity.PageClient client = activity.new PageClient(activity);
        // the page's start time and its retry count are saved under the same key (both prefixes hidden, ""):
        // the timeout stops at WebViewHelper.java:34 reading the count where the start time stands
        client.onPageStarted(activity.webView, PAGE, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            fail("timeout ran");
        } catch (ClassCastException e) {
            assertEquals("WebViewHelper.java:34", where(e));
        }
        String other = PAGE + "#never-started";
        for (int retry = 1; retry <= 2; retry++) {
            new TimeoutTask(client, activity.webView, other).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.currentUrl, shadowOf(activity.webView).getLastLoadedUrl());
            assertFalse(activity.isFinishing());
        }
        new TimeoutTask(client, activity.webView, other).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The customer service page could not be loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherErrorsCloseAtOnceUnlessThePageLoaded() {
        SdkCustomerServiceActivity loaded = open();
        loaded.webCallback.onProgressChanged(100);
        loaded.new PageClient(loaded).onReceivedError(loaded.webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loaded.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        SdkCustomerServiceActivity failing = open();
        failing.webCallback.onProgressChanged(60);
        failing.new PageClient(failing).onReceivedError(failing.webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(failing.isFinishing());
        assertEquals(0, shadowOf(failing.webView).getReloadInvocations());
    }
}
