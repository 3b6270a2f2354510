/*
 * Dialog helpers built on CommonDialog: an exit confirmation with confirm and cancel buttons, and
 * a tips dialog with one confirm button. The dialog and the caller's callback are passed together
 * into a listener object for each button or cancel event, and the dialog is shown at once.
 */
package com.torvato.sdk.mobile.utils;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.dialog.CommonDialog;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.utils.ViewUtil;

/****
 * 弹窗辅助类
 */
public class MViewUtil extends ViewUtil {

    /****
     * Android 退出游戏确认框
     * @param context
     * @param callback
     */
    public static void showAndroidExit(final Context context, final ResultCallback callback) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleText(StringDecoder.decode(""))
                .setMessageText(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""), new ExitConfirmListener(dialog, callback))
                .setNegativeButton(StringDecoder.decode(""), new ExitCancelListener(dialog, callback));
        dialog.showDialog();
    }


    /***
     * 展示提示信息 -- 确定 事件
     * @param context
     * @param message
     * @param event
     */
    public static void showTips(Context context, String message, ResultCallback event) {
        // Defaults cancel to false; the outside-touch setting is false in either overload.
        showTips(context, message, false, event);
    }

    /***
     * 展示提示信息
     * @param context
     * @param message
     * @param event
     */
    public static void showTips(final Context context, String message, boolean cancel, final ResultCallback event) {
        final CommonDialog dialog = new CommonDialog(context);
        // Only this flag depends on the caller; outside touches are always disabled, and the
        // cancel listener receives the same callback as the confirm button.
        dialog.setCancelEnabled(cancel);
        dialog.setOutsideCancelEnabled(false);
        dialog.setCancelListener(new TipsCancelListener(dialog, event));
        dialog.setTitleText(StringDecoder.decode("")).setMessageText(message)
                .setPositiveButton(StringDecoder.decode(""), new TipsConfirmListener(dialog, event));
        dialog.showDialog();
    }


}
