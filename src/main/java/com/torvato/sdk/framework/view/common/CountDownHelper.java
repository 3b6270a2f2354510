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
    private final TextView view;
    private final int seconds;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            if (remaining <= 0) {
                reset();
                return;
            }
            view.setText(remaining + "s");
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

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
