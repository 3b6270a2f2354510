package com.torvato.sdk.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.game.http.BackEnd;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.game.http.UrlConfig;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.msdk.model.MConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private BackEnd backEnd;

    /** The push list and the failure report go to the back end, which answers {"":200}. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backEnd = new BackEnd();
        UrlConfig.endpointN = backEnd.url("list");
        UrlConfig.endpointE = backEnd.url("report");
        LogUtil.setDebugEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        backEnd.stop();
        LogUtil.setDebugEnabled(false);
    }

    /** Idles the main looper, where request and download threads answer, until done holds (at most 3 s). */
    private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** Waits until the back end is asked these paths; true if it is asked these alone. */
    private boolean asked(String paths) throws InterruptedException {
        idleUntil(() -> backEnd.asked.toString().length() >= paths.length());
        return paths.equals(backEnd.asked.toString());
    }

    @Test
    public void broadcastRequestsThePushListOncePerDelay() throws Exception {
        long before = System.currentTimeMillis();
        new PushReceiver().onReceive(app, new Intent(""));
        assertTrue(PushReceiver.getLastPushTime(app) >= before);
        // the list answer holds no list, and the failure is reported
        assertTrue(asked("[list, report]"));

        long last = PushReceiver.getLastPushTime(app);
        new PushReceiver().onReceive(app, new Intent("")); // within the push delay: no request
        assertEquals(last, PushReceiver.getLastPushTime(app));
        assertFalse(PushReceiver.shouldPush(app));

        MConfigManager.setIsPushDelay(app, false); // no delay asked: requests again
        new PushReceiver().onReceive(app, new Intent(""));
        assertTrue(asked("[list, report, list, report]"));
    }

    @Test
    public void answersOtherThan200AndBadJsonFail() throws Exception {
        HttpCallBack recorder = new HttpCallBack() {
            @Override public void onSuccess(String r) { heard.add("ok " + r); }
            @Override public void onFail(int code, String m) { heard.add("fail " + code + " " + m); }
        };
        PushReceiver receiver = new PushReceiver();
        receiver.handleResponse(new JSONObject().put("", 200).toString(), recorder);
        receiver.handleResponse(new JSONObject().put("", 500).toString(), recorder);
        receiver.handleResponse("not json", recorder);
        assertEquals("[ok {\"\":200}, fail 500 500, fail -1 ]", heard.toString());

        // a 200 answer of the list request goes on to parsePushItems; it holds no list, and the failure is reported
        new PushRequestCallback(receiver, new SdkHttpApi(app)).onSuccess(new JSONObject().put("", 200).toString());
        assertTrue(asked("[report]"));
    }

    /** Where the notification stopped: class.method of the first SDK frame. */
    private static String stop(Throwable e) {
        for (StackTraceElement el : e.getStackTrace()) {
            if (el.getClassName().startsWith("com.torvato.sdk.")) {
                return el.getClassName() + "." + el.getMethodName();
            }
        }
        return e.toString();
    }

    @Test
    public void pushItemsGoToNotificationsUpToTheHiddenNotificationService() throws Exception {
        MsdkCallback callback = new MsdkCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("ok"); }
            @Override public void onFail(String m) { heard.add("fail"); }
        };
        PushReceiver receiver = new PushReceiver();
        receiver.onReceive(app, new Intent("unknown")); // sets the receiver's context, requests nothing
        // a list answer holds one value under the hidden key "": the list, whose item holds 2 for every field;
        // the item's Bundle (all keys "") keeps only its last string, so its style reads 0: the icon download
        // ("2" fails at once) is tried, its failure is heard (and logged), then no notification style matches
        String answer = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 2))).toString();
        receiver.parsePushItems(answer, callback);
        assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("").stream().anyMatch(l -> l.msg.contains("no protocol: 2"))));
        receiver.parsePushItems(new JSONObject().put("", 200).toString(), callback); // no list: fails
        assertEquals("[fail]", heard.toString());

        // the styles behind it: both build a notification and meet getSystemService("") == null
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        receiver.showNotificationByType(7, 3, icon, "title", "body", "", "", "");
        try {
            receiver.showNotificationByType(7, 1, icon, "title", "body", "", "", "");
            fail("notified");
        } catch (NullPointerException e) {
            assertEquals("com.torvato.sdk.push.receiver.PushReceiver.showBigTextNotification", stop(e));
        }
        receiver.showNotificationByType(7, 2, icon, "title", "body", "", "pkg", "2"); // picture "2" fails: big text
        try {
            idleUntil(() -> false);
            fail("notified");
        } catch (NullPointerException e) {
            assertEquals("com.torvato.sdk.push.receiver.PushReceiver.showBigTextNotification", stop(e));
        }
    }
}
