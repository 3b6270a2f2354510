/*
 * Account-and-password login page built on BasePage. onInit binds the views and then creates the
 * ApiClient, and every click handler and onShow need that client, so onInit must come first.
 * bindViews loads saved accounts from AccountDatabase and keeps only those with an empty phone
 * value. The kept accounts feed a dropdown that is built on first use, and the first one prefills
 * the account field. The login button validates the input and calls sendRaw with
 * AccountLoginCallback. The send-code button starts a countdown and calls sendWithSession, whose
 * result passes through AccountVerifyCallback and then AccountCallback.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountPage extends BasePage {
    /**
     * Filtered accounts built in bindViews, which the dropdown adapter wraps. The field is
     * package-visible for the listeners that receive this page.
     */
    List<AccountInfo> accountList;
    /**
     * Created in bindViews only when the send-code button is visible; the HTTP callbacks reset it
     * when a request fails.
     */
    CountDownHelper countDown;

    private RelativeLayout backButton;
    private TextView sendCodeButton;
    private List<AccountInfo> savedAccounts;
    private AccountListAdapter adapter;
    private ApiClient apiClient;

    LoginContainer container;
    EditText accountInput;
    /**
     * Built by createDropdown on the first toggle click and reused after that.
     */
    PopupWindow popupWindow;
    private Button loginButton;
    private EditText passwordInput;
    ImageView clearAccountButton;
    private RelativeLayout anchorView;
    private ImageView pullButton;

    public AccountPage(Activity activity, String viewKey, LoginContainer loginContainer) {
        super(activity, viewKey);
        container = loginContainer;
    }

    /**
     * Builds the account popup. Its width is copied from anchorView at the moment of creation and
     * is not updated later.
     */
    private void createDropdown() {
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), getActivity()));
        // Item clicks go to AccountItemClickListener, which is given this page.
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        popupWindow = new PopupWindow(listView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With focus, outside touch and a background drawable set, the popup is dismissed by a
        // touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The adapter shows accountList, so only accounts without a phone value appear in the
        // popup.
        adapter = new AccountListAdapter(getActivity(), accountList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        // Each view is resolved at run time from a resource name and type through
        // CommonUtil.getResourcesID.
        this.anchorView = (RelativeLayout) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.backButton = (RelativeLayout) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.accountInput = (EditText) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.passwordInput = (EditText) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.pullButton = (ImageView) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.loginButton = (Button) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.clearAccountButton = (ImageView) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
        this.sendCodeButton = (TextView) this.findView(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));

        // The countdown is created once, and only if the send-code button is visible, with the
        // value 60 passed to CountDownHelper.
        if (this.sendCodeButton.getVisibility() == View.VISIBLE && this.countDown == null) {
            this.countDown = new CountDownHelper(this.sendCodeButton, 60, this.getActivity());
        }
        this.accountInput.setOnFocusChangeListener(new LoginInputFocusListener(this));
        this.backButton.setOnClickListener(new CloseListener());
        this.clearAccountButton.setOnClickListener(new ClearAccountListener());
        this.loginButton.setOnClickListener(new LoginListener());
        this.sendCodeButton.setOnClickListener(new SendCodeListener());
        this.pullButton.setOnClickListener(new DropdownToggleListener());
        // Saved accounts are reloaded from AccountDatabase each time bindViews runs.
        savedAccounts = new AccountDatabase(this.getActivity()).getAccounts(this.getActivity());
        accountList = new ArrayList<>();
        // Only accounts without a value in getPhone() are offered here.
        if (savedAccounts != null) {
            for (int i = 0; i < savedAccounts.size(); i++) {
                if (TextUtils.isEmpty(savedAccounts.get(i).getPhone())) {
                    accountList.add(savedAccounts.get(i));
                }
            }
        }
        // Prefills the first kept account. Example: saved a (phone set), b (no phone), c (no
        // phone) gives [b, c], so b is prefilled.
        if (accountList != null && accountList.size() > 0) {
            accountInput.setText(accountList.get(0).getAccount());
        }
    }

    /**
     * Checks the account first and then the password. For the first empty one it shows a toast and
     * returns without a request; otherwise it sends both, with a uid taken from a string resource,
     * through sendRaw and AccountLoginCallback.
     */
    public void login(String accountId, String password) {
        String uid = CommonUtil.getStringByName(IiCc.ee(""), getActivity());

        if (TextUtils.isEmpty(accountId)) {
            showToast(CommonUtil.getStringByName(IiCc.ee(""), getActivity()));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName(IiCc.ee(""), getActivity()));
            return;
        }

        apiClient.sendRaw(accountId, password, new AccountLoginCallback(this), false, uid);
    }

    @Override
    protected View createContentView() {
        // The layout is resolved by name, like the views in bindViews.
        return inflate(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), getActivity()));
    }

    @Override
    protected void onInit() {
        this.bindViews();
        apiClient = new ApiClient(this.getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        // A run id is reported through the client each time the page is shown.
        apiClient.reportRunId(IiCc.ee(""));
    }

    /**
     * Sends a code request for the typed account. Unlike LoginListener, it does not trim the text.
     */
    class SendCodeListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while the page is busy; the login and dropdown listeners use the
            // same guard.
            if (isBusy()) return;
            String accountId = accountInput.getText().toString();
            if (TextUtils.isEmpty(accountId)) {
                showToast(CommonUtil.getStringByName(IiCc.ee(""), getActivity()));
                return;
            }
            CommonUtil.hideSystemKeyBoard(getActivity(), view);
            // The countdown starts before the request; AccountVerifyCallback or AccountCallback
            // resets it if the request fails.
            countDown.start();
            // The listener itself is handed over, so the callbacks reach this page through
            // getPage.
            apiClient.sendWithSession(accountId, IiCc.ee(""), IiCc.ee(""), new AccountVerifyCallback(this), true);
        }

        // Gives the HTTP callbacks access to the enclosing page.
        AccountPage getPage() {
            return AccountPage.this;
        }
    }

    class LoginListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (isBusy()) return;
            // Trimming means " bob " logs in as "bob", and whitespace-only input counts as empty
            // in login.
            String accountId = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            login(accountId, password);
        }
    }

    class ClearAccountListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            accountInput.setText(IiCc.ee(""));
        }
    }

    class DropdownToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (isBusy()) return;
            // The first click builds the popup and shows it under anchorView; later clicks
            // alternate between showing and dismissing.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(anchorView);
                } else {
                    popupWindow.dismiss();
                }
            } else {
                createDropdown();
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(anchorView);
                } else {
                    popupWindow.dismiss();
                }
            }
        }
    }

    class CloseListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Back leaves this page for the container's quick login page.
            container.showQuickLoginPage();
        }
    }

}
