/*
 * Exit confirmation dialog sized to the screen, with an optional remote image and an ad view that
 * opens a link. The constructor records the screen size; onCreate applies theme and layout by
 * resource name, wires the views in setupViews, then installs a dismiss listener. The exit button
 * sets exited, calls ExitCallBack.exit() and dismisses. The cancel button only dismisses, so
 * exit() is not called on that path.
 */
package com.torvato.sdk.s.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.util.UrlUtil;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;

public class ExitDialog extends Dialog {
    private Context context;
    private RelativeLayout dialogLayout;
    RelativeLayout contentLayout;
    ImageView adImage;
    private ImageView bannerImage;

    private Button exitButton;
    private Button cancelButton;

    private int screenWidth;
    private int screenHeight;
    /**
     * Stays false unless the exit button was pressed; it is set before dismiss(), so it already
     * reads true when the dismiss listener runs.
     */
    boolean exited;

    ExitCallBack callBack;

    public ExitDialog(Context context, ExitCallBack exitCallBack) {
        super(context);
        this.context = context;
        this.callBack = exitCallBack;

        // Screen size is read once here; a later rotation does not update screenWidth, which
        // setupViews uses for sizing.
        WindowManager windowManager = (WindowManager) this.context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it; resource ids are
        // looked up by name at runtime through CommonUtil.
        getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        setupViews();
        setOnDismissListener(new DialogDismissListener(this));
    }

    @SuppressWarnings("deprecation")
    private void setupViews() {
        dialogLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        // Dialog width follows the screen width, height is 70% of that width
        FrameLayout.LayoutParams layoutParams;
        // For example, a landscape screen 1920 px wide gives 1152 by 806 (1152 × 0.7 = 806.4,
        // truncated), and a portrait screen 1080 px wide gives 972 by 680.
        if (CommonUtil.isScreenLandscape(this.context)) {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) this.screenWidth) * 0.6d),
                    (int) ((((double) this.screenWidth) * 0.6d) * 0.7d));
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) this.screenWidth) * 0.9d),
                    (int) ((((double) this.screenWidth) * 0.9d) * 0.7d));
        }
        layoutParams.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(layoutParams);

        bannerImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        adImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        exitButton = (Button) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        cancelButton = (Button) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        // The remote image is fetched only when a URL is configured; otherwise the views keep what
        // the layout provides. Any result is handed to ImageLoadCallback, which receives this
        // dialog.
        if (!TextUtils.isEmpty(ApiConfig.exitImageUrl)) {
            ImageUtil imageUtil = new ImageUtil(this.context);
            imageUtil.loadImage(ApiConfig.exitImageUrl, new ImageLoadCallback(this));
        }

        adImage.setOnClickListener(new AdClickListener());
        exitButton.setOnClickListener(new ExitClickListener());
        cancelButton.setOnClickListener(new DismissClickListener());
    }


    /**
     * Opens the configured exit URL, read at click time, so a value set after the dialog was built
     * still applies. An empty or null URL makes the tap do nothing, and the dialog stays open
     * either way.
     */
    class AdClickListener implements View.OnClickListener {
        AdClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(ApiConfig.exitUrl)) {
                UrlUtil.openUrl(context, ApiConfig.exitUrl);
            }
        }
    }

    class ExitClickListener implements View.OnClickListener {
        ExitClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Flag first, then the callback, then dismiss, so exited is true both inside exit()
            // and in the dismiss listener.
            exited = true;
            callBack.exit();
            dismiss();
        }
    }

    class DismissClickListener implements View.OnClickListener {
        DismissClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Closes without touching exited or the callback.
            dismiss();
        }
    }

    /**
     * Receiver for the host's reaction; within this class only exit() is called, from the exit
     * button.
     */
    public interface ExitCallBack {
        void close();

        void exit();
    }
}
