/*
 * Places a PopupWindow relative to an anchor. It measures the content at its natural size and
 * takes the anchor's rectangle in window coordinates. From the chosen sides it computes x and y,
 * then moves an open popup or shows a closed one there.
 */
package com.torvato.sdk.framework.view.common;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow shown beside an anchor view: vertical 0 centre, 1 above, 2 below; horizontal 0 centre,
 * 1 on the anchor's left, 2 on its right.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * @param fitInScreen keep the popup inside the screen (else it may go past the edges)
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        // UNSPECIFIED specs let the content report its natural size before it is shown, which the
        // offsets below need.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        Rect a = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        int x;
        int y;
        switch (horizPos) {
            case 1:
                x = a.left - width;
                break;
            case 2:
                x = a.right;
                break;
            default:
                // Any horizPos other than 1 or 2 centres; e.g. an anchor from x 100 to 300 with a
                // 120-wide popup gives x = 200 - 60 = 140.
                x = a.centerX() - width / 2;
                break;
        }
        switch (vertPos) {
            case 1:
                y = a.top - height;
                break;
            case 2:
                y = a.bottom;
                break;
            default:
                y = a.centerY() - height / 2;
                break;
        }
        if (isShowing()) {
            // Width and height of -1 keep the popup's current size while moving it.
            update(x, y, -1, -1);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }
}
