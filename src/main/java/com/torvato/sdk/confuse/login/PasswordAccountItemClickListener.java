package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

import com.torvato.sdk.confuse.db.AccountInfo;

/**
 * Picks a saved account from the drop-down of {@link PasswordLoginPage}: fills its name and password.
 */
class PasswordAccountItemClickListener implements AdapterView.OnItemClickListener {
    final PasswordLoginPage page;

    PasswordAccountItemClickListener(PasswordLoginPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountInfo account = page.validAccounts.get(position);
        page.accountInput.setText(account.getUserVname());
        page.passwordInput.setText(account.getPassword());
        page.popupWindow.dismiss();
    }
}
