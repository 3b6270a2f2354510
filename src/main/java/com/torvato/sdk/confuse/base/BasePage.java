package com.torvato.sdk.confuse.base;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

/**
 * Base of the login pages: holds the activity and the page key, builds the content view on first use
 * (createContentView, then onInit) and offers the lookups and helpers the pages share.
 */
public abstract class BasePage {
    private static final long FAST_CLICK_INTERVAL = 500;

    private final Activity activity;
    private final String viewKey;
    private View contentView;
    private long lastClickTime;

    public BasePage(Activity activity, String viewKey) {
        this.activity = activity;
        this.viewKey = viewKey;
    }

    protected abstract View createContentView();

    /** Called once, right after the content view is built. */
    protected void onInit() {
    }

    /** Called each time the page is shown. */
    public void onShow() {
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = createContentView();
            onInit();
        }
        return contentView;
    }

    public Activity getActivity() {
        return activity;
    }

    protected String getViewKey() {
        return viewKey;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    protected View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    protected int findResourceId(String name, String type) {
        return CommonUtil.getResourcesID(name, type, activity);
    }

    protected int getDrawableId(String name, String type) {
        return findResourceId(name, type);
    }

    public void showToast(String message) {
        ToastUtil.showToast(activity, message);
    }

    /** True when the previous click came less than half a second ago. */
    protected boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    protected boolean isBusy() {
        return isFastClick();
    }

    /** Loads the image at the URL into the view; the view keeps its picture when the load fails. */
    protected void loadImage(final ImageView imageView, String url) {
        new ImageUtil(activity).loadImage(url, new ImageViewCallback(imageView));
    }
}
