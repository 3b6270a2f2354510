/*
 * Shows a dialog whose content frame is centred, sized from the screen width, and given a
 * rounded-corner copy of a drawable resource as its background. The theme, layout, frame id and
 * drawable are all resolved by name through CommonUtil. The back key is consumed and posts a
 * message to a BackKeyDismissHandler built with this dialog, 500 ms ahead. The sizing and
 * background steps match those in NoticeLoginDialog.
 */
package com.torvato.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.BitmapUtil;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 圆角框架对话框类
 * 自定义圆角背景的对话框
 */
public class RoundedFrameDialog extends Dialog {

    private FrameLayout contentView;                   // 内容视图
    private Context context;                          // 上下文
    private int screenWidth;                          // 屏幕宽度
    private int screenHeight;                         // 屏幕高度
    /**
     * Bound to this dialog at field initialisation; it receives the delayed message posted on a
     * back press.
     */
    private Handler dismissHandler = new BackKeyDismissHandler(this);  // 返回键处理器

    public RoundedFrameDialog(Context context) {
        super(context);
        this.context = context;
        // The screen width is captured once here and used later in onCreate; rotation afterwards
        // does not update it.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        this.setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));

        contentView = (FrameLayout) this.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        FrameLayout.LayoutParams params;

        // 根据屏幕方向设置布局参数
        if (CommonUtil.isScreenLandscape(context)) {
            // Height is 65% of the frame width, with the cast applied to the final product. A 2400
            // px landscape width gives 1440 × 936; a 720 px portrait width gives 648 × 421, since
            // 648 × 0.65 = 421.2.
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.65));
        } else {
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.65));
        }
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);

        // 设置圆角背景
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        // When the drawable cannot be decoded, the frame keeps its layout background and no
        // rounding is done.
        if (source != null) {
            // The 6 dp radius is converted to device pixels, so the corner curvature looks the
            // same across screen densities.
            float radius = CommonUtil.dip2px(context, 6);
            Bitmap roundedBitmap = BitmapUtil.createRoundConerImage(source, radius);
            contentView.setBackground(new BitmapDrawable(roundedBitmap));
        }
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Returning true stops the default back handling; what happens next depends on
            // BackKeyDismissHandler once the 500 ms delay passes.
            dismissHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
    }

    /**
     * 窗口焦点变化处理
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
