/*
 * Keeps the floating window's preferences in a private SharedPreferences file: icon position,
 * whether the window is enabled, whether each menu row is shown, and a guide-seen mark. Each
 * setter puts one value and commits at once, so another instance or a later launch reads it back.
 * Getters return -1 for a position that was never saved and true for a flag that was never saved.
 */
package com.torvato.sdk.app.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvato.open.utils.StringDecoder;

/**
 * 悬浮窗口的用户设置
 */
public class FloatSettings {

	private final String keyFloatFlag = StringDecoder.decode("");
	private String keyGuideShown = StringDecoder.decode("");
	private String keyPositionX = StringDecoder.decode("");
	private String keyPositionY = StringDecoder.decode("");

	private final String keyServiceMenu = StringDecoder.decode("");
	private final String keyAccountMenu = StringDecoder.decode("");
	private final String keyFeedbackMenu = StringDecoder.decode("");
	private final String keyMarkGuide = StringDecoder.decode("");
	private final String keyReserved1 = StringDecoder.decode("");
	private final String keyReserved2 = StringDecoder.decode("");
	private final String keyReserved3 = StringDecoder.decode("");
	private final String keyReserved4 = StringDecoder.decode("");

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private Context context;

	/**
	 * MODE_PRIVATE limits the file to this app. The one editor created here is reused by every
	 * setter.
	 */
	public FloatSettings(Context context) {
		this.context = context;
		preferences = this.context.getSharedPreferences(StringDecoder.decode(""),
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * moveTo calls this together with setPositionY on every drag move, so each move event costs
	 * two synchronous commits.
	 */
	public void setPositionX(float x) {
		editor.putFloat(keyPositionX, x);
		editor.commit();
	}

	public float getPositionX() {
		// The value -1 marks "never saved"; addFloatView treats any negative value as unset and
		// falls back to the configured anchor.
		return preferences.getFloat(keyPositionX, -1);
	}

	public float getPositionY() {
		return preferences.getFloat(keyPositionY, -1);
	}

	/**
	 * Defaults to true, so the window stays enabled until false is stored; activate reads this.
	 */
	public boolean getFloatEnabled() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public void setGiftMenuShown(boolean show) {
		editor.putBoolean(StringDecoder.decode(""), show);
		editor.commit();
	}

	public void setNoticeMenuShown(boolean show) {
		editor.putBoolean(StringDecoder.decode(""), show);
		editor.commit();
	}

	public void setCustomerMenuShown(boolean show) {
		editor.putBoolean(StringDecoder.decode(""), show);
		editor.commit();
	}

	public boolean getServiceMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public boolean getAccountMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public boolean getFeedbackMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public void markGuideShown() {
		editor.putBoolean(keyGuideShown, true);
		editor.commit();
	}

	public void setPositionY(float y) {
		editor.putFloat(keyPositionY, y);
		editor.commit();
	}

	public void setAccountMenuShown(boolean shown) {
		editor.putBoolean(StringDecoder.decode(""), shown);
		editor.commit();
	}

	public void setFeedbackMenuShown(boolean shown) {
		editor.putBoolean(StringDecoder.decode(""), shown);
		editor.commit();
	}

	/**
	 * Commits the shared editor without putting anything, so it writes only edits that were put
	 * earlier and not yet committed.
	 */
	public void saveSettings() {
		editor.commit();
	}

	public boolean getGiftMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public boolean getNoticeMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public boolean getCustomerMenuShown() {
		return preferences.getBoolean(StringDecoder.decode(""), true);
	}

	public void setFloatEnabled(boolean enabled) {
		editor.putBoolean(StringDecoder.decode(""), enabled);
		editor.commit();
	}

	public void setServiceMenuShown(boolean shown) {
		editor.putBoolean(StringDecoder.decode(""), shown);
		editor.commit();
	}

}
