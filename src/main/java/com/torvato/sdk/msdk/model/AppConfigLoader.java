/*
 * Reads the app config file named by configFile into an MAppBean and stores the same values in
 * GameInfo. It checks the required entries in a fixed order and shows a toast for the first
 * missing one. The checks only warn, so the values are stored and the bean is returned even when
 * some are empty. Null is returned only when the file cannot be read.
 */
package com.torvato.sdk.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MAppBean;

import java.util.Properties;

/**
 * 应用配置文件读取
 */
public class AppConfigLoader {
	public static String configFile = StringDecoder.decode("");

	public static MAppBean loadAppConfig(Context context) {
		MAppBean mAppBean = new MAppBean();
		Properties properties = CommonUtil.readProperties(context, configFile);
		if (properties != null) {
			String gameId = properties.getProperty(StringDecoder.decode(""));
			String gamePid = properties.getProperty(StringDecoder.decode(""));
			String gameMid = properties.getProperty(StringDecoder.decode(""));
			String gamePMid = properties.getProperty(StringDecoder.decode(""));
			String sdkVersion = properties.getProperty(StringDecoder.decode(""));
			String isDebug = properties.getProperty(StringDecoder.decode(""));
			// The else-if chain reports only the first missing entry, even when several are
			// absent.
			if (TextUtils.isEmpty(gameId)) {
				showToast(context, StringDecoder.decode(""));
			} else if (TextUtils.isEmpty(gamePid)) {
				showToast(context, StringDecoder.decode(""));
			} else if (TextUtils.isEmpty(gameMid)) {
				showToast(context, StringDecoder.decode(""));
			} else if (TextUtils.isEmpty(gamePMid)) {
				showToast(context, StringDecoder.decode(""));
			} else if (TextUtils.isEmpty(sdkVersion)) {
				showToast(context, StringDecoder.decode(""));
			} else {
				// A missing debug entry is replaced by a decoded default. When it is present, the
				// SDK version is compared with a decoded constant, so the mismatch toast can
				// appear only when the debug entry exists.
				if (TextUtils.isEmpty(isDebug)) {
					isDebug = StringDecoder.decode("");
				} else {
					if (!StringDecoder.decode("").equals(sdkVersion)) {
						showToast(context, StringDecoder.decode(""));
					}
				}
			}
			// Runs whatever the validation result was, so empty or null values can be persisted.
			GameInfo.setGameId(context, gameId);
			GameInfo.setGamePid(context, gamePid);
			GameInfo.setGameMid(context, gameMid);
			GameInfo.setGamePMid(context, gamePMid);
			GameInfo.setSdkVersion(context, sdkVersion);

			mAppBean.setGid(gameId);
			mAppBean.setPid(gamePid);
			mAppBean.setMid(gameMid);
			mAppBean.setSdkVer(sdkVersion);
			// Debug is true only when the entry equals the decoded constant. gamePMid goes to
			// GameInfo but not into the bean.
			mAppBean.setDebug(StringDecoder.decode("").equals(isDebug));

			return mAppBean;
		}
		return null;
	}

	/**
	 * Toast.makeText needs a thread with a Looper, so this is normally called from the main
	 * thread.
	 */
	public static void showToast(Context context, String hintStr) {
		Toast.makeText(context, hintStr, Toast.LENGTH_SHORT).show();
	}
}
