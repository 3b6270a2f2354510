/*
 * Handles each heartbeat reply. Failures and every raw reply are only logged. A code of 104 stops
 * the heartbeat timer and shows a tip built from a message, a cancelable flag and a finish flag;
 * TipsCallback receives the finish flag. Any other code leaves the timer running.
 */
package com.torvato.sdk.mobile.controller;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.mobile.utils.LogUtil;
import com.torvato.sdk.mobile.utils.MViewUtil;

import org.json.JSONObject;

class HeartbeatResponseCallback implements HttpCallBack {

    final HeartbeatManager owner;

    /**
     * Ctor.
     *
     * @param manager the heartbeat manager
     */
    HeartbeatResponseCallback(HeartbeatManager manager)
    {

        owner = manager;
    }

    @Override
    public void onFail(int status, String result)
    {

        // The status and body are joined for the log, and there is no retry.
        HeartbeatManager.logMessage(

                StringDecoder.decode("")
                        + status
                        + StringDecoder.decode("")
                        + result);
    }

    @Override
    public void onSuccess(String result)
    {

        LogUtil.info(StringDecoder
                .decode("")
                + result);

        try
        {

            JSONObject json = new JSONObject(result);

            // optInt returns 0 when the key is missing, so such replies never match 104.
            int code = json.optInt(StringDecoder.decode(""));

            if (code == 104)
            {

                // The timer is stopped before the tip is shown, so no further heartbeat is sent
                // while the tip is visible.
                HeartbeatManager.stopHeartbeat();

                String msg = json.optString(StringDecoder
                        .decode(""));
                // cancelable defaults to false and finish defaults to true. A reply with only a
                // code and a message therefore gives a tip that cannot be cancelled and has finish
                // set.
                boolean cancel = json
                        .optBoolean(
                                StringDecoder
                                        .decode(""),
                                false);

                boolean isFinish = json
                        .optBoolean(
                                StringDecoder
                                        .decode(""),
                                true);
                MViewUtil.showTips(owner.activity, msg, cancel,
                        new TipsCallback(this, isFinish));
            }

        }
        catch (Exception e)
        {
            // Malformed JSON is only printed, and the timer keeps its schedule.
            e.printStackTrace();
        }
    }
}
