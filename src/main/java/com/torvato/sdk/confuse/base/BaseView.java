package com.torvato.sdk.confuse.base;

import android.app.Activity;
import android.view.View;

/**
 * A page whose hooks are initViews (after the view is built) and onResume (each time it is shown).
 */
public abstract class BaseView extends BasePage {

    public BaseView(Activity activity, String viewKey) {
        super(activity, viewKey);
    }

    @Override
    protected final void onInit() {
        initViews();
    }

    @Override
    public final void onShow() {
        onResume();
    }

    protected void initViews() {
    }

    public void onResume() {
    }

    protected View inflateView(int layoutId) {
        return inflate(layoutId);
    }

    protected int getResId(String name, String type) {
        return findResourceId(name, type);
    }
}
