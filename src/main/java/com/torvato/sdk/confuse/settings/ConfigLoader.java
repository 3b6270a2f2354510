/*
 * Reads the properties file named by configFileName and copies its values into GameInfo and
 * SdkPreferences. Empty id and version values only raise a toast and are still stored as read. The
 * float position, player name and nickname fall back to decoded defaults when empty. When
 * readProperties returns null nothing is stored.
 */
package com.torvato.sdk.confuse.settings;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ToastUtil;

import java.util.Properties;

/**
 * 配置加载器，读取本地配置文件
 */
public class ConfigLoader {
    /** 配置文件名称 */
    public static String configFileName = StringDecoder.decode("");

    /**
     * 加载本地配置文件到数据存储中
     */
    public static void loadConfig(Context context) {
        // A null result skips the whole load silently, with no toast and no defaults written.
        Properties properties = CommonUtil.readProperties(context, configFileName);
        if (properties != null) {
            String gameId = properties.getProperty(StringDecoder.decode(""));
            String gamePid = properties.getProperty(StringDecoder.decode(""));
            String gameMid = properties.getProperty(StringDecoder.decode(""));
            String gamePMid = properties.getProperty(StringDecoder.decode(""));
            String sdkVersion = properties.getProperty(StringDecoder.decode(""));
            String sdkFloatPosition =
                properties.getProperty(StringDecoder.decode(""));
            String playerName = properties.getProperty(StringDecoder.decode(""));
            String nickname = properties.getProperty(StringDecoder.decode(""));
            // Each check below only warns. A null or empty value still reaches its GameInfo
            // setter, and several missing keys produce several toasts in a row.
            if (TextUtils.isEmpty(gameId)) {
                ToastUtil.showToast(context, StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(gamePid)) {
                ToastUtil.showToast(context, StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(gameMid)) {
                ToastUtil.showToast(context, StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(gamePMid)) {
                ToastUtil.showToast(context, StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(sdkVersion)) {
                ToastUtil.showToast(context, StringDecoder.decode(""));
            }
            // Unlike the ids, an empty position is replaced with a decoded default before it is
            // parsed.
            String position;
            if (TextUtils.isEmpty(sdkFloatPosition)) {
                position =
                    StringDecoder.decode("");
            } else {
                position = sdkFloatPosition;
            }
            if (TextUtils.isEmpty(playerName)) {
                playerName =
                    StringDecoder.decode("");
            }
            if (TextUtils.isEmpty(nickname)) {
                nickname =
                    StringDecoder.decode("");
            }
            GameInfo.setGameId(context, gameId);
            GameInfo.setGamePid(context, gamePid);
            GameInfo.setGameMid(context, gameMid);
            GameInfo.setGamePMid(context, gamePMid);
            GameInfo.setSdkVersion(context, sdkVersion);
            // parseInt throws NumberFormatException for a string that is not an integer. The
            // exception leaves loadConfig, so the ids and version above are already saved while
            // the position, player name and nickname are not.
            GameInfo.setSdkFloatPosition(context, Integer.parseInt(position));
            SdkPreferences.setPlayerNameUnused(context, playerName);
            SdkPreferences.setNicknameUnused(context, nickname);
        }
    }
}
