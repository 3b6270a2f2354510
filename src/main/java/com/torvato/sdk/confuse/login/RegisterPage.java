/*
 * Two-step registration page. In step one, Next passes the trimmed account to checkPhone, which
 * records it in pendingAccount and sends it with AccountCheckCallback. Step two shows
 * accountLabel, a code field and a password field. Its send-code button uses the account field
 * through the RegisterVerifyCallback and RegisterCallback chain, and its register button validates
 * the input before calling sendCode with RegisterSubmitCallback. Back from step two restores step
 * one; back from step one opens the password login page. onInit creates apiClient, which the
 * handlers need, so it must run before any click.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.open.utils.IiCc;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.view.common.CountDownHelper;

public class RegisterPage extends BasePage {
    /**
     * Created once in bindViews for sendCodeButton; the verify callbacks reset it when a request
     * fails.
     */
    CountDownHelper countDown;
    View firstStepView;
    private EditText accountInput;
    /**
     * The account used in step two. SendCodeListener and RegisterListener read this
     * package-visible field, not accountInput.
     */
    String account;
    ImageView clearAccountButton;
    private Button nextButton;
    View secondStepView;
    TextView accountLabel;
    private RelativeLayout backButton;
    private TextView sendCodeButton;
    private EditText passwordInput;
    /**
     * Starts true and is flipped after every toggle click.
     */
    private boolean passwordVisible = true;
    private ImageView passwordToggle;
    private EditText codeInput;
    private Button registerButton;
    LoginContainer container;
    private ApiClient apiClient;
    /**
     * Holds the last id passed to checkPhone; it is set before the check request is sent.
     */
    private String pendingAccount;

    public RegisterPage(Activity activity, String viewKey, LoginContainer loginContainer) {
        super(activity, viewKey);
        this.container = loginContainer;
    }

    private void bindViews() {
        // resourceId resolves each view by name with one fixed resource type.
        this.backButton = (RelativeLayout) findView(this.resourceId(IiCc.ee("")));
        this.firstStepView = findView(this.resourceId(IiCc.ee("")));
        this.accountInput = (EditText) findView(this.resourceId(IiCc.ee("")));
        this.clearAccountButton = (ImageView) findView(this.resourceId(IiCc.ee("")));
        this.nextButton = (Button) findView(this.resourceId(IiCc.ee("")));
        this.secondStepView = findView(this.resourceId(IiCc.ee("")));
        this.accountLabel = (TextView) findView(this.resourceId(IiCc.ee("")));
        this.sendCodeButton = (TextView) findView(this.resourceId(IiCc.ee("")));
        this.codeInput = (EditText) findView(this.resourceId(IiCc.ee("")));
        this.passwordToggle = (ImageView) findView(this.resourceId(IiCc.ee("")));
        this.passwordInput = (EditText) findView(this.resourceId(IiCc.ee("")));
        this.registerButton = (Button) findView(this.resourceId(IiCc.ee("")));

        this.accountInput.setOnFocusChangeListener(new RegisterInputFocusListener(this));
        // The countdown is created only once, for sendCodeButton, with the value 60.
        if (this.countDown == null) {
            this.countDown = new CountDownHelper(this.sendCodeButton, 60, getActivity());
        }
        // The page opens on step one, with step two hidden.
        this.firstStepView.setVisibility(View.VISIBLE);
        this.secondStepView.setVisibility(View.GONE);
        this.backButton.setOnClickListener(new RegisterPage.BackListener());
        this.nextButton.setOnClickListener(new RegisterPage.PhoneNextListener());
        this.clearAccountButton.setOnClickListener(new RegisterPage.ClearPhoneListener());
        this.sendCodeButton.setOnClickListener(new RegisterPage.SendCodeListener());
        this.passwordToggle.setOnClickListener(new RegisterPage.PasswordToggleListener());
        this.registerButton.setOnClickListener(new RegisterPage.RegisterListener());
    }

    @Override
    protected View createContentView() {
        return this.inflate(CommonUtil.getResourcesID(IiCc.ee(""), IiCc.ee(""), this.getActivity()));
    }

    @Override
    protected void onInit() {
        // Unlike AccountPage, this calls super.onInit before binding the views.
        super.onInit();
        this.bindViews();
        this.apiClient = new ApiClient(this.getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        this.apiClient.reportRunId(IiCc.ee(""));
    }

    /**
     * Shorthand for CommonUtil.getResourcesID with a fixed type string.
     */
    private int resourceId(String name) {
        return CommonUtil.getResourcesID(name, IiCc.ee(""), this.getActivity());
    }

    /**
     * An empty id shows a toast and sends nothing. Otherwise the id is stored in pendingAccount
     * and sent for checking, and AccountCheckCallback is given this page to handle the reply.
     */
    private void checkPhone(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            this.showToast(IiCc.ee(""));
            return;
        }
        pendingAccount = accountId;
        apiClient.sendAccountId(accountId, new AccountCheckCallback(this));
    }

    /**
     * Runs the checks in order: account or password empty, code empty, account length 6 to 12,
     * password length 6 to 20. The first failing check shows a toast and returns. Example: account
     * "abcde" (5 characters) fails the length check even with a valid code, while "abcdef" with
     * password "secret1" (7 characters) passes.
     */
    private void registerAccount(String account, String password, String code) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            this.showToast(CommonUtil.getStringByName(IiCc.ee(""), this.getActivity()));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            this.showToast(CommonUtil.getStringByName(IiCc.ee(""), this.getActivity()));
            return;
        }
        if (account.length() < 6 || account.length() > 12) {
            this.showToast(CommonUtil.getStringByName(IiCc.ee(""), this.getActivity()));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            this.showToast(CommonUtil.getStringByName(IiCc.ee(""), this.getActivity()));
            return;
        }

        // The request is sent only when every check passes, and RegisterSubmitCallback is given
        // this page.
        this.apiClient.sendCode(account, password, code, new RegisterSubmitCallback(this), true);
    }

    class SendCodeListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (RegisterPage.this.isBusy()) {
                return;
            }
            // Tests the account field; text typed in accountInput is not read here.
            if (TextUtils.isEmpty(account)) {
                RegisterPage.this.showToast(CommonUtil.getStringByName(IiCc.ee(""), RegisterPage.this.getActivity()));
            } else {
                CommonUtil.hideSystemKeyBoard(RegisterPage.this.getActivity(), view);
                // The countdown starts before the request; RegisterVerifyCallback or
                // RegisterCallback resets it if the request fails.
                countDown.start();
                String source = IiCc.ee("");
                // The listener itself is handed over, so the callbacks reach the page through
                // getPage.
                apiClient.sendWithSession(account, source, IiCc.ee(""), new RegisterVerifyCallback(this), true);
            }
        }

        // Gives the HTTP callbacks access to the enclosing page.
        RegisterPage getPage() {
            return RegisterPage.this;
        }
    }

    class RegisterListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (RegisterPage.this.isBusy()) {
                return;
            }
            // Password and code are trimmed, while the account comes from the field as stored.
            String password = RegisterPage.this.passwordInput.getText().toString().trim();
            String code = RegisterPage.this.codeInput.getText().toString().trim();
            registerAccount(account, password, code);
        }
    }

    class PasswordToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // When passwordVisible is true the field is masked, and otherwise it shows plain text.
            // Because the flag flips afterwards, clicks alternate, starting with masking.
            if (passwordVisible) {
                RegisterPage.this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                RegisterPage.this.passwordToggle.setImageResource(RegisterPage.this.getDrawableId(IiCc.ee(""), IiCc.ee("")));
            } else {
                RegisterPage.this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                RegisterPage.this.passwordToggle.setImageResource(RegisterPage.this.getDrawableId(IiCc.ee(""), IiCc.ee("")));
            }
            passwordVisible = !passwordVisible;
        }
    }

    class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // From the second step go back to the first one, otherwise leave the page.
            if(secondStepView.getVisibility() == View.VISIBLE){
                secondStepView.setVisibility(View.GONE);
                // Clears the label, password and code so step two starts empty next time; the
                // account field keeps its value.
                accountLabel.setText(IiCc.ee(""));
                passwordInput.setText(IiCc.ee("") );
                codeInput.setText(IiCc.ee(""));
                firstStepView.setVisibility(View.VISIBLE);
                return;
            }
            // Only from step one does back leave for the password login page.
            container.showPasswordLoginPage();
        }
    }

    class PhoneNextListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (RegisterPage.this.isBusy()) {
                return;
            }
            // The typed account is trimmed, so whitespace-only input fails the empty check in
            // checkPhone.
            checkPhone(accountInput.getText().toString().trim());
        }
    }

    class ClearPhoneListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            accountInput.setText(IiCc.ee(""));
        }
    }
}
