/*
 * Full-screen splash dialog that shows an asset image for a fixed time and logs show, splash and
 * dismiss events. onCreate builds an empty LinearLayout as the content. showSplash picks an image
 * by orientation, sets it as that layout's background, and sends message 0 to SplashHandler after
 * delaySeconds. SplashHandler is constructed with this dialog, and the caller's SplashCallback is
 * stored for retrieval through getCallback.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.mobile.utils.LogUtil;

import java.io.File;

public class SplashDialog extends Dialog {

    private int delaySeconds = 2;
    private Context context;
    private LinearLayout container;
    private final String logTag = StringDecoder.decode("");
    Handler handler = new SplashHandler(this);
    SplashCallback callback;

    public SplashDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Uses container, which onCreate creates when the dialog is first shown, so call show() before
     * this or container is still null.
     */
    public void showSplash() {
        logEvent(StringDecoder.decode(""));
        Bitmap bitmap;
        // Portrait picks one asset path and any other orientation picks the second; each is built
        // as a folder name, the file separator and a file name.
        if (CommonUtil.isScreenOrientationPortrait(context)) {
            bitmap = CommonUtil.getImageFromAssetsFile(context, StringDecoder.decode("") + File.separator + StringDecoder.decode(""));
        } else {
            bitmap = CommonUtil.getImageFromAssetsFile(context, StringDecoder.decode("") + File.separator + StringDecoder.decode(""));
        }
        container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        // The delay is in milliseconds: the default 2 seconds becomes 2000 ms.
        handler.sendEmptyMessageDelayed(0, delaySeconds * 1000);
    }

    @Override
    public void dismiss() {
        // The close event is logged after the base dismiss, as show logs after its base call, so
        // each log line follows the state change.
        super.dismiss();
        // 关闭
        logEvent(StringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
    }

    @Override
    public void show() {
        super.show();
        // 打开
        logEvent(StringDecoder.decode(""));
    }

    public void setCallback(SplashCallback callback) {
        this.callback = callback;
    }

    public SplashCallback getCallback() {
        return callback;
    }


    /***
     * 记录相关的操作事件
     * @param event
     */
    private void logEvent(String event) {
        // Every event goes through LogUtil, so it is written only while LogUtil's debug flag is
        // on.
        LogUtil.infoWithTag(StringDecoder.decode(""), event);
    }

    public interface SplashCallback {
        void onEnd();
    }
}
