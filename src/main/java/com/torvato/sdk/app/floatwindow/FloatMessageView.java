package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * The message bubble shown beside the float icon, built in code; it opens towards the screen centre.
 */
public class FloatMessageView extends LinearLayout {
    /** The screen side the float icon sits on. */
    public enum Orientation {
        LEFT, RIGHT
    }

    private final TextView messageText;

    public FloatMessageView(Context context) {
        super(context);
        int pad = CommonUtil.dip2px(context, 8);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageText.setPadding(pad, pad / 2, pad, pad / 2);
        messageText.setText(CommonUtil.getStringByName(StringDecoder.decode(""), context));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(pad * 2);
        messageText.setBackground(background);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The bubble for an icon on the given side: aligned away from that side. */
    public View getPopView(Orientation orientation) {
        setGravity(orientation == Orientation.RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        return this;
    }
}
