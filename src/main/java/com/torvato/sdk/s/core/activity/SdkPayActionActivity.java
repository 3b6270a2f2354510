/*
 * Relays a payment outcome back to the callback stored in PayWebDialog.payCallback. onCreate reads
 * an action and a message string from the launch extras and, depending on which action matches,
 * posts message 1, retryCode (2) or 3 to messageHandler 200 ms later. When a result comes back,
 * onActivityResult reads a result string from its extras and ends through finishWithSuccess or
 * finishWithFailure. Both finish the activity first and then notify the callback, or only log when
 * no callback is set.
 */
package com.torvato.sdk.s.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayWebDialog;

public class SdkPayActionActivity extends Activity {
    /**
     * Extras of the launching intent, null when the activity was started without any.
     */
    private Bundle launchExtras;
    private String payAction;
    String payMessage;

    final int defaultCode = -1;
    /**
     * Used as the message code posted for the second recognised action in onCreate.
     */
    final int retryCode = 2;
    /**
     * Built with a reference to this activity; the delayed messages posted in onCreate are
     * delivered here.
     */
    Handler messageHandler = new PayActionHandler(this);

    /**
     * Every debug line gets the same decoded prefix before going to ConfuseLogger.
     */
    private void log(String text) {
        ConfuseLogger.d(StringDecoder.decode("") + text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and intent are written both to standard output and to the
        // debug log.
        System.out.println(StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode + StringDecoder.decode("") + data);
        log(StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode + StringDecoder.decode("") + data);

        String message;
        // A null intent returns before super.onActivityResult, so no callback fires and the
        // activity stays open.
        if (data == null) {
            return;
        } else {
            Bundle extras = data.getExtras();
            log(String.valueOf(extras));
            // Null extras skip both branches, so only super.onActivityResult runs and no callback
            // is reached.
            if (extras != null) {
                // For this action three result strings are told apart, ignoring case; a null
                // result or one matching none of them reports nothing.
                if (StringDecoder.decode("").equals(this.payAction)) {
                    message = extras.getString(StringDecoder.decode(""));
                    if (StringDecoder.decode("").equalsIgnoreCase(message)) {
                        this.finishWithSuccess();
                    } else if (StringDecoder.decode("").equalsIgnoreCase(message)) {
                        this.finish();
                        this.finishWithFailure(StringDecoder.decode(""));
                    } else if (StringDecoder.decode("").equalsIgnoreCase(message)) {
                        this.finishWithFailure(StringDecoder.decode(""));
                    }
                } else {
                    // For every other action, success needs a non-empty result equal to the
                    // decoded value; a missing key or any other value counts as failure.
                    message = extras.getString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase(StringDecoder.decode(""))) {
                        this.finishWithSuccess();
                    } else {
                        this.finishWithFailure(StringDecoder.decode(""));
                    }
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() may return null, which is handled just below.
        this.launchExtras = this.getIntent().getExtras();
        if (this.launchExtras != null) {
            this.payAction = this.launchExtras.getString(StringDecoder.decode(""));
            this.payMessage = this.launchExtras.getString(StringDecoder.decode(""));
            this.log(StringDecoder.decode("") + this.payAction + StringDecoder.decode("") + this.payMessage);
        } else {
            // Without extras, failure is reported at once; payAction stays null, so none of the
            // branches below match and nothing is posted.
            this.finishWithFailure(StringDecoder.decode(""));
        }

        // An action matching none of the three values posts no message, and the activity then
        // waits for a result.
        if (StringDecoder.decode("").equals(this.payAction)) {
            this.messageHandler.sendEmptyMessageDelayed(1, 200L);
        } else if (StringDecoder.decode("").equals(this.payAction)) {
            this.messageHandler.sendEmptyMessageDelayed(this.retryCode, 200L);
        } else if (StringDecoder.decode("").equals(this.payAction)) {
            this.messageHandler.sendEmptyMessageDelayed(3, 200L);
        }

    }

    /**
     * The activity is finished before the callback runs; onFail receives the given message
     * unchanged.
     */
    private void finishWithFailure(String message) {
        this.finish();
        SdkResultCallback callback = PayWebDialog.payCallback;
        if (callback != null) {
            callback.onFail(message);
        } else {
            this.log(StringDecoder.decode(""));
        }

    }

    /**
     * onSuccess always receives a new, empty Bundle.
     */
    private void finishWithSuccess() {
        this.finish();
        SdkResultCallback callback = PayWebDialog.payCallback;
        if (callback != null) {
            callback.onSuccess(new Bundle());
        } else {
            this.log(StringDecoder.decode(""));
        }

    }

    final void onPayEvent(String text) {
    }
}
