/*
 * Shows a draggable floating icon over an Activity. activate checks the stored enabled flag and
 * calls show, which builds the message popup, the menu popup and the icon view in that order, adds
 * the icon as an application window, and starts a 3-second timer that collapses the icon into an
 * edge arrow. Dragging moves the icon and saves its position, a release snaps it to the nearer
 * side edge, and a tap toggles the menu. Opening the menu and collapsing the icon go through
 * FloatHandler message codes. deactivate dismisses open popups and removes the view.
 */
package com.torvato.sdk.app.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.RelativePopupWindow;

/**
 * 悬浮管理类
 */
public class FloatWindowManager {
	
	Activity activity;
	View floatView;
	ImageView floatIcon;
	private ImageView collapsedIcon;
	private ImageView rightArrowIcon;
	private ImageView leftArrowIcon;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Touch point inside the view at ACTION_DOWN. It is subtracted from raw coordinates while
	 * dragging so that the icon does not jump under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * Holds either the window's left and top or the last raw touch point, depending on which
	 * method wrote it last. isOnRightHalf and isTapGesture read it.
	 */
	private float posX;
	private float posY;
	private float downRawX;
	private float downRawY;
	private FloatMenuView menuView;
	RelativePopupWindow menuPopup;
	private FloatMessageView messageView;
	RelativePopupWindow messagePopup;
	private MessageTimer messageTimer;
	private HideTimer hideTimer;
	private FloatSettings settings;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Shared instance, replaced by getInstance when its activity is destroyed.
	 */
	private static FloatWindowManager instance;
	/**
	 * Guards activate and deactivate, so the view is added and removed once per cycle.
	 */
	private Boolean active = false;
	private Boolean iconHidden = false;
	private Handler handler = new FloatHandler(this);
	
	
	public FloatWindowManager(Context context) {
		// context must be an Activity; any other type throws ClassCastException here.
		activity = (Activity) context;
		settings = new FloatSettings(activity);
		if(context == null) {
			System.out.println(StringDecoder.decode(""));
		}
	}
	
	private void showIcon() {
		floatIcon.setVisibility(View.VISIBLE);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		floatIcon.startAnimation(scaleAnimation);
	}
	
	/**
	 * 把悬浮窗口添加到管理器
	 */
	private void addFloatView() {
		// A TYPE_APPLICATION window sits inside the activity's window stack. FLAG_NOT_FOCUSABLE
		// leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL passes touches outside the
		// icon to the windows behind it.
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		int x = 0;
		int y = 0;
		// Anchor codes 0 to 2 sit on the left edge at top, middle and bottom, and 3 to 5 sit on
		// the right edge in the same order; any other value stays at 0,0. Example: code 4 on a
		// 1080x1920 screen gives x=1080, y=960. screenWidth and screenHeight were set by
		// initFloatView just before this.
		int position = GameInfo.getSdkFloatPosition(activity);
		if (position == 0) {
			x = 0;
			y = 0;
		} else if (position == 1) {
			x = 0;
			y = screenHeight / 2;
		} else if (position == 2) {
			x = 0;
			y = screenHeight;
		} else if (position == 3) {
			x = screenWidth;
			y = 0;
		} else if (position == 4) {
			x = screenWidth;
			y = screenHeight / 2;
		} else if (position == 5) {
			x = screenWidth;
			y = screenHeight;
		}

		// A saved coordinate overrides the anchor for its own axis.
		if (settings.getPositionX() < 0) {
			posX = x;
		} else {
			posX = settings.getPositionX();
		}

		if (settings.getPositionY() < 0) {
			posY = y;
		} else {
			posY = settings.getPositionY();
		}

		layoutParams.x = (int) posX;
		layoutParams.y = (int) posY;

		windowManager.addView(floatView, layoutParams);
	}
	
	private boolean isOnRightHalf() {
		// Uses integer division: with a width of 1080, posX 541 counts as the right half and 540
		// as the left.
		if (posX > (screenWidth / 2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shrinks the icon to 80% over 300 ms around its center before the menu opens.
	 */
	private void hideIconWithAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		floatIcon.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new IconAnimationListener(this));
	}

	/**
	 * 隐藏悬浮窗口
	 */
	public void deactivate() {
		if (active) {
			active = false;
			removeFloatView();
		}
	}

	/**
	 * 隐藏悬浮窗口
	 */
	public void removeFloatView() {
		// Calling this directly leaves active true, so a later activate will not show the icon
		// again. The catch also covers removeView on a view that is no longer attached.
		try {
			if (activity == null || windowManager == null || floatView == null) {
				return;
			}
			// Cancelling stops code 4 from being posted after the view is gone.
			if (hideTimer != null) {
				hideTimer.cancel();
			}
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			if (messagePopup.isShowing()) {
				messagePopup.dismiss();
			}
			windowManager.removeView(floatView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 激活悬浮窗口
	 */
	public void activate() {
		System.out.println(StringDecoder.decode("")+settings.getFloatEnabled());
		// The icon is added only while the stored flag is on and it is not already active.
		if (settings.getFloatEnabled() && !active) {
			active = true;
			show();
		}
	}

	@SuppressLint("NewApi")
	protected void toggleMenu() {
		if (activity != null && menuPopup != null) {
			if (messagePopup != null || messagePopup.isShowing()) {
				messagePopup.dismiss();
				messageTimer.cancel();
			}
			if (messagePopup.isShowing()) {
				messageTimer.cancel();
				messagePopup.dismiss();
			}
			// Opening the menu shrinks the icon, stops the collapse countdown and removes the drag
			// listener so the icon stays put, then posts code 2 or 3 to show the menu 100 ms
			// later.
			if (!menuPopup.isShowing()) {
				hideIconWithAnimation();
				if (hideTimer != null) {
					hideTimer.cancel();
				}
				floatView.setOnTouchListener(null);
				// setAttachedInDecor exists from API 22 on; the check keeps older versions from
				// calling it.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
					menuPopup.setAttachedInDecor(false);
				}
				// menuPopup is created once, while initMenu builds a new menu view on each show,
				// so the content is reset to the current view here.
				menuPopup.setContentView(menuView.getPopWindow());
				if (this.isOnRightHalf()) {
					handler.sendEmptyMessageDelayed(2, 100);
				} else {
					handler.sendEmptyMessageDelayed(3, 100);
				}
			} else {
				// Closing the menu restarts the collapse countdown, restores the full-size icon
				// and the drag listener, and dismisses the menu.
				if (hideTimer != null) {
					hideTimer.start();
				}
				showIcon();
				floatView.setOnTouchListener(new TouchListener());
				menuPopup.dismiss();
			}
		}
	}
	

	/**
	 * Gives FloatHandler, a separate class, access to the private setIconHidden.
	 */
	static void setIconHiddenStatic(FloatWindowManager manager, boolean hidden) {
		manager.setIconHidden(hidden);
	}
	
	public static FloatWindowManager getInstance(Activity activity) {
		// While the cached activity is alive, the activity passed in is ignored.
		// Activity.isDestroyed needs API 17.
		if (instance == null || instance.activity.isDestroyed()) {
			instance = new FloatWindowManager(activity);
		}

		return instance;
	}

	private void initMenu(Context context) {
		if(context != null) {
			menuView = new FloatMenuView(context); 
		}

		if (menuPopup == null) {
			menuPopup = new RelativePopupWindow(menuView.getPopWindow(),
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, false);
			menuPopup.setFocusable(false);
			menuPopup.setOutsideTouchable(false);
		}
	}

	/**
	 * 显示悬浮窗口
	 */
	public void show() {
		iconHidden = false;
		initMessage(activity);
		initMenu(activity);
		initFloatView(activity);
		addFloatView();
		// onTick does nothing, so the 1000 ms interval has no effect; the 3000 ms countdown ends
		// by posting code 4.
		hideTimer = new HideTimer(3000, 1000);
		hideTimer.start();
	}

	/**
	 * 初始化悬浮窗口
	 */
	private void initFloatView(Activity use) {
		if (windowManager == null) {
			windowManager = (WindowManager) use
					.getSystemService(StringDecoder.decode(""));
		}

		LayoutInflater inflater = LayoutInflater.from(use);

		// Inflating with a null root drops the layout's root parameters, so the params from
		// addFloatView decide the window's size.
		floatView = inflater.inflate(
				use.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), use.getPackageName()),
				null);
		floatIcon = (ImageView) floatView.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""),
				use));

		collapsedIcon = (ImageView) floatView.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), use));
		rightArrowIcon = (ImageView) floatView.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""),
				use));
		leftArrowIcon = (ImageView) floatView.findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""),
				use));

		floatView.setOnTouchListener(new TouchListener());
		floatView.setOnClickListener(new ClickListener());

		// The screen size is read again on each show and is used for anchor placement, the
		// half-screen test and edge snapping.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}
	
	private void setIconHidden(boolean hidden) {
		// This does nothing until show has built the view and the params.
		if ((activity != null) && (floatView != null) && (windowManager != null)
				&& (layoutParams != null)) {
			if(hidden) {
				floatIcon.setVisibility(View.GONE);
				collapsedIcon.setVisibility(View.GONE);
				if(isOnRightHalf()) {
					rightArrowIcon.setVisibility(View.VISIBLE);
					leftArrowIcon.setVisibility(View.GONE);
					// ImageView.setAlpha(int) uses a 0 to 255 scale, so 100 gives about 39%
					// opacity.
					rightArrowIcon.setAlpha(100);
				} else {
					leftArrowIcon.setVisibility(View.GONE);
					leftArrowIcon.setVisibility(View.VISIBLE);
					leftArrowIcon.setAlpha(100);
				}
				try {
					// Re-laying out lets the wrap-content window shrink to the size of the arrow.
					windowManager.updateViewLayout(floatView, layoutParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				iconHidden = true;
			} else {
				floatIcon.setVisibility(View.VISIBLE);
				collapsedIcon.setVisibility(View.VISIBLE);
				rightArrowIcon.setVisibility(View.GONE);
				leftArrowIcon.setVisibility(View.GONE);
			}
		}

	}
	

	private void initMessage(Context context) {
		if (messageView == null) {
			messageView = new FloatMessageView(context);
		}
		// Each show gets a fresh 2-second message timer.
		messageTimer = new MessageTimer(2000, 1000);

		if (messagePopup == null) {
			// On the first show, posX and screenWidth are still 0, so the left-facing message view
			// is chosen, and that popup is kept for later shows.
			if (isOnRightHalf()) {
				messagePopup = new RelativePopupWindow(
						messageView.getPopView(FloatMessageView.Orientation.RIGHT),
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, false);
			} else {
				messagePopup = new RelativePopupWindow(
						messageView.getPopView(FloatMessageView.Orientation.LEFT),
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, false);
			}

			messagePopup.setFocusable(false);
			messagePopup.setOutsideTouchable(false);
		}

	}
	

	/**
	 * 悬浮窗口移动到指定位置
	 */
	private void moveTo(float newX, float newY) {
		if ((windowManager != null) && (floatView != null)
				&& (layoutParams != null)) {
			// Coordinates are truncated to int. They are saved on every call, so the next show
			// starts at the last drag position.
			layoutParams.x = (int) newX;
			layoutParams.y = (int) newY;
			windowManager.updateViewLayout(floatView, layoutParams);
			settings.setPositionX(layoutParams.x);
			settings.setPositionY(layoutParams.y);
		}
	}

	/**
	 * 是否轻点操作
	 */
	private boolean isTapGesture(View view) {
		// A release within 12 px of the press on both axes counts as a tap. Example: a press at
		// (100,200) with a last move at (108,195) is a tap; at (113,200) it is a drag.
		return ((Math.abs(Math.abs(downRawX) - Math.abs(posX)) < 12) && (Math
				.abs(Math.abs(downRawY) - Math.abs(posY)) < (12)));
	}

	class HideTimer extends CountDownTimer {

		public HideTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessageDelayed(4, 100);
		}

	}

	class MessageTimer extends CountDownTimer {

		public MessageTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// When the 2 seconds run out and the message popup is still showing, the listeners are
			// restored, the popup is dismissed and the collapse countdown restarts.
			if (activity == null || floatView == null || activity == null
					|| messagePopup == null) {
				return;
			}

			if (messagePopup.isShowing()) {
				floatView.setOnTouchListener(new TouchListener());
				floatView.setOnClickListener(new ClickListener());
				messagePopup.dismiss();
				hideTimer.start();
			}
		}

	}

	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Before toggling, the click also records that the guide was seen.
			if (v == floatView) {
				settings.markGuideShown();
				toggleMenu();
			}
		}
	}
	
	class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Cancelling the countdown keeps the icon from collapsing while it is being
				// touched.
				if (hideTimer != null) {
					hideTimer.cancel();
				}
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				posX = event.getRawX();
				posY = event.getRawY();
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				// A press on a collapsed arrow brings back the full icon.
				setIconHidden(false);
				break;

			case MotionEvent.ACTION_UP:
				if (isTapGesture(v)) {
					// onTouch returns true and so consumes the events, which means a tap has to
					// trigger ClickListener explicitly.
					floatView.performClick();
				} else {
					// 吸附到左右边缘
					if (isOnRightHalf()) {
						// posX is the last raw touch X at this point; with a width of 1080, a
						// release at 700 snaps to 1080 and a release at 500 snaps to 0.
						posX = screenWidth;
					} else {
						posX = 0;
					}
					moveTo(posX, layoutParams.y);
					if (hideTimer != null) {
						hideTimer.start();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				posX = event.getRawX();
				posY = event.getRawY();
				// Example: pressed 20 px into the icon, a raw X of 300 puts the window's left edge
				// at 280.
				moveTo(posX - touchOffsetX, posY - touchOffsetY);

				break;

			default:
				break;
			}

			return true;
		}
	}

}
