/*
 * Tests HeartbeatManager: applyConfig turns a login answer's heartbeat object into
 * ApiConfig.orderUrl and an interval in minutes, and schedules message 0 on the manager's handler.
 * When the interval passes, one beat is sent and the next is queued. HeartbeatResponseCallback
 * keeps the schedule for code 200; code 104 cancels it and shows a dialog. setUp and tearDown
 * release the manager, and setUp also clears orderUrl, so no schedule from another test counts
 * here.
 */
package com.torvato.sdk.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.mobile.utils.LogUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        HeartbeatManager.release();
        ApiConfig.orderUrl = "";
        // Debug logging is on so that the request failure shows up in ShadowLog, which beatFailed
        // searches.
        LogUtil.setDebugEnabled(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        HeartbeatManager.release();
        LogUtil.setDebugEnabled(false);
    }

    /** The request failure HttpRequester logs (its text hidden) for a beat posted to "5". */
    private static boolean beatFailed() {
        // "no protocol: 5" ends the error java.net.URL gives for a string with no scheme, so a
        // match means the beat really tried to post to "5".
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.endsWith("no protocol: 5"));
    }

    @Test
    public void loginAnswerStartsHeartbeatAndCode104StopsItWithTips() throws Exception {
        // the login answer's heartbeat object: every hidden key holds 5 (5 minutes; "5" the heartbeat URL)
        HeartbeatManager.applyConfig(activity, new JSONObject().put("", new JSONObject().put("", 5)));
        HeartbeatManager manager = HeartbeatManager.getInstance();
        assertEquals("5", ApiConfig.orderUrl);
        // 5 minutes is 5 × 60 × 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000, manager.intervalMs);
        assertTrue(manager.handler.hasMessages(0));

        // idleFor moves the handler's looper clock on by the interval, so message 0 runs once. The
        // request then runs on another thread, so the loop polls for the failure log for up to 300
        // × 10 ms = 3 s.
        shadowOf(manager.handler.getLooper()).idleFor(Duration.ofMinutes(5)); // one beat, posted to "5"
        for (int i = 0; i < 300 && !beatFailed(); i++) {
            Thread.sleep(10);
        }
        assertTrue(beatFailed());
        assertTrue(manager.handler.hasMessages(0)); // the next one is due
        shadowOf(Looper.getMainLooper()).idle();

        new HeartbeatResponseCallback(manager).onSuccess(new JSONObject().put("", 200).toString());
        assertTrue(manager.handler.hasMessages(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Code 104 removes the pending message 0 and shows a tips dialog whose message is the
        // code.
        new HeartbeatResponseCallback(manager).onSuccess(new JSONObject().put("", 104).toString());
        assertFalse(manager.handler.hasMessages(0));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertEquals("104", shadowOf(tips).getMessage().toString());
        assertFalse(shadowOf(tips).isCancelable());
        assertFalse(activity.isFinishing()); // confirming would end the game (System.exit): not pressed here
    }

    @Test
    public void configsWithoutAPositiveIntervalStartNothing() throws Exception {
        // None of these configs (null, no "" key, an interval of 0) sets orderUrl or queues a
        // beat.
        HeartbeatManager.applyConfig(activity, null);
        HeartbeatManager.applyConfig(activity, new JSONObject().put("other", 1));
        HeartbeatManager.applyConfig(activity, new JSONObject().put("", new JSONObject().put("", 0)));
        assertEquals("", ApiConfig.orderUrl); // no heartbeat URL taken
        assertFalse(HeartbeatManager.getInstance().handler.hasMessages(0));

        // start runs with orderUrl still "", and no message 0 is queued.
        HeartbeatManager.getInstance().start(activity); // no heartbeat URL: no beat scheduled
        assertFalse(HeartbeatManager.getInstance().handler.hasMessages(0));
    }
}
