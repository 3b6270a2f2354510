/*
 * Handles a tap on a row of a saved-account drop-down. The constructor sets exactly one of the two
 * page fields. The tap copies the account at that position into that page and closes its popup.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

import com.torvato.sdk.confuse.db.AccountInfo;

/**
 * Picks a saved account from the drop-down of {@link AccountPage} or {@link AccountLoginPage}.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountPage page;
    final AccountLoginPage loginPage;

    AccountItemClickListener(AccountPage page) {
        this.page = page;
        this.loginPage = null;
    }

    AccountItemClickListener(AccountLoginPage loginPage) {
        this.page = null;
        this.loginPage = loginPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the page's accountList, so the list must match the adapter's rows.
        // AccountPage only gets the visible name. AccountLoginPage also keeps the user name and
        // password for its login.
        if (page != null) {
            page.accountInput.setText(page.accountList.get(position).getAccount());
            page.popupWindow.dismiss();
            return;
        }
        AccountInfo account = loginPage.accountList.get(position);
        loginPage.userName = account.getUserName();
        loginPage.vName = account.getUserVname();
        loginPage.password = account.getPassword();
        loginPage.accountInput.setText(loginPage.vName);
        loginPage.popupWindow.dismiss();
    }
}
