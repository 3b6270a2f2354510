/*
 * Exit dialog that shows three promoted entries, each with an image, title and description taken
 * from a ServerChannel list, plus one confirm button. The constructor stores the list and screen
 * size; onCreate applies theme and layout by resource name, fills the views in setupViews and
 * installs a dismiss listener. Tapping an entry image opens its link in an SDK web activity.
 * Confirming sets exited, calls exit() and dismisses.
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
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.model.ServerChannel;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.web.SdkWebManager;

import java.util.List;

public class ExitDialogForSecond extends Dialog {
    private Context context;
    private RelativeLayout dialogLayout;
    private ImageView backgroundImage;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private TextView firstTitle;
    private TextView firstDesc;
    private TextView secondTitle;
    private TextView secondDesc;
    private TextView thirdTitle;
    private TextView thirdDesc;

    private Button confirmButton;

    private int screenWidth;
    private int screenHeight;
    /**
     * Set only by the confirm button, before dismiss(), so it already reads true when the dismiss
     * listener runs.
     */
    boolean exited;

    ExitDialogCallBack callBack;

    /**
     * Kept by reference and read again on every entry tap. Changes to the list after construction
     * therefore show up in click targets but not in the texts already set.
     */
    private List<ServerChannel> items;

    public ExitDialogForSecond(Context context, List<ServerChannel> items, ExitDialogCallBack exitCallBack) {
        super(context);
        this.context = context;
        this.callBack = exitCallBack;
        this.items = items;

        // Screen size is captured once; setupViews sizes the dialog from screenWidth.
        WindowManager windowManager = (WindowManager) this.context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        setupViews();
        setOnDismissListener(new SecondDismissListener(this));
    }

    @SuppressWarnings("deprecation")
    private void setupViews() {
        dialogLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        // Dialog width follows the screen width, height is 70% of that width
        FrameLayout.LayoutParams layoutParams;
        // Landscape uses half the screen width, narrower than portrait. For example, 1920 px gives
        // 960 by 672, and a portrait screen 1080 px wide gives 972 by 680 (680.4 truncated).
        if (CommonUtil.isScreenLandscape(this.context)) {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) this.screenWidth) * 0.5d),
                    (int) ((((double) this.screenWidth) * 0.5d) * 0.7d));
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    (int) (((double) this.screenWidth) * 0.9d),
                    (int) ((((double) this.screenWidth) * 0.9d) * 0.7d));
        }
        layoutParams.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(layoutParams);

        backgroundImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        firstImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        secondImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        thirdImage = (ImageView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        firstTitle = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        firstDesc = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        secondTitle = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        secondDesc = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        thirdTitle = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));
        thirdDesc = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        confirmButton = (Button) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), this.context));

        // Needs at least three items, since indices 0 to 2 are read with get(). A shorter list
        // throws IndexOutOfBoundsException when the dialog is first created, and anything past
        // index 2 is ignored.
        loadImage(context, items.get(0).getImageUrl(), firstImage);
        loadImage(context, items.get(1).getImageUrl(), secondImage);
        loadImage(context, items.get(2).getImageUrl(), thirdImage);

        // Item i fills image, title and description slot i, so list order is display order.
        firstTitle.setText(items.get(0).getTitle());
        firstDesc.setText(items.get(0).getDesc());
        secondTitle.setText(items.get(1).getTitle());
        secondDesc.setText(items.get(1).getDesc());
        thirdTitle.setText(items.get(2).getTitle());
        thirdDesc.setText(items.get(2).getDesc());

        // Only the images are clickable; the titles and descriptions get no listener here.
        firstImage.setOnClickListener(new FirstItemClickListener());
        secondImage.setOnClickListener(new SecondItemClickListener());
        thirdImage.setOnClickListener(new ThirdItemClickListener());

        // Confirm is the only button wired here; no cancel button is set up in this class.
        confirmButton.setOnClickListener(new SecondExitClickListener());
    }

    /**
     * Opens the first item's link in a web activity through a new SdkWebManager. An empty or null
     * link makes the tap do nothing, and the dialog stays open.
     */
    class FirstItemClickListener implements View.OnClickListener {
        FirstItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(items.get(0).getLinkUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(context, items.get(0).getLinkUrl());
            }
        }
    }

    /**
     * Same as the first-item listener, for index 1.
     */
    class SecondItemClickListener implements View.OnClickListener {
        SecondItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(items.get(1).getLinkUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(context, items.get(1).getLinkUrl());
            }
        }
    }

    /**
     * Same as the first-item listener, for index 2.
     */
    class ThirdItemClickListener implements View.OnClickListener {
        ThirdItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(items.get(2).getLinkUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(context, items.get(2).getLinkUrl());
            }
        }
    }

    /**
     * Skips empty or null URLs, leaving the view as the layout set it. Otherwise a new ImageUtil
     * loads the image, and SecondImageLoadCallback receives both this dialog and the target view,
     * so each load carries its own slot.
     */
    private void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageUtil imageUtil = new ImageUtil(context);
        imageUtil.loadImage(url, new SecondImageLoadCallback(this, imageView));
    }

    class SecondExitClickListener implements View.OnClickListener {
        SecondExitClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Order matters: exited is set before exit() and before dismiss() triggers the dismiss
            // listener.
            exited = true;
            callBack.exit();
            dismiss();
        }
    }

    /**
     * Receiver for the host's reaction; within this class only exit() is called, from the confirm
     * button.
     */
    public interface ExitDialogCallBack {
        void close();

        void exit();
    }
}
