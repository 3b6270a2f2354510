/*
 * Runs each named step of the start commands and reports what it caused. step prints the name,
 * runs the action and turns a RuntimeException into a one-line stopped report. settle then drains
 * the main looper and prints any new toasts and any new latest dialog. press wraps step around a
 * view click and labels it with the view's text.
 */
package com.torvato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the two start commands share: run a step on the main looper and print the toasts and dialogs that follow.
 */
final class StartSupport {
    /**
     * Counts the toasts already printed across steps, so each toast is printed only once.
     */
    private static int toastsSeen;
    private static Dialog lastDialog;

    private StartSupport() {
    }

    static void press(String name, View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        step(name + " [" + text + "]", view::performClick);
    }

    static void step(String name, Runnable action) {
        System.out.println("> " + name);
        try {
            action.run();
        } catch (RuntimeException e) {
            stopped(e);
        }
        settle();
    }

    private static void stopped(RuntimeException e) {
        String where = "";
        for (StackTraceElement frame : e.getStackTrace()) {
            // Uses the first frame inside the SDK packages, so the report points at SDK code
            // rather than at the runner.
            if (frame.getClassName().startsWith("com.torvato.sdk.")) {
                where = " at " + frame;
                break;
            }
        }
        System.out.println("  stopped: " + e + where);
    }

    static void settle() {
        try {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            stopped(e);
        }
        int count = ShadowToast.shownToastCount();
        for (; toastsSeen < count; toastsSeen++) {
            System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog) {
            lastDialog = dialog;
            System.out.println("  dialog: " + dialog.getClass().getName() + (dialog.isShowing() ? " (showing)" : ""));
        }
    }
}
