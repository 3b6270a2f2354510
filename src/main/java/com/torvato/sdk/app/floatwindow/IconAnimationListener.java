package com.torvato.sdk.app.floatwindow;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the shrink animation of the float icon when the menu opens: hides the icon until showIcon brings it back.
 */
class IconAnimationListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    IconAnimationListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.floatIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
