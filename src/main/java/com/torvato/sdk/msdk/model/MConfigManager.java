/*
 * Static get/set pairs over DataStore, each tied to a decoded storage key, for SDK state such as
 * push delay, role creation times and the new login and pay flags. Each getter supplies its own
 * default when nothing is stored. The login and pay setters also forward their value to the
 * inherited setSdkSpecial, so the last of those setters to run decides the value it last received.
 * Because it extends GameInfo, the GameInfo static setters can also be reached through this class.
 */
package com.torvato.sdk.msdk.model;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;

/**
 * SDK 配置状态的读写
 */
public class MConfigManager extends GameInfo {

	public static final String SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN = StringDecoder.decode("");
	/**
	 * 是否延时推送
	 */
	public static final String SDK_PUSH_DELAY_STATE = StringDecoder.decode("");

	public static final String SDK_PUSH_DELAY_TIME = StringDecoder.decode("");
	/**
	 * 是否使用新登录流程
	 */
	public static final String SDK_IS_NEW_LOGIN = StringDecoder.decode("");
	/**
	 * 是否使用新支付流程
	 */
	public static final String SDK_IS_NEW_PAY = StringDecoder.decode("");

	/**
	 * The caller's name is used directly as the storage key, with no prefix added.
	 */
	public static String getRoleCreateTimeByName(Context context, String name) {
		return DataStore.getStringData(context, name, StringDecoder.decode(""));
	}

	public static void setRoleCreateTimeByName(Context context, String name, String time) {
		DataStore.setStringData(context, name, time);
	}

	public static boolean getUpdateStartState(Context context, String name) {
		return DataStore.getBooleanData(context, name, false);
	}

	public static void setUpdateStartState(Context context, String name, boolean isStart) {
		DataStore.setBooleanData(context, name, isStart);
	}

	public static long getPushDelayTime(Context context) {
		// The default is 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours. This product fits
		// in an int before it is widened to long.
		return DataStore.getLongData(context, SDK_PUSH_DELAY_TIME, 6 * 60 * 60 * 1000);
	}

	public static void setPushDelayTime(Context context, long delayTime) {
		DataStore.setLongData(context, SDK_PUSH_DELAY_TIME, delayTime);
	}

	public static boolean getIsPushDelay(Context context) {
		// Defaults to true, so delay counts as on until something stores false; SdkConfigLoader
		// writes this flag on every load.
		return DataStore.getBooleanData(context, SDK_PUSH_DELAY_STATE, true);
	}

	public static void setIsPushDelay(Context context, boolean bPush) {
		DataStore.setBooleanData(context, SDK_PUSH_DELAY_STATE, bPush);
	}

	public static boolean getIsNewLogin(Context context) {
		return DataStore.getBooleanData(context, SDK_IS_NEW_LOGIN, false);
	}

	public static void setIsNewLogin(Context context, boolean bNew) {
		DataStore.setBooleanData(context, SDK_IS_NEW_LOGIN, bNew);
		// The flag is stored first and then passed to setSdkSpecial.
		setSdkSpecial(context, bNew);
	}
	
	public static boolean getIsNewLoginAfterChannel(Context context) {
		return DataStore.getBooleanData(context, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, false);
	}

	public static void setIsNewLoginAfterChannel(Context context, boolean bNew) {
		DataStore.setBooleanData(context, SDK_IS_NEW_LOGIN_AFTER_CCHLOGIN, bNew);
		setSdkSpecial(context, bNew);
	}

	public static boolean getIsNewPay(Context context) {
		return DataStore.getBooleanData(context, SDK_IS_NEW_PAY, false);
	}

	public static void setIsNewPay(Context context, boolean bNew) {
		// This setter runs the steps in the opposite order: setSdkSpecial first, then the stored
		// flag.
		setSdkSpecial(context, bNew);
		DataStore.setBooleanData(context, SDK_IS_NEW_PAY, bNew);
	}

}
