/*
 * Holds a push notification's values while ImageUtil fetches its large picture, then picks one of
 * PushReceiver's two builders by the download's outcome.
 */
package com.torvato.sdk.push.receiver;

import android.graphics.Bitmap;

import com.torvato.sdk.framework.utils.ImageUtil;

/** The push item's picture download: shows the big-picture notification, or the big-text one when it fails. */
class PictureDownloadCallback implements ImageUtil.ImageCallback {
    final PushReceiver receiver;
    final int notifyId;
    final String title;
    final String body;
    /**
     * The small icon is resolved before this download starts, and both builders get it.
     */
    final Bitmap icon;
    final String deepUrl;
    final String deepPackName;

    PictureDownloadCallback(PushReceiver receiver, int notifyId, String title, String body, Bitmap icon,
                            String deepUrl, String deepPackName) {
        this.receiver = receiver;
        this.notifyId = notifyId;
        this.title = title;
        this.body = body;
        this.icon = icon;
        this.deepUrl = deepUrl;
        this.deepPackName = deepPackName;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        receiver.showBigPictureNotification(notifyId, title, body, bitmap, icon, deepUrl, deepPackName);
    }

    @Override
    public void onFail(String message) {
        receiver.logInfo(message);
        // Falls back to the big-text style with the same title, body and links, so a failed
        // picture loses only the image.
        receiver.showBigTextNotification(notifyId, title, body, icon, deepUrl, deepPackName);
    }
}
