package com.torvato.sdk.mobile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoneySelectDialogTest {

    @Test
    public void amountDialogStopsOnItsLayoutAndItsButtonsAnswerTheMoneyCallback() {
        final List<String> heard = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoneySelectDialog dialog = new MoneySelectDialog(activity);
        dialog.setCallback(new MoneySelectDialog.MoneyCallback() {
            @Override public void onConfirm(String amount) { heard.add("amount " + amount); }
            @Override public void onCancel() { heard.add("cancel"); }
        });
        try {
            dialog.show();
            fail("the dialog opened");
        } catch (Resources.NotFoundException e) { // its hidden layout name gives id 0
            StackTraceElement at = null;
            for (StackTraceElement el : e.getStackTrace()) {
                if (at == null && el.getClassName().startsWith("com.torvato.sdk")) {
                    at = el;
                }
            }
            assertEquals("MoneySelectDialog.java:32", at.getFileName() + ":" + at.getLineNumber());
        }

        // the buttons behind the layout, with the amount typed in its field
        dialog.amountInput = new EditText(activity);
        dialog.amountInput.setText("30");
        new MoneyConfirmListener(dialog).onClick(null);
        new MoneyCancelListener(dialog).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[amount 30, cancel]", heard.toString());
    }
}
