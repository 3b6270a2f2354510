/*
 * Carries every value a push notification needs across an asynchronous ImageUtil download, so the
 * callback can finish the notification with only the bitmap it is given.
 */
package com.torvato.sdk.push.receiver;

import android.graphics.Bitmap;

import com.torvato.sdk.framework.utils.ImageUtil;

/** The push item's icon download: shows the notification with the icon, or with the app icon when it fails. */
class IconDownloadCallback implements ImageUtil.ImageCallback {
    /**
     * Both outcomes end in this receiver's showNotificationByType; only the bitmap passed differs.
     */
    final PushReceiver receiver;
    final int notifyId;
    final int style;
    final String title;
    final String body;
    final String deepUrl;
    final String deepPackName;
    final String picUrl;
    /**
     * Passed in place of the downloaded bitmap on failure, so the notification keeps all its other
     * fields unchanged.
     */
    final Bitmap appIcon;

    IconDownloadCallback(PushReceiver receiver, int notifyId, int style, String title, String body, String deepUrl,
                         String deepPackName, String picUrl, Bitmap appIcon) {
        this.receiver = receiver;
        this.notifyId = notifyId;
        this.style = style;
        this.title = title;
        this.body = body;
        this.deepUrl = deepUrl;
        this.deepPackName = deepPackName;
        this.picUrl = picUrl;
        this.appIcon = appIcon;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        receiver.showNotificationByType(notifyId, style, bitmap, title, body, deepUrl, deepPackName, picUrl);
    }

    @Override
    public void onFail(String message) {
        // The message is logged before showing, so a failed download leaves a trace while the user
        // still gets the notification.
        receiver.logInfo(message);
        receiver.showNotificationByType(notifyId, style, appIcon, title, body, deepUrl, deepPackName, picUrl);
    }
}
