/*
 * Reads the SDK properties file named by configFile and inflates an MsdkBean from it. If the file
 * gives no properties, it builds a default bean instead. On every call it copies the bean's
 * push-delay flag into MConfigManager before returning the bean.
 */
package com.torvato.sdk.msdk.model;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.model.bean.MsdkBean;

import java.util.Properties;

public class SdkConfigLoader {
	public static String configFile = StringDecoder.decode("");

	public static MsdkBean loadSdkConfig(Context context) {
		Properties properties = CommonUtil.readProperties(context, configFile);
		MsdkBean mMsdkBean = MsdkBean.inflactBean(context, properties);
		if(null==mMsdkBean)
		{
			// These setters repeat the field defaults, so the fallback bean matches what a plain
			// constructor already gives.
			mMsdkBean = new MsdkBean();
			mMsdkBean.setSdk(102);
			mMsdkBean.setShowSplash(1);
			mMsdkBean.setShowExit(1);
		}
		// Only exactly 1 turns push delay on; any other value, such as 0 or 6, stores false.
		if (1 == mMsdkBean.getPushDelay()) {
			MConfigManager.setIsPushDelay(context, true);
		} else {
			MConfigManager.setIsPushDelay(context, false);
		}
		return mMsdkBean;
	}
}
