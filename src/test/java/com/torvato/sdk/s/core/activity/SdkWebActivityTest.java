/*
 * Tests SdkWebActivity, which VerifyDialog.openUrl starts to show a URL in an SdkWebDialog. The
 * page's JavaScript bridge can log out, reload, close, switch accounts or bind a visitor account.
 * Logout goes to the static MainSdk.logoutCallback. Switching and binding only act once
 * MainSdk.appContext and the SdkManager are set, and then stop with a NullPointerException inside
 * the SDK's login dialogs. setUp clears these statics so each test decides for itself whether the
 * SDK is initialised. Calls that post to the main thread need the looper idled before their effect
 * can be seen.
 */
package com.torvato.sdk.s.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.confuse.web.VerifyDialog;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.web.SdkWebDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkWebActivityTest {
    private final List<String> heard = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        // Every logout path in these tests ends here, adding "logout" to the trace.
        MainSdk.logoutCallback = new SdkResultCallback() {
            @Override public void onSuccess(Bundle b) { heard.add("logout"); }
            @Override public void onFail(String m) { heard.add("fail " + m); }
            @Override public void onCancel(String m) { heard.add("cancel " + m); }
        };
        // Clearing the SDK context and the manager makes userSwitch a no-op unless a test sets
        // them again.
        MainSdk.appContext = null;
        MainSdk.switchCallback = null;
        SdkManager.instance = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the web activity as VerifyDialog.openUrl does; returns it with its dialog shown. */
    private SdkWebActivity open(String url) {
        // openUrl only asks the host to start the activity; the started Intent is taken from the
        // host's shadow.
        VerifyDialog.openUrl(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SdkWebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the whole start-up lifecycle, so the activity has created and shown its
        // dialog before it is returned.
        return Robolectric.buildActivity(SdkWebActivity.class, intent).setup().get();
    }

    private SdkWebActivity.SdkWebJavaScriptInterface bridge(SdkWebDialog dialog) {
        return (SdkWebActivity.SdkWebJavaScriptInterface) shadowOf(dialog.getWebView()).getJavascriptInterface("");
    }

    @Test
    public void pageOpensFullScreenAndItsBridgeLogsOutRefreshesAndCloses() {
        SdkWebActivity activity = open("about:blank");
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("about:blank", shadowOf(dialog.getWebView()).getLastLoadedUrl());
        SdkWebActivity.SdkWebJavaScriptInterface bridge = bridge(dialog);

        // userLogout reports straight away, with no looper idle needed, and leaves the page open.
        bridge.userLogout();
        assertEquals("[logout]", heard.toString());

        // The reload is posted to the main thread, so the invocation count reads 1 only after
        // idling.
        bridge.enRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(dialog.getWebView()).getReloadInvocations());

        // With MainSdk.appContext null, userSwitch returns without acting, so the activity keeps
        // running.
        bridge.userSwitch(); // no SDK context yet: nothing to switch
        assertFalse(activity.isFinishing());

        // Closing dismisses the dialog and finishes the activity once the posted step runs.
        bridge.enClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyUrlShowsNothingAndLogoutAccountClosesThePage() {
        // An empty URL makes the activity finish without showing any dialog, as the null latest
        // dialog proves.
        SdkWebActivity empty = open("");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(empty.isFinishing());

        SdkWebActivity activity = open("about:blank");
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // Unlike userLogout, logoutSdkAccount also closes the page: it dismisses the dialog,
        // destroys the web view and finishes the activity.
        bridge(dialog).logoutSdkAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[logout]", heard.toString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(dialog.getWebView()).wasDestroyCalled());
    }

    @Test
    public void switchAndBindVisitorGoToTheSdkManager() {
        // Initialising the manager and setting appContext lets switch and bind reach the login
        // dialogs.
        SdkManager.getInstance().init(host, "game-key", new ResultCallback() {
            @Override public void onSuccess() { heard.add("init"); }
            @Override public void onFail(String m) { heard.add("init failed"); }
        });
        MainSdk.appContext = host;
        SdkWebActivity activity = open("about:blank");
        SdkWebActivity.SdkWebJavaScriptInterface bridge = bridge((SdkWebDialog) ShadowDialog.getLatestDialog());

        // The switch stops while constructing NoticeLoginDialog, and binding stops in
        // RoundedFrameDialog's constructor; in neither case does the activity finish.
        assertEquals("com.torvato.sdk.app.login.NoticeLoginDialog.<init>", stopOf(() -> bridge.userSwitch()));
        assertEquals("com.torvato.sdk.app.login.RoundedFrameDialog.<init>", stopOf(() -> bridge.bindVistor()));
        assertFalse(activity.isFinishing());
    }

    /** Class and method of the SDK code where the call stopped (its hidden service name gives a null WindowManager). */
    private static String stopOf(Runnable call) {
        // Returns the first SDK frame of a NullPointerException as class.method. Returns "no stop"
        // when the call completes or no SDK frame is found; other exception types propagate to the
        // test.
        try {
            call.run();
        } catch (NullPointerException e) {
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("com.torvato.sdk.")) {
                    return el.getClassName() + "." + el.getMethodName();
                }
            }
        }
        return "no stop";
    }
}
