package com.torvato.sdk.confuse.flow;

import android.content.Context;

/** One {@link FlowTask} that {@link FlowRunner} posts to the main thread. */
class FlowStep implements Runnable {
    final Context context;
    final FlowTask task;

    FlowStep(Context context, FlowTask task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        task.run(context);
    }
}
