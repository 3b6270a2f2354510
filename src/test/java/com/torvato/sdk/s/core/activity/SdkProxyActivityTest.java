package com.torvato.sdk.s.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torvato.sdk.confuse.action.ActivityAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SdkProxyActivityTest {
    @Test
    public void userCentreStartsTheProxyWithItsTag() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityAction(host).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SdkProxyActivity.CODE_ACTIVITY_REQUEST, started.requestCode);
        SdkProxyActivity proxy = Robolectric.buildActivity(SdkProxyActivity.class, started.intent).setup().get();
        Field tag = SdkProxyActivity.class.getDeclaredField("proxyTag");
        tag.setAccessible(true);
        assertEquals(SdkProxyActivity.TAG_UCENTER, tag.get(proxy));
        assertFalse(proxy.isFinishing());
    }
}
