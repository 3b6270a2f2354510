package com.torvato.sdk.framework.view.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A seconds countdown shown on a TextView or Button: start disables the view and counts down, the end or reset
 * gives back the view's text and enables it again.
 */
public class CountDownHelper {
    final TextView view;
    private final int seconds;
    final Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    int remaining;

    private final Runnable tick = new TickTask(this);

    public CountDownHelper(TextView view, int seconds, Activity activity) {
        this.view = view;
        this.seconds = seconds;
        this.activity = activity;
    }

    public void start() {
        handler.removeCallbacks(tick);
        if (originalText == null) {
            originalText = view.getText();
        }
        remaining = seconds;
        view.setEnabled(false);
        tick.run();
    }

    public void reset() {
        handler.removeCallbacks(tick);
        if (originalText != null) {
            view.setText(originalText);
            originalText = null;
        }
        view.setEnabled(true);
    }
}
