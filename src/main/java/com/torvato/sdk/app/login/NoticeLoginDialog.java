/*
 * Builds a login dialog. onCreate sizes a centred content frame from the screen width, may load a
 * channel logo, fills a notice line with the last logged-in account, gives the frame a rounded
 * background, and adds a LoginContainer page that receives this dialog and the result callback.
 * The back key does not close the dialog at once: it posts to DismissHandler, which dismisses 500
 * ms later and reports cancellation through callback. The constructor's context is cast to
 * Activity in onCreate, so it has to be an Activity.
 */
package com.torvato.sdk.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.login.LoginContainer;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.confuse.web.VerifyDialog;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.BitmapUtil;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;

/**
 * 公告登录对话框类
 * 显示带有公告的登录界面
 */
public class NoticeLoginDialog extends Dialog {

    private FrameLayout contentLayout;                 // 内容布局
    private FrameLayout noticeContainer;               // 公告容器
    private ImageView logoView;                        // 标题Logo视图
    private TextView noticeText;                      // 公告文本视图

    /**
     * Package-private so DismissHandler can call onCancel on it; it may be null, which
     * DismissHandler checks before calling.
     */
    SdkResultCallback callback;                        // 结果回调
    private Context context;                          // 上下文
    private int screenWidth;                          // 屏幕宽度
    private int screenHeight;                         // 屏幕高度
    private Handler dismissHandler = new DismissHandler(this);  // 关闭处理器
    private int textWidth;                            // 文本宽度

    public NoticeLoginDialog(Context context, SdkResultCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The width measured here drives both the frame size and the separator count in onCreate;
        // it is read only once.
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

        // 初始化视图组件
        contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        logoView = findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        noticeContainer = findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));

        // 加载Logo
        loadLogo(logoView);
        noticeText = findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        FrameLayout.LayoutParams params;

        // 根据屏幕方向设置布局参数
        if (CommonUtil.isScreenLandscape(context)) {
            // Height is always 65% of the frame width and ignores screenHeight. On a 1920 px
            // landscape screen: 1920 × 0.6 = 1152 wide, and 1152 × 0.65 = 748.8, truncated to 748.
            // On a 1080 px portrait screen: 972 × 631.
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.65));
        } else {
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.65));
        }
        params.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(params);

        // 设置公告文本
        String lastAccount = SdkPreferences.getLastLoginAccount(context);
        // The full screen width, not the frame width, sets how much padding goes into the notice
        // line.
        textWidth = screenWidth;
        if (!TextUtils.isEmpty(lastAccount)) {
            String separator = StringDecoder.decode("");
            // The iteration count is (int)(width / (textSize × 3)) + 1. For example, 1080 px width
            // and a 40 px text size give 1080 / 120 = 9, so the decoded piece is appended 9 times
            // after the initial separator value.
            for (int i = 0; i < (int) (textWidth / (noticeText.getTextSize() * 3f)) + 1; i++) {
                separator += StringDecoder.decode("");
            }
            // The text is separator, account, separator twice, then account again, so the account
            // name appears twice, spaced apart by the padding.
            noticeText.setText(separator + lastAccount + separator + separator + lastAccount);
            noticeText.setOnClickListener(new NoticeClickListener());
        } else {
            // With no stored account, both the container and the text are hidden, and no click
            // listener is attached.
            noticeContainer.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        }

        // 设置圆角背景
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        if (source != null) {
            // A 6 dp corner radius is converted to pixels for the current density before rounding
            // the bitmap.
            float radius = CommonUtil.dip2px(context, 6);
            Bitmap roundedBitmap = BitmapUtil.createRoundConerImage(source, radius);
            contentLayout.setBackground(new BitmapDrawable(roundedBitmap));
        }

        // 添加登录容器
        BasePage containerView = new LoginContainer((Activity) context, StringDecoder.decode(""), this, callback);
        contentLayout.addView(containerView.getContentView());
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            // The key is consumed and the dialog stays open until DismissHandler handles the
            // message half a second later.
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

    /**
     * 加载Logo
     * @param logoView Logo视图
     */
    private void loadLogo(ImageView logoView) {
        // The URL is read first, but a load starts only if the trimmed channel name is non-empty,
        // CommonUtil allows a logo for that channel, and the URL is non-empty.
        String logoUrl = SdkPreferences.getLoginLogoUrl(context);
        // 检查渠道名称
        if (TextUtils.isEmpty(SdkPreferences.getChannelName(context).trim())) {
            return;
        }
        // 检查是否显示登录Logo
        if (!CommonUtil.isDisplayLoginLogo(SdkPreferences.getChannelName(context).trim())) {
            return;
        }
        // 检查图片URL
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }

        // 加载图片
        new ImageUtil(context).loadImage(logoUrl, new LogoLoadCallback(this, logoView));
    }

    /**
     * 公告点击监听器
     */
    class NoticeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Nothing is opened when no notice URL is stored; the preference is read again for the
            // call itself.
            if (!TextUtils.isEmpty(SdkPreferences.getNoticeUrl(NoticeLoginDialog.this.context))) {
                VerifyDialog.openUrl(NoticeLoginDialog.this.context, SdkPreferences.getNoticeUrl(NoticeLoginDialog.this.context));
            }
        }
    }
}
