/*
 * Supplies process-wide singletons for the SDK core and its platform object. getInstance lazily
 * builds one IFoxMsdk with double-checked locking. getPlatform reads the platform class name by
 * reflection and instantiates it, falling back to IFoxPlatform when no name is found or
 * construction fails. setPlatformClass only takes effect if it runs before the first getPlatform
 * and the reflective read fails, since a successful read overwrites the name and getPlatform never
 * replaces a built platform.
 */
package com.torvato.sdk.m;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.mobile.controller.MsdkCore;
import com.torvato.sdk.mobile.controller.PlatformCore;
import com.torvato.sdk.m.platform.IFoxPlatform;
import com.torvato.sdk.mobile.utils.SdkInitializer;

import java.lang.reflect.Field;

public class IFoxMsdk extends MsdkCore {
    /**
     * volatile lets the unsynchronized null check see a fully constructed instance.
     */
    public static volatile IFoxMsdk instance;
    protected static final byte[] instanceLock = new byte[0];
    @SuppressLint("StaticFieldLeak")
    public static volatile PlatformCore platform;
    protected static final byte[] platformLock = new byte[0];
    protected static final byte[] spareLock = new byte[0];
    private static String platformClassName = StringDecoder.decode("");

    public static IFoxMsdk getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new IFoxMsdk();
                }
            }
        }
        return instance;
    }

    public static PlatformCore getPlatform() {
        if (platform == null) {
            synchronized (platformLock) {
                if (platform == null) {
                    try {
                        Class<?> aclClass = Class.forName(StringDecoder.decode(""));
                        Field platformClassNameField = aclClass.getDeclaredField(StringDecoder.decode(""));
                        platformClassNameField.setAccessible(true);
                        // A static field is read, hence the null receiver. A missing class or
                        // field, or a non-String value, lands in the catch and leaves the earlier
                        // name untouched.
                        platformClassName = (String) platformClassNameField.get(null);
                        Logger.log(StringDecoder.decode("") + platformClassName);
                    } catch (Exception e) {
                        Logger.log(StringDecoder.decode("") + e.getMessage());
                        if (Logger.debugEnabled) e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(platformClassName)) {
                        try {
                            // Needs a PlatformCore subtype with an accessible no-argument
                            // constructor; otherwise the exception is logged and the fallback
                            // below applies.
                            platform = (PlatformCore) Class.forName(platformClassName).newInstance();
                        } catch (Exception e) {
                            Logger.log(StringDecoder.decode("") + platformClassName);
                            if (Logger.debugEnabled) e.printStackTrace();
                        }
                    }
                    if (platform == null) {
                        platform = new IFoxPlatform();
                    }
                }
            }
        }
        return platform;
    }

    public static void initApplication(Application app) {
        SdkInitializer.init(app);
    }

    public static void setPlatformClass(String platform_class) {
        platformClassName = platform_class;
    }
}
