/*
 * Click handler that, on each tap, starts an ActivityAction bound to the demo activity and then
 * shows a short toast on that same activity.
 */
package com.torvato.sdk.demo.app;

import android.view.View;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.action.ActivityAction;

class ActivityClickListener implements View.OnClickListener {
    final IFoxDemoActivity activity;

    ActivityClickListener(IFoxDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ActivityAction(this.activity).start(this.activity);
        Toast.makeText(this.activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    }
}
