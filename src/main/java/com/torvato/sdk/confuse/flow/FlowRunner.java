package com.torvato.sdk.confuse.flow;

import android.content.Context;
import android.os.Handler;

/**
 * Runs a {@link FlowTask} on the main thread.
 */
public class FlowRunner {
    private final Handler handler;

    public FlowRunner(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    public void start(Context context, FlowTask task) {
        handler.post(new FlowStep(context, task));
    }
}
