/*
 * Sends a heartbeat request on a timer from a background HandlerThread. A single instance, created
 * on first use, owns that thread and a Handler. Message 0 on that Handler is the tick, which
 * HeartbeatHandlerCallback handles. start binds an activity and an HTTP client and schedules a
 * tick after intervalMs. Each heartbeat posts signed game and user params to ApiConfig.orderUrl,
 * and HeartbeatResponseCallback can stop the timer. applyConfig lets a server reply set the
 * interval and URL and restart the timer. release stops the thread and clears the instance, so a
 * later getInstance builds a new one.
 */
package com.torvato.sdk.mobile.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.utils.RequestSigner;
import com.torvato.sdk.mobile.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class HeartbeatManager {

    /**
     * The instance holds an Activity, which is why the lint warning is suppressed; release clears
     * both. The field is volatile so that the double-checked lock in getInstance never sees a
     * half-built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HeartbeatManager instance;

    Activity activity;
    Handler handler;
    private HttpRequester httpClient;
    /**
     * The default is 30 min, which is 1,800,000 ms.
     */
    int intervalMs = 30 * 60 * 1000;
    /**
     * The thread is created when the field is set up and started in the constructor, so the
     * Handler's looper exists before any message can be sent.
     */
    private HandlerThread handlerThread = new HandlerThread(
            StringDecoder.decode(""),
            android.os.Process.THREAD_PRIORITY_BACKGROUND);

    private HeartbeatManager()
    {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new HeartbeatHandlerCallback(this));
    }

    public static HeartbeatManager getInstance()
    {
        if (instance == null)
        {
            synchronized (HeartbeatManager.class)
            {
                if (instance == null)
                {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the pending tick. The thread keeps running, and a later start schedules ticks
     * again. If no instance exists, nothing happens.
     */
    public static void stopHeartbeat()
    {
        if (instance != null)
        {
            logMessage(StringDecoder.decode(""));
            instance.handler.removeMessages(0);
        }
    }

    /**
     * Must run only after start, because activity and httpClient are set there.
     */
    final void sendHeartbeat()
    {
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(""), GameInfo.getGamePid(activity));
        params.put(StringDecoder.decode(""), GameInfo.getGameId(activity));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), GameInfo.getUserName(activity));
        params.put(StringDecoder.decode(""), GameInfo.getUserToken(activity));
        // Integer division truncates to whole seconds: 5,999 ms becomes 5.
        params.put(StringDecoder.decode(""), StringDecoder.decode("")
                + System.currentTimeMillis() / 1000);

        HttpRequest req = new HttpRequest();
        req.setUrl(ApiConfig.orderUrl);
        req.setParams(RequestSigner.signMap(activity, params));
        // The loading indicator is turned off because this request runs in the background.
        req.setShowLoading(false);

        httpClient.sendRequest(req, new HeartbeatResponseCallback(this));
    }

    public void start(Activity activity)
    {
        this.activity = activity;
        // Each start creates a new HTTP client bound to the given activity.
        this.httpClient = new HttpRequester(activity);
        this.httpClient.setDebug(ConfuseLogger.debug || LogUtil.debugEnabled);

        // Without a URL no tick is scheduled, and a log line is the only effect.
        if (!TextUtils.isEmpty(ApiConfig.orderUrl))
        {
            // Removing any pending tick first keeps at most one queued, so calling start twice
            // does not double the rate.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, intervalMs);
            logMessage(StringDecoder.decode(""));
        }
        else
        {
            logMessage(StringDecoder.decode(""));
        }
    }

    static void logMessage(String message)
    {
        LogUtil.info(message);
        ConfuseLogger.log(message);
    }

    public void setIntervalMinutes(int minutes)
    {
        // A change takes effect at the next start; a tick that is already queued keeps its old
        // delay. For example, 5 minutes becomes 300,000 ms. The arithmetic is int, so values above
        // 35,791 minutes go past the int range and wrap.
        intervalMs = minutes * 60 * 1000;
    }

    /**
     * Runs under the same lock as getInstance, so the two cannot interleave.
     */
    public static void release()
    {
        if (instance != null)
        {
            synchronized (HeartbeatManager.class)
            {
                if (instance.handler != null)
                {
                    instance.handler.removeMessages(0);
                    instance.handler = null;
                }
                if (instance.handlerThread != null)
                {
                    // Quitting the looper drops any messages still pending.
                    instance.handlerThread.getLooper().quit();
                    instance.handlerThread = null;
                }
                instance.httpClient = null;
                instance.activity = null;
                instance = null;
            }
        }
    }

    /**
     * Reads a nested config object from the reply. If the interval is missing or not above zero,
     * it returns and leaves both the URL and the timer as they were. Otherwise the URL is replaced
     * only when the config holds one, because optString falls back to the current value. The
     * context is cast to Activity, so a context that is not an Activity throws.
     */
    public static void applyConfig(Context context, JSONObject json)
    {
        if (json != null && json.has(StringDecoder.decode("")))
        {
            JSONObject config = json
                    .optJSONObject(StringDecoder
                            .decode(""));
            int interval = config.optInt(
                    StringDecoder.decode(""), 0);
            if (interval <= 0)
                return;
            ApiConfig.orderUrl = config.optString(
                    StringDecoder.decode(""),
                    ApiConfig.orderUrl);
            // For example, an interval of 15 gives 900,000 ms, so the first tick comes 15 minutes
            // after start.
            getInstance().setIntervalMinutes(interval);
            getInstance().start((Activity) context);
        }
    }
}
