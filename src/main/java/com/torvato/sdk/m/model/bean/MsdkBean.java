/*
 * Builds and holds the SDK and game settings read from a Properties object. The static inflactBean
 * factory looks up each key and keeps the field's default when the value is missing or empty.
 * Otherwise it parses numbers with string2Int, passes the five credential strings through unzip,
 * and copies the rest unchanged. It then keeps the whole Properties so getPropValue and
 * getPropOrigialValue can serve keys that have no dedicated field. The fields are public, so
 * callers can also change them directly without the setters.
 */
package com.torvato.sdk.m.model.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.mobile.utils.SdkEntry;

import java.util.Properties;

public class MsdkBean {
	// 原始文件获取保存
	public Properties properties;

	/**
	 * These initial values match the fallbacks in inflactBean, so a key that is missing gives the
	 * same result as a bean that was never inflated.
	 */
	public int sdk = 102;
	public int sdkId = 0;
	public int showSplash = 1;// 0不显示闪屏，1显示闪屏
	public int showExit = 1;
	/**
	 * Used as a flag rather than a duration: SdkConfigLoader turns push delay on only when this
	 * equals 1, and the six-hour length lives in MConfigManager.
	 */
	public int pushDelay = 1;//默认延迟6小时推送
	public int debug = 0;

	/**
	 * inflactBean replaces these with either the transformed property value or the same decoded
	 * fallback.
	 */
	public String mAppId = StringDecoder.decode("");
	public String mAppKey = StringDecoder.decode("");
	public String mPayId = StringDecoder.decode("");
	public String mPayKey = StringDecoder.decode("");
	public String mRefer = StringDecoder.decode("");

	/**
	 * Null on a fresh bean until inflactBean sets it, and toString then appends the text "null".
	 */
	public String gameId;
	public String gameName;
	public int gameRate = 10;
	public int gameLand = 1;//默认横屏
	public int gameFinal = 1;

	/**
	 * Copied from the properties as raw strings, with no parsing or transformation.
	 */
	public String extra1;
	public String extra2;
	public String extra3;
	public String extra4;
	public String extra5;
	public String extra6;
	public String extra7;
	public String extra8;
	public String extra9;
	public String extra10;

	/**
	 * Trims surrounding whitespace before parsing, so " 12 " gives 12. Non-numeric text or a value
	 * outside the int range throws NumberFormatException, and a null argument throws
	 * NullPointerException.
	 */
	public static int string2Int(String value) {
		return Integer.parseInt(value.trim());
	}

	/**
	 * Returns true only for null or zero length. A value of "  " counts as present, reaches
	 * string2Int and fails after trimming.
	 */
	public static boolean isTextEmpty(String value) {
		return TextUtils.isEmpty(value);
	}
	
	/**
	 * The context argument is unused; the result comes entirely from SdkEntry.combineStrings
	 * applied to src and a decoded second argument.
	 */
	public static String unzip(Context context, String src) {
		return SdkEntry.combineStrings(src, StringDecoder.decode(""));
	}

	/**
	 * Returns null when the key is absent, which is the case isTextEmpty treats as "use the
	 * default".
	 */
	public static String getValue(Properties prop, String key) {
		return prop.getProperty(key);
	}

	/**
	 * Returns null for a null prop after logging a warning, so callers must handle null, as
	 * SdkConfigLoader does. Each setting reads its key twice: once to test for emptiness and once
	 * for the value. An exception from string2Int escapes the method, so one bad numeric entry
	 * loses the whole bean.
	 */
	public static MsdkBean inflactBean(Context context, Properties prop) {
		MsdkBean mMsdkBean = null;
		if (null != prop) {
			mMsdkBean = new MsdkBean();

			// For example, a value of "7" gives sdk 7, a missing key gives 102, and "abc" throws
			// before any later setting is read.
			int sdk = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 102 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setSdk(sdk);
			
			int debug = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 0 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setDebug(debug);
			
			int sdkId = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 0 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setSdkId(sdkId);

			int showSplash = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 1 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setShowSplash(showSplash);

			int showExit = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 1 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setShowExit(showExit);
			
			int pushDelay = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 1 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setPushDelay(pushDelay);

			// 联运key 解密
			String mAppId = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : unzip(context, getValue(prop, StringDecoder.decode("")));
			// The credential values above and below are passed through unzip instead of being
			// stored raw. An empty value is not transformed and gets the decoded fallback instead.
			mMsdkBean.setmAppId(mAppId);
			
			String mAppKey = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : unzip(context, getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setmAppKey(mAppKey);
			
			String mPayId = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : unzip(context, getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setmPayId(mPayId);
			
			String mPayKey = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : unzip(context, getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setmPayKey(mPayKey);
			
			String mRefer = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : unzip(context, getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setmRefer(mRefer);

			// game config
			String gameId = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			// Game id and name are stored exactly as read, with no trimming.
			mMsdkBean.setGameId(gameId);
			
			String gameName = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setGameName(gameName);
			
			// Parsed like the other numbers: a missing key gives 10, and " 30 " gives 30.
			int gameRate = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 10 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setGameRate(gameRate);
			
			int gameLand = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 1 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setGameLand(gameLand);
			
			int gameFinal = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? 1 : string2Int(getValue(prop, StringDecoder.decode("")));
			mMsdkBean.setGameFinal(gameFinal);
			
			// extra
			String extra1 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			// Each extra value follows the same rule: a present value is copied unchanged, and a
			// missing one gets the decoded fallback.
			mMsdkBean.setExtra1(extra1);
			
			String extra2 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra2(extra2);
			
			String extra3 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra3(extra3);
			
			String extra4 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra4(extra4);
			
			String extra5 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra5(extra5);
			
			String extra6 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra6(extra6);
			
			String extra7 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra7(extra7);
			
			String extra8 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra8(extra8);
			
			String extra9 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra9(extra9);
			
			String extra10 = isTextEmpty(getValue(prop, StringDecoder.decode(""))) ? StringDecoder.decode("") : getValue(prop, StringDecoder.decode(""));
			mMsdkBean.setExtra10(extra10);

			// This is reached only if every parse above succeeded, so a bean is never returned
			// without its source properties.
			mMsdkBean.properties = prop;
		} else {
			Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return mMsdkBean;
	}

	public int getSdk() {
		return sdk;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}

	public int getSdkId() {
		return sdkId;
	}

	public void setSdkId(int sdkId) {
		this.sdkId = sdkId;
	}

	public int getShowSplash() {
		return showSplash;
	}

	public void setShowSplash(int showSplash) {
		this.showSplash = showSplash;
	}

	public int getShowExit() {
		return showExit;
	}

	public void setShowExit(int showExit) {
		this.showExit = showExit;
	}
	
	public int getPushDelay() {
		return pushDelay;
	}

	public void setPushDelay(int pushDelay) {
		this.pushDelay = pushDelay;
	}

	public String getmAppId() {
		return mAppId;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}

	public String getmPayId() {
		return mPayId;
	}

	public void setmPayId(String mPayId) {
		this.mPayId = mPayId;
	}

	public String getmPayKey() {
		return mPayKey;
	}

	public void setmPayKey(String mPayKey) {
		this.mPayKey = mPayKey;
	}

	public String getmRefer() {
		return mRefer;
	}

	public void setmRefer(String mRefer) {
		this.mRefer = mRefer;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getGameRate() {
		return gameRate;
	}

	public void setGameRate(int gameRate) {
		this.gameRate = gameRate;
	}

	public int getGameLand() {
		return gameLand;
	}

	public void setGameLand(int gameLand) {
		this.gameLand = gameLand;
	}

	public int getGameFinal() {
		return gameFinal;
	}

	public void setGameFinal(int gameFinal) {
		this.gameFinal = gameFinal;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}
	
	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}
	
	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}
	
	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	/**
	 * True only for exactly 1; any other stored value, such as 0 or 2, counts as no splash.
	 */
	public boolean isShowSplash() {
		return showSplash == 1;
	}

	@Override
	public String toString() {
		// Appends a decoded label before each value, in field order. The debug field is not
		// included, and a closing decoded piece is added last.
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append(StringDecoder.decode("")).append(sdk);
		sbBuilder.append(StringDecoder.decode("")).append(sdkId);
		sbBuilder.append(StringDecoder.decode("")).append(showSplash);
		sbBuilder.append(StringDecoder.decode("")).append(showExit);
		sbBuilder.append(StringDecoder.decode("")).append(pushDelay);
		
		sbBuilder.append(StringDecoder.decode("")).append(mAppId);
		sbBuilder.append(StringDecoder.decode("")).append(mAppKey);
		sbBuilder.append(StringDecoder.decode("")).append(mPayId);
		sbBuilder.append(StringDecoder.decode("")).append(mPayKey);
		sbBuilder.append(StringDecoder.decode("")).append(mRefer);

		sbBuilder.append(StringDecoder.decode("")).append(gameId);
		sbBuilder.append(StringDecoder.decode("")).append(gameName);
		sbBuilder.append(StringDecoder.decode("")).append(gameRate);
		sbBuilder.append(StringDecoder.decode("")).append(gameLand);
		sbBuilder.append(StringDecoder.decode("")).append(gameFinal);

		sbBuilder.append(StringDecoder.decode("")).append(extra1);
		sbBuilder.append(StringDecoder.decode("")).append(extra2);
		sbBuilder.append(StringDecoder.decode("")).append(extra3);
		sbBuilder.append(StringDecoder.decode("")).append(extra4);
		sbBuilder.append(StringDecoder.decode("")).append(extra5);
		sbBuilder.append(StringDecoder.decode("")).append(extra6);
		sbBuilder.append(StringDecoder.decode("")).append(extra7);
		sbBuilder.append(StringDecoder.decode("")).append(extra8);
		sbBuilder.append(StringDecoder.decode("")).append(extra9);
		sbBuilder.append(StringDecoder.decode("")).append(extra10);
		sbBuilder.append(StringDecoder.decode(""));

		return sbBuilder.toString();
	}

	/**
	 * The key must be present in the table itself; when it is, the raw value goes through the same
	 * combineStrings transform as unzip. Otherwise the decoded fallback is returned.
	 */
	public String getPropValue(String key) {
		if (properties != null && properties.containsKey(key)) {
			return SdkEntry.combineStrings(properties.getProperty(key), StringDecoder.decode(""));
		}
		
		return StringDecoder.decode("");
	}

	/**
	 * Same lookup as getPropValue but returns the stored value without transformation.
	 */
	public String getPropOrigialValue(String key) {
		if (properties != null && properties.containsKey(key)) {
			return properties.getProperty(key);
		}

		return StringDecoder.decode("");
	}
}
