package com.torvato.sdk.msdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvato.sdk.m.model.bean.MsdkBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

/** The SDK config's defaults: no config file, an empty one, and set values (every hidden key is ""). */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigLoaderTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingOrEmptyConfigGivesTheDefaults() {
        MsdkBean loaded = SdkConfigLoader.loadSdkConfig(context); // the hidden file name finds no file
        assertEquals(102, loaded.getSdk());
        assertTrue(loaded.isShowSplash());
        assertEquals(1, loaded.getShowExit());
        assertEquals(0, loaded.getSdkId());
        assertEquals(1, loaded.getPushDelay());
        assertTrue(MConfigManager.getIsPushDelay(context));
        assertNull(MsdkBean.inflactBean(context, null));

        MsdkBean empty = MsdkBean.inflactBean(context, new Properties());
        assertEquals(102, empty.getSdk());
        assertEquals(0, empty.getDebug());
        assertEquals(10, empty.getGameRate());
        assertEquals(1, empty.getGameLand());
        assertEquals(1, empty.getGameFinal());
        assertEquals("", empty.getmAppKey());
        assertEquals("", empty.getExtra10());
        assertEquals("", empty.getPropValue("missing"));
    }

    @Test
    public void setValuesReplaceTheDefaults() {
        Properties props = new Properties();
        props.setProperty("", "0");
        MsdkBean bean = MsdkBean.inflactBean(context, props);
        assertEquals(0, bean.getSdk());
        assertFalse(bean.isShowSplash());
        assertEquals(0, bean.getGameRate());
        assertEquals("0", bean.getGameId());
        assertEquals("0", bean.getExtra1());
        assertEquals("0", bean.getPropOrigialValue(""));
        props.setProperty("", "x");
        try {
            MsdkBean.inflactBean(context, props);
            throw new AssertionError("a number field took a non-number");
        } catch (NumberFormatException expected) {
            // the config's numbers are not checked: a bad one stops the load
        }
    }
}
