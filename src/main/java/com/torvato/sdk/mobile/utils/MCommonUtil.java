/*
 * Helpers that keep a boolean "register pending" flag in shared preferences and report it.
 * recordRegister sets the flag true and logRegisterSuccess sets it false. checkLogRegisterStatus
 * reads it and, when true, asks the platform log core to log a registration, then reports the same
 * Bundle to the server. checkLogStatus requests the order list before running that check.
 */
package com.torvato.sdk.mobile.utils;

import android.content.Context;
import android.os.Bundle;

import com.torvato.open.utils.SpUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.mobile.controller.LogManager;
import com.torvato.sdk.mobile.controller.PlatformLogCore;
import com.torvato.sdk.game.http.MReqPublic;

/****
 * 通用的工具
 *
 */
public class MCommonUtil extends CommonUtil {

    /****
     * 检查是否需要进行log注册上报
     * @param context
     */
    public static void checkLogRegisterStatus(Context context) {
        try {
            // The default false means nothing is reported until a registration has been recorded;
            // a stored value that is not a boolean throws on the cast and is caught by the outer
            // handler.
            boolean hasLogin = (boolean) SpUtils.get(context, StringDecoder.decode(""), false);
            if (hasLogin) {
                Bundle params = new Bundle();
                PlatformLogCore platformLogCore = IFoxMsdk.getInstance().logCoreManager.getLogCore();
                // With no log core, the server report below still goes out, carrying an empty
                // Bundle.
                if (platformLogCore != null) {
                    try {
                        params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        platformLogCore.LogRegister(params);
                    } catch (Exception e) {
                        // The exception message is added to params, so the server report still
                        // carries the failure.
                        params.putString(StringDecoder.decode(""), e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Wrapped on its own, so a log-core failure cannot stop the server report, and a
                // report failure is only printed.
                try {
                    // 发送到服务器
                    MReqPublic.report2Server(context, StringDecoder.decode(""), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 检查下是否有相关的订单数据，顺便检查下是否需要进行log注册
     * @param context
     */
    public static void checkLogStatus(Context context) {
        MReqPublic.orderList(context);
        checkLogRegisterStatus(context);
    }

    /***
     * 记录log注册成功状态
     */
    public static void logRegisterSuccess(Context context) {
        // 注册已上报，清除待上报标记
        try {
            // checkLogRegisterStatus does not clear the flag itself, so until this is called every
            // check repeats the registration report.
            SpUtils.put(context, StringDecoder.decode(""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 记录注册，等待进行log注册上报
     */
    public static void recordRegister(Context context) {
        try {
            SpUtils.put(context, StringDecoder.decode(""), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logOrderSuccess(String skuId) {
        // 进行订单上报 --- 失败无所谓
        try {
            // The report runs before the save; if reporting throws, saving is skipped, and either
            // failure is only printed.
            LogManager.getInstance().reportOrderSuccess(skuId);
            LogManager.getInstance().saveOrderSuccess(skuId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
