/*
 * Follows a payment from the cashier dialog out to SdkPayActionActivity and back. The page
 * bridge's startPayAction closes the cashier and starts the activity with the action and message.
 * The activity then compares the pay app's returned message with the one it was started with, and
 * reports success or failure to the pay callback given to showPayDialog before finishing.
 * startPayAction must run first in each test, because it installs that callback and yields the
 * Intent that the activity is built from.
 */
package com.torvato.sdk.s.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkPayActionActivityTest {
    private final List<String> heard = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        // The pay callback is static; clearing it stops a result from an earlier test from
        // reaching this one.
        PayWebDialog.payCallback = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the cashier and lets its page hand the payment to a pay app, as PayJsInterface.startPayAction does. */
    private SdkPayActionActivity startPayAction(String action, String message) throws Exception {
        // Maps the three pay outcomes to "success", "fail" and "cancel" in the trace.
        SdkEntry.showPayDialog(host, "about:blank", new PayInfo(), new SdkResultCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("success"); }
            @Override public void onFail(String m) { heard.add("fail"); }
            @Override public void onCancel(String m) { heard.add("cancel"); }
        });
        PayWebDialog cashier = (PayWebDialog) ShadowDialog.getLatestDialog();
        Object bridge = shadowOf(cashier.getWebView()).getJavascriptInterface("");
        // The bridge method is found by name through reflection because the bridge's class is only
        // known at run time.
        Method start = bridge.getClass().getMethod("startPayAction", String.class, String.class);
        start.setAccessible(true);
        start.invoke(bridge, action, message);
        // Handing off closes the cashier through a posted step, so the looper must be idled before
        // isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cashier.isShowing());
        // The started activity is recorded by the host's shadow instead of being launched; its
        // Intent carries the action and message.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SdkPayActionActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() is run, which is enough for the activity to read its extras and queue or
        // report its result.
        return Robolectric.buildActivity(SdkPayActionActivity.class, intent).create().get();
    }

    /**
     * Builds a pay app reply that carries the given message as the extra the activity reads.
     */
    private static Intent result(String message) {
        return new Intent().putExtra("", message);
    }

    @Test
    public void payAppResultReachesThePayCallbackAsSuccess() throws Exception {
        // With action "alipay" and an empty message, the activity stores the message and queues
        // handler message 1, which runs within 200 ms.
        SdkPayActionActivity activity = startPayAction("alipay", "");
        assertEquals("", activity.payMessage);
        assertTrue(activity.messageHandler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.messageHandler.hasMessages(1));

        // A reply whose message differs from the stored one is ignored: nothing is reported and
        // the activity stays open.
        activity.onActivityResult(1, Activity.RESULT_OK, result("anything else"));
        assertEquals("[]", heard.toString());
        assertFalse(activity.isFinishing());

        // A null reply is ignored too; only the matching reply that follows reports success and
        // finishes.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onActivityResult(1, Activity.RESULT_OK, result(""));
        assertEquals("[success]", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherActionsAndMissingExtrasFail() throws Exception {
        // A "wx" message queues no handler message.
        SdkPayActionActivity other = startPayAction("alipay", "wx");
        assertFalse(other.messageHandler.hasMessages(1));
        // A reply with no extra is ignored, but a reply whose message differs from "wx" reports
        // failure and finishes.
        other.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals("[]", heard.toString());
        other.onActivityResult(1, Activity.RESULT_OK, result(""));
        assertEquals("[fail]", heard.toString());
        assertTrue(other.isFinishing());

        // Started without any extras, the activity fails in create and finishes at once, adding a
        // second "fail".
        SdkPayActionActivity bare = Robolectric.buildActivity(SdkPayActionActivity.class,
                new Intent(host, SdkPayActionActivity.class)).create().get();
        assertEquals("[fail, fail]", heard.toString());
        assertTrue(bare.isFinishing());
    }
}
