/*
 * Checks the MViewUtil tips and exit dialogs under Robolectric. Each dialog is driven through its
 * buttons or a back press, and the shared callback writes every outcome into heard, so one string
 * comparison checks both which callbacks ran and in what order. The press helper always works on
 * the most recently shown alert dialog, so each press must come right after the dialog it is meant
 * for is opened.
 */
package com.torvato.sdk.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.torvato.sdk.framework.interfaces.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MViewUtilTest {
    /**
     * Ordered record of callback outcomes; comparing its toString, e.g. "[ok, fail]", checks count
     * and sequence at once.
     */
    private final List<String> heard = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Success adds "ok" and failure adds "fail" followed by the message, so a cancel shows up as a
     * "fail" entry.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override public void onSuccess() { heard.add("ok"); }
        @Override public void onFail(String m) { heard.add("fail" + m); }
    };

    /**
     * Clicks the given button on the latest alert dialog, then idles the main looper so the
     * dismissal and the callback posted by the click have run before the caller asserts on
     * isShowing or heard.
     */
    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tipsShowTheMessageAndConfirmOrCancel() {
        MViewUtil.showTips(activity, "server says stop", callback);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("server says stop", shadowOf(tips).getMessage().toString());
        // The three-argument showTips shows a dialog that cannot be cancelled, so its positive
        // button is the only way out here.
        assertFalse(shadowOf(tips).isCancelable());
        assertFalse(press(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals("[ok]", heard.toString());

        // Passing true makes the dialog cancelable; a back press then dismisses it and reports
        // through onFail.
        MViewUtil.showTips(activity, "again", true, callback);
        AlertDialog cancelable = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(cancelable).isCancelable());
        cancelable.onBackPressed();
        // Without idling, the cancel handling would still be queued and the dialog would still
        // show.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelable.isShowing());
        assertEquals("[ok, fail]", heard.toString());
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        // First run: the negative button fails. Second run: the positive button succeeds, which
        // gives "[fail, ok]".
        MViewUtil.showAndroidExit(activity, callback);
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        MViewUtil.showAndroidExit(activity, callback);
        assertFalse(press(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals("[fail, ok]", heard.toString());
    }
}
