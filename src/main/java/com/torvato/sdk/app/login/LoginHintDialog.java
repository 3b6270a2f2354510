/*
 * A message-only login hint dialog. show() queues message 0 on a LoginDelayHandler 1300 ms ahead,
 * and dismiss() clears every pending message and callback on that handler, so a dialog closed
 * early does not receive its delayed message afterwards. onCreate resolves the layout, container
 * and message view by name through CommonUtil and registers a LoginShowListener that receives this
 * dialog. slideIn and slideOut translate a view vertically by its bottom coordinate over 300 ms.
 */
package com.torvato.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 登录提示对话框类
 * 显示登录状态提示信息
 */
public class LoginHintDialog extends Dialog {

    private TextView message;                          // 提示信息文本视图
    LinearLayout container;                           // 主容器
    Context context;                                  // 上下文
    int stage = 1;                                   // UI阶段标识
    private int screenWidth;                          // 屏幕宽度
    private int screenHeight;                         // 屏幕高度
    /**
     * Bound to this dialog at construction; dismiss() empties its queue.
     */
    Handler delayHandler = new LoginDelayHandler(this);  // 延迟处理器

    public LoginHintDialog(Context context) {
        super(context);
        this.context = context;
        // The screen size is read once from the default display here and is not refreshed if the
        // device rotates.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * 关闭对话框
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // A null token removes all messages and runnables on this handler, including the one
        // queued by show(). It runs after super.dismiss(), so the window is already closing when
        // the queue is cleared.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 对话框创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        this.setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        container = this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        this.setOnShowListener(new LoginShowListener(this));
        message = this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        // 1300 ms, shorter than AutoLoginDialog's 1700 ms. The message is queued before
        // super.show(), so the delay counts from this call.
        delayHandler.sendEmptyMessageDelayed(0, 1300);
        super.show();
    }

    /**
     * 滑入动画
     * @param v 目标视图
     * @param context 上下文
     */
    final void slideIn(View v, Context context) {
        // Starts the view its own bottom distance above its place. With a bottom of 200 px it
        // travels 200 px down over 300 ms and stays there because of fillAfter.
        Animation animation = new TranslateAnimation(0, 0, -v.getBottom(), 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * 设置消息文本
     * @param msg 消息内容
     */
    public void setMessage(CharSequence msg) {
        // Null or empty text keeps the current text, and calls made before onCreate are dropped
        // because message is not yet found.
        if (!TextUtils.isEmpty(msg) && message != null) {
            message.setText(msg);
        }
    }

    /**
     * 滑出动画
     * @param v 目标视图
     * @param context 上下文
     */
    final void slideOut(View v, Context context) {
        // Ends at -bottom and, with fillAfter, stays drawn there until another animation is
        // started.
        Animation animation = new TranslateAnimation(0, 0, 0, -v.getBottom());
        animation.setDuration(300);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }
}
