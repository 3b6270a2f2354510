/*
 * Runs SDK startup once. It sets a session id, loads the properties file and debug flags, brings
 * up the SDK bridge when a property allows it, then starts the ad, channel, tracking and startup
 * managers. init is synchronized and guarded by a static flag, so later calls return at once. The
 * session and config steps each catch their own errors, so a bad config file still lets the later
 * steps run against the empty default Properties.
 */
package com.torvato.sdk.mobile.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.torvato.open.utils.Constants;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.settings.ConfigLoader;
import com.torvato.sdk.confuse.track.AppTracker;
import com.torvato.sdk.confuse.event.EventTracker;
import com.torvato.sdk.confuse.track.LaunchTracker;
import com.torvato.sdk.framework.utils.AdManager;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.PluginLauncher;
import com.torvato.sdk.framework.utils.SdkBridge;
import com.torvato.sdk.framework.utils.StartupManager;
import com.torvato.sdk.msdk.model.AppConfigLoader;

import java.util.Properties;
import java.util.Random;

// 所有的初始化动作都得挂上去
public class SdkInitializer {

    // 配置文件入口
    public static Properties properties = new Properties();

    /**
     * Set before any work is done, so a call that throws partway is not retried by later calls.
     */
    private static boolean initialized = false;

    /**
     * @param app
     */
    public static synchronized void init(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;

        // 随机生成sessionId
        try {
            // The id is the current time, a decoded separator, then a five-digit number:
            // nextInt(90000) gives 0..89999, and adding 10000 gives 10000..99999.
            SessionState.sessionId = System.currentTimeMillis() + StringDecoder.decode("") + (new Random().nextInt(90000) + 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 读取配置
        try {
            // Replaces the default, so the property lookups below read this file; missing keys
            // fall back to the defaults given to getProperty.
            properties = CommonUtil.readProperties(app.getApplicationContext(), ConfigLoader.configFileName);
            ConfuseLogger.setDebug(StringDecoder.decode("").equals(properties.getProperty(StringDecoder.decode(""), StringDecoder.decode(""))));
            Constants.isDebug = StringDecoder.decode("").equals(properties.getProperty(StringDecoder.decode(""), StringDecoder.decode("")));
            AppConfigLoader.loadAppConfig(app);
            // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(Constants.isDebug);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LaunchTracker.init(app);
        // The bridge starts only when this property matches. new Handler() binds to the calling
        // thread's Looper, so init must run on a thread that has one, such as the main thread;
        // InitRunnable then runs 10 ms later on that thread.
        if (StringDecoder.decode("").equals(properties.getProperty(StringDecoder.decode(""), StringDecoder.decode("")))) {
            SdkBridge.init(app.getApplicationContext());
            new Handler().postDelayed(new InitRunnable(app), 10);
        }

        AdManager.loadCachedConfig(app);
        PluginLauncher.loadChannelCode();
        AppTracker.init(app);
        EventTracker.init(app);
        StartupManager.init(app, null, null);
    }
}
