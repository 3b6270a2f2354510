/*
 * Carries out the floating window's delayed UI steps on the thread whose looper this handler was
 * created on, which is the thread that constructs FloatWindowManager. Message codes 0 and 1 show
 * the message popup, 2 and 3 style and show the menu popup, and 4 collapses the icon through its
 * manager.
 */
package com.torvato.sdk.app.floatwindow;

import android.os.Handler;
import android.os.Message;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 悬浮窗口的消息处理
 */

class FloatHandler extends Handler {
	final FloatWindowManager owner;

	FloatHandler(FloatWindowManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			owner.messagePopup.showOnAnchor(owner.floatView, 0, 1, false);
			owner.messagePopup.update();
			break;

		case 1:
			owner.messagePopup.showOnAnchor(owner.floatView, 0, 2, false);
			owner.messagePopup.update();
			break;

		// toggleMenu posts code 2 when the icon is on the right half of the screen and code 3
		// otherwise, each with a 100 ms delay.
		case 2:
			owner.menuPopup.setAnimationStyle(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""),
					owner.activity));
			owner.menuPopup.showOnAnchor(owner.floatView, 0, 1, false);
			owner.menuPopup.update();
			break;

		case 3:
			owner.menuPopup.setAnimationStyle(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""),
					owner.activity));
			owner.menuPopup.showOnAnchor(owner.floatView, 0, 2, false);
			owner.menuPopup.update();
			break;

		// HideTimer posts this code 100 ms after its countdown ends.
		case 4:
			FloatWindowManager.setIconHiddenStatic(owner, true);
			break;

		}
	}
}
