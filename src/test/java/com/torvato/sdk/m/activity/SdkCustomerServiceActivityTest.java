package com.torvato.sdk.m.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SdkCustomerServiceActivityTest {
    private static final String PAGE = "about:blank";
    private Activity host;
    private String url;

    /** Opens customer service as a game does; onCreate stops on its hidden service name (getSystemService("") is null). */
    private SdkCustomerServiceActivity open() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfo.setGameKey(host, "game-key");
        new SdkEntry().openCustomerService(host, PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SdkCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        url = intent.getStringExtra("dXJs");
        ActivityController<SdkCustomerServiceActivity> controller =
                Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent);
        try {
            controller.create();
            fail("the screen opened");
        } catch (NullPointerException e) {
            assertEquals("com.torvato.sdk.m.activity.SdkCustomerServiceActivity.onCreate", where(e));
        }
        return controller.get();
    }

    /** Class and method of the first SDK frame of the throwable. */
    private static String where(Throwable e) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().startsWith("com.torvato.sdk.")) {
                return el.getClassName() + "." + el.getMethodName();
            }
        }
        return e.toString();
    }

    @Test
    public void customerServiceStopsOnItsServiceWithTheRoleSignedPage() throws Exception {
        open();
        // all role params share the hidden key "": the last one (the network type, none here) is left out of the
        // sign, which is then the MD5 of the game key alone; the query is that sign under the same key
        assertNull(CommonUtil.getNetWorkTypeName(host));
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("game-key".getBytes("UTF-8"))));
        assertEquals(PAGE + sign, url);
    }

    @Test
    public void aLoadErrorAfterFullProgressStillTellsAndCloses() {
        SdkCustomerServiceActivity activity = open();
        activity.webCallback.onProgressChanged(100); // a failed load reaches 100 too
        activity.new PageClient(activity).onReceivedError(null, WebViewClient.ERROR_HOST_LOOKUP, "", url);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
