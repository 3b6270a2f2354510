/*
 * Amount entry dialog. onCreate looks up its theme, layout, input field and two buttons by
 * resource name at run time, and wires each button to a listener that is given this dialog. The
 * caller supplies a MoneyCallback through setCallback; back presses and outside touches do not
 * close the dialog.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torvato.open.utils.StringDecoder;

/****
 * 金额选择对话框
 */
public class MoneySelectDialog extends Dialog {
    EditText amountInput;
    Context context;

    private Button confirmButton;
    private Button cancelButton;

    /**
     * Null until setCallback is called.
     */
    MoneyCallback callback;

    public MoneySelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are found by name, so renaming one in the layout or theme breaks this lookup
        // at run time, not at compile time.
        getContext().setTheme(getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
        setContentView(getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
        amountInput = (EditText) findViewById(getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
        confirmButton = (Button) findViewById(getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
        cancelButton = (Button) findViewById(getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
        confirmButton.setOnClickListener(new MoneyConfirmListener(this));
        cancelButton.setOnClickListener(new MoneyCancelListener(this));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCallback(MoneyCallback callback) {
        this.callback = callback;
    }

    /**
     * getIdentifier returns 0 when the app package has no resource with that name and type.
     */
    public int getResourceId(Context context, String resName, String resType) {
        return context.getResources().getIdentifier(resName, resType,
                context.getPackageName());
    }

    public interface MoneyCallback {
        void onConfirm(String amount);

        void onCancel();
    }
}
