/*
 * Shows an auto-login message with a single button. show() queues message 0 on an
 * AutoLoginTimeoutHandler 1700 ms ahead before displaying. onCreate inflates the layout through
 * CommonUtil resource lookups and attaches show and click listeners that each receive this dialog.
 * slideIn and slideOut move a view vertically by the distance of its own bottom edge over 200 ms.
 * The package-private fields (container, listener, stage, delayHandler) are visible to those
 * helper classes in the same package.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 自动登录对话框类
 * 显示自动登录提示信息和按钮
 */
public class AutoLoginDialog extends Dialog {

    private TextView message;                          // 提示信息文本视图
    private Button switchButton;                            // 按钮
    RelativeLayout container;                         // 主容器
    Context context;                                  // 上下文
    AutoLoginListener listener;                       // 自动登录监听器
    /**
     * Starts at 1 and is package-visible, so the helper handler and listener classes can read or
     * change it; no value is assigned to it in this class.
     */
    int stage = 1;                                   // UI阶段标识
    private int screenWidth;                          // 屏幕宽度
    private int screenHeight;                         // 屏幕高度
    /**
     * The timeout handler is built at field initialisation and bound to this dialog, so the
     * message queued by show() is delivered with this instance in reach.
     */
    Handler delayHandler = new AutoLoginTimeoutHandler(this);  // 超时处理器

    public AutoLoginDialog(Context context) {
        super(context);
        this.context = context;
        // The service is cast to WindowManager, and the default display's metrics fill the screen
        // size fields once, at construction; later rotations do not update them.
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
    }

    /**
     * 对话框创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme, layout and view ids come from runtime lookups through CommonUtil instead of
        // generated resource constants, so a resource missing at runtime only shows up here.
        this.getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        this.setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        container = this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        // Registered inside onCreate, which the framework runs during the first show(), before the
        // window becomes visible.
        this.setOnShowListener(new AutoLoginShowListener(this));
        message = this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        switchButton = this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        switchButton.setOnClickListener(new AutoLoginButtonListener(this));
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        // The message is queued before super.show(), so the 1700 ms count starts at the call.
        // dismiss() here does not remove pending messages, so the message still arrives after an
        // early close.
        delayHandler.sendEmptyMessageDelayed(0, 1700);
        super.show();
    }

    /**
     * 滑入动画
     * @param v 目标视图
     * @param context 上下文
     */
    final void slideIn(View v, Context context) {
        // Moves from y = -bottom to 0. With a bottom of 300 px, the view starts 300 px above its
        // place, and fillAfter keeps the final position.
        Animation animation = new TranslateAnimation(0, 0, -v.getBottom(), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * 设置消息文本
     * @param msg 消息内容
     */
    public void setMessage(CharSequence msg) {
        // Null or empty text is ignored, keeping the previous text, and calls made before onCreate
        // do nothing because message is still null.
        if (!TextUtils.isEmpty(msg) && message != null) {
            message.setText(msg);
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器实例
     */
    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 滑出动画
     * @param v 目标视图
     * @param context 上下文
     */
    final void slideOut(View v, Context context) {
        // The mirror of slideIn: the view ends at -bottom, and fillAfter keeps it drawn there
        // until another animation runs.
        Animation animation = new TranslateAnimation(0, 0, 0, -v.getBottom());
        animation.setDuration(200);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * 自动登录监听器接口
     */
    public interface AutoLoginListener {
        // 自动结束
        void autoEnd();
        // 点击切换
        void clickSwitch();
    }
}
