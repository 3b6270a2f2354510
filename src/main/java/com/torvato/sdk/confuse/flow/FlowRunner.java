package com.torvato.sdk.confuse.flow;

import android.content.Context;
import android.os.Handler;

import com.torvato.sdk.confuse.log.ConfuseLogger;

/**
 * Runs a {@link FlowTask} on the main thread; a failing task is logged instead of reaching the game.
 */
public class FlowRunner {
    private final Handler handler;

    public FlowRunner(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    public void start(final Context context, final FlowTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run(context);
                } catch (Exception e) {
                    ConfuseLogger.log("flow task failed: " + e);
                }
            }
        });
    }
}
