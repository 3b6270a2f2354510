package com.torvato.sdk.s.app.exit;

import android.graphics.Bitmap;
import android.view.View;

import com.torvato.sdk.framework.utils.ImageUtil;

/** The ad image of ExitDialog: shows it when it loads, hides the ad area when it doesn't. */
class ImageLoadCallback implements ImageUtil.ImageCallback {
    final ExitDialog dialog;

    ImageLoadCallback(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        dialog.adImage.setImageBitmap(bitmap);
        dialog.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String message) {
        dialog.contentLayout.setVisibility(View.GONE);
    }
}
