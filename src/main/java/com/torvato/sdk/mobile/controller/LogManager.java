package com.torvato.sdk.mobile.controller;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.game.http.MReqPublic;
import com.torvato.sdk.m.UMGameUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the orders the SDK created and logs each paid one once, when the paid-order list names it.
 */
public class LogManager {
    private static final LogManager instance = new LogManager();
    private final HashMap<String, PayInfo> orders = new HashMap<>();
    private final Set<String> logged = new HashSet<>();

    public static LogManager getInstance() {
        return instance;
    }

    /** After a login: asks for the user's paid orders, which are then logged. */
    public void onLogin() {
        MReqPublic.orderList(MsdkController.appContext);
    }

    public synchronized void record(PayInfo info) {
        orders.put(info.getOrderId(), info);
    }

    public void recordPay(PayInfo info) {
        record(info);
    }

    /** Logs a paid order to the analytics, unless it was logged before. */
    public synchronized void reportOrderSuccess(String orderId) {
        if (logged.contains(orderId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), orderId);
        PayInfo info = orders.get(orderId);
        if (info != null) {
            map.put(StringDecoder.decode(""), info.getProductId());
        }
        UMGameUtils.onEvent(MsdkController.appContext, StringDecoder.decode(""), map);
    }

    /** Marks a paid order as logged. */
    public synchronized void saveOrderSuccess(String orderId) {
        logged.add(orderId);
        orders.remove(orderId);
    }
}
