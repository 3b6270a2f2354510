/*
 * Confirms that showing MoneySelectDialog fails with Resources.NotFoundException. Walking the
 * stack trace to the first SDK frame shows the failure comes from the dialog's own onCreate.
 */
package com.torvato.sdk.mobile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneySelectDialogTest {

    @Test
    public void amountDialogStopsOnItsHiddenLayout() {
        // show() is expected to throw before the dialog appears, so fail only runs if it opens.
        MoneySelectDialog dialog = new MoneySelectDialog(Robolectric.buildActivity(Activity.class).setup().get());
        try {
            dialog.show();
            fail("the dialog opened");
        } catch (Resources.NotFoundException e) { // its hidden layout name gives id 0
            // Frames from Android and Robolectric come first and are skipped; only the first SDK
            // frame is checked.
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().startsWith("com.torvato.sdk.")) {
                    assertEquals("com.torvato.sdk.mobile.views.MoneySelectDialog.onCreate",
                            el.getClassName() + "." + el.getMethodName());
                    return;
                }
            }
            fail("no SDK frame");
        }
    }
}
