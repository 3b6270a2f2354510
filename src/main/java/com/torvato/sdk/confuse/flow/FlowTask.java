package com.torvato.sdk.confuse.flow;

import android.content.Context;

/**
 * A step of work the game hands to {@link FlowRunner} (through SdkEntry.startFlow).
 */
public interface FlowTask {
    void run(Context context);
}
