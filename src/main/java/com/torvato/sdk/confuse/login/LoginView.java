/*
 * A login screen with two modes in one layout: password login, and registration by phone, SMS code
 * and password. The tab listeners switch modes through showLoginMode and showRegisterMode, which
 * toggle visibility and colours. onResume always returns the screen to login mode. The submit
 * listeners read and trim the fields, then loginWithPassword or registerAccount checks lengths and
 * the agreement flags before calling ApiClient. Sending a code runs from SendCodeListener to
 * ApiClient.sendWithSession, SendCodeCallback, the login helper and SendCodeResultCallback, and
 * those callbacks reach back into this view's package-private fields. initViews sets the views and
 * apiClient, and every other method relies on them.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.base.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ViewStorage;
import com.torvato.sdk.framework.view.common.CountDownHelper;

public class LoginView extends BaseView {
    private EditText phoneField;
    private EditText codeField;
    private TextView countdownView;
    /**
     * Created lazily, by bindViews when the code layout starts visible or by showRegisterMode.
     * SendCodeListener starts it, and both send-code callbacks call reset on it when a request
     * fails.
     */
    CountDownHelper countdownTimer;
    private TextView registerHint;
    EditText accountField;
    private TextView loginHint;
    private EditText loginPasswordField;
    private TextView loginTab;
    private TextView registerTab;
    private Button registerButton;
    private Button loginButton;
    private RelativeLayout backLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout protocolLayout;
    private EditText registerPasswordField;
    private ImageView privacyImage;
    private ImageView agreeImage;
    private LinearLayout loginLayout;
    private LinearLayout codeLayout;
    ImageView clearAccountButton;
    ImageView clearPhoneButton;
    private TextView agreeText;
    private TextView privacyText;
    private ApiClient apiClient;
    /**
     * Both flags start true and are flipped by their toggle listeners. loginWithPassword checks
     * privacyAgreed, and registerAccount checks agreed.
     */
    private boolean privacyAgreed = true;
    private boolean agreed = true;
    private ImageView loginEyeImage;
    private ImageView registerEyeImage;
    /**
     * Starting true means the first tap on an eye icon masks the field, and each later tap
     * switches it the other way.
     */
    private boolean loginPasswordVisible = true;
    private boolean registerPasswordVisible = true;
    private boolean codeSent = true;
    LoginContainer host;

    class SendCodeListener implements View.OnClickListener {
        // Outer view, reached by the send-code callbacks
        final LoginView loginView = LoginView.this;

        @Override
        public void onClick(View v) {
            // Repeat taps are dropped before the phone field is read.
            if (isFastClick()) {
                return;
            }
            final String phoneNumber = phoneField.getText().toString();
            // An empty phone number shows a toast and returns before the countdown starts or any
            // request is sent.
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast(CommonUtil.getStringByName(StringDecoder.ee(""),
                        getActivity()));
                return;
            }
            CommonUtil.hideSystemKeyBoard(getActivity(), v);
            // The countdown starts before the request is sent, and the failure callbacks reset it.
            countdownTimer.start();

            String verificationCodeRealType = StringDecoder.ee("");
            String verificationCodeChannel = StringDecoder.ee("");
            apiClient.sendWithSession(phoneNumber, verificationCodeRealType,
                    verificationCodeChannel, new SendCodeCallback(this), true);
        }
    }

    class LoginTabListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            showLoginMode();
        }
    }

    class RegisterTabListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            showRegisterMode();
        }
    }

    class RegisterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            // Values are trimmed, so input made only of spaces counts as empty in registerAccount.
            String phone = phoneField.getText().toString().trim();
            String password = registerPasswordField.getText().toString().trim();
            String verificationCode = codeField.getText().toString().trim();
            registerAccount(phone, password, verificationCode);
        }
    }

    class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            String username = accountField.getText().toString().trim();
            String password = loginPasswordField.getText().toString().trim();

            loginWithPassword(username, password);
        }
    }

    class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Returns to the container's quick-login page without touching any field.
            host.showQuickLoginPage();
        }
    }

    class ClearAccountListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            accountField.setText(StringDecoder.ee(""));
        }
    }

    class ClearPhoneListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            phoneField.setText(StringDecoder.ee(""));
        }
    }

    class LoginPasswordToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The current flag picks which mode to apply, and the flag is flipped afterwards, so
            // the next tap takes the other branch.
            if (loginPasswordVisible) {
                loginPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                loginEyeImage.setImageResource(getResId(
                        StringDecoder.ee(""), StringDecoder.ee("")));
            } else {
                loginPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                loginEyeImage.setImageResource(getResId(
                        StringDecoder.ee(""), StringDecoder.ee("")));
            }

            loginPasswordVisible = !loginPasswordVisible;
        }
    }

    class RegisterPasswordToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (registerPasswordVisible) {
                registerPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                registerEyeImage.setImageResource(getResId(
                        StringDecoder.ee(""), StringDecoder.ee("")));
            } else {
                registerPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                registerEyeImage.setImageResource(getResId(
                        StringDecoder.ee(""), StringDecoder.ee("")));
            }
            registerPasswordVisible = !registerPasswordVisible;
        }
    }

    class PrivacyToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The flag is flipped first, so the icon and text colour show the new state.
            privacyAgreed = !privacyAgreed;
            if (privacyAgreed) {
                privacyImage.setImageResource(CommonUtil.getResourcesID(
                        StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
                privacyText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
            } else {
                privacyImage.setImageResource(CommonUtil.getResourcesID(
                        StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
                privacyText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
            }
        }
    }

    class AgreeToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same flip-then-render order as the privacy toggle, but this flag gates registration
            // instead of login.
            agreed = !agreed;
            if (agreed) {
                agreeImage.setImageResource(CommonUtil.getResourcesID(
                        StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
                agreeText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
            } else {
                agreeImage.setImageResource(CommonUtil.getResourcesID(
                        StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
                agreeText.setTextColor(getActivity().getResources().getColor(
                        CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
            }
        }
    }

    public LoginView(Activity activity, String viewKey,
                     LoginContainer loginContainer) {
        super(activity, viewKey);
        this.host = loginContainer;
    }

    private void bindViews() {
        phoneField = (EditText) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        codeField = (EditText) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        countdownView = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        registerTab = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        registerHint = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        loginTab = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        codeLayout = (LinearLayout) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        loginLayout = (LinearLayout) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        agreeImage = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        agreeText = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        privacyText = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));

        backLayout = (RelativeLayout) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        agreementLayout = (RelativeLayout) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        protocolLayout = (RelativeLayout) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        registerPasswordField = (EditText) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        accountField = (EditText) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        loginPasswordField = (EditText) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        registerButton = (Button) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        loginButton = (Button) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        loginHint = (TextView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        privacyImage = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        clearAccountButton = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        clearPhoneButton = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));

        loginEyeImage = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        registerEyeImage = (ImageView) findView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));

        // Each focus listener gets this view so it can reach accountField, phoneField and their
        // clear buttons.
        accountField.setOnFocusChangeListener(new AccountFocusListener(this));
        phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));

        agreeImage.setOnClickListener(new AgreeToggleListener());
        privacyImage.setOnClickListener(new PrivacyToggleListener());
        // The timer is built here only when the code layout is visible at bind time. Otherwise
        // showRegisterMode builds it later. 60 is passed to CountDownHelper as given.
        if (codeLayout.getVisibility() == View.VISIBLE && countdownTimer == null) {
            countdownTimer = new CountDownHelper(countdownView, 60, getActivity());
        }
        registerTab.setOnClickListener(new RegisterTabListener());
        loginTab.setOnClickListener(new LoginTabListener());
        registerButton.setOnClickListener(new RegisterClickListener());
        loginButton.setOnClickListener(new LoginClickListener());
        countdownView.setOnClickListener(new SendCodeListener());
        backLayout.setOnClickListener(new BackListener());
        clearAccountButton.setOnClickListener(new ClearAccountListener());
        clearPhoneButton.setOnClickListener(new ClearPhoneListener());
        loginEyeImage.setOnClickListener(new LoginPasswordToggleListener());
        registerEyeImage.setOnClickListener(new RegisterPasswordToggleListener());
        agreeText.setOnClickListener(new AgreementClickListener(this));
        privacyText.setOnClickListener(new PrivacyClickListener(this));
    }

    /**
     * Runs fetchGameInfo with an AccountCheckCallback for this view. It is called only from
     * showLoginMode.
     */
    private void requestAccountCheck() {
        apiClient.fetchGameInfo(new AccountCheckCallback(this), true);
    }

    private void initLoginMode() {
        showLoginMode();
    }

    final void focusAccountField() {
        // post queues FocusRunnable on the view's message queue, so it runs after the current UI
        // work instead of at once.
        accountField.post(new FocusRunnable(this));
    }


    private void showLoginMode() {
        // Runs on every switch into login mode, including the one made by each onResume.
        System.out.println(StringDecoder.ee(""));
        apiClient.reportRunId(StringDecoder.ee(""));
        loginTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
        registerTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
        loginLayout.setVisibility(View.VISIBLE);
        loginHint.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        registerHint.setVisibility(View.GONE);
        agreementLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.VISIBLE);

        // The account check is requested only while the account field is empty, so a field that
        // already holds text skips the request.
        if (accountField != null && TextUtils.isEmpty(accountField.getText())) {
            requestAccountCheck();
        }
        if (loginPasswordField != null && TextUtils.isEmpty(loginPasswordField.getText())) {
            // An empty password field gets CommonUtil.getRandNumber(6). Its six characters meet
            // the six-character minimum that loginWithPassword checks.
            loginPasswordField.setText(CommonUtil.getRandNumber(6));
        }
    }

    private void showRegisterMode() {
        apiClient.reportRunId(StringDecoder.ee(""));
        // Builds the countdown on first entry to register mode if bindViews did not, so
        // SendCodeListener has a timer to start.
        if (countdownTimer == null) {
            countdownTimer = new CountDownHelper(countdownView, 60, getActivity());
        }
        registerTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
        loginTab.setTextColor(getActivity().getResources().getColor(
                CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity())));
        loginLayout.setVisibility(View.GONE);
        loginHint.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        registerHint.setVisibility(View.VISIBLE);
        agreementLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        // Order matters: bindViews needs the inflated content, and apiClient must exist before
        // onResume calls showLoginMode.
        super.initViews();
        bindViews();
        apiClient = new ApiClient(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns the screen to login mode, even if the user had switched to
        // registration.
        initLoginMode();
    }


    /**
     * Checks run in order and the first failure shows its toast and returns. Both fields must be
     * non-empty, the name must be 6 to 12 characters, the password 6 to 20, and privacyAgreed must
     * be true. For example, "abc12" fails at the length check, and "abcdef" with password "123456"
     * passes to the request.
     */
    private void loginWithPassword(String name, String password) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName(
                    StringDecoder.ee(""),
                    getActivity()));
            return;
        }
        if (name.length() < 6 || name.length() > 12) {
            showToast(CommonUtil.getStringByName(
                    StringDecoder.ee(""),
                    getActivity()));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            showToast(CommonUtil.getStringByName(
                    StringDecoder.ee(""),
                    getActivity()));
            return;
        }
        if (!privacyAgreed) {
            showToast(CommonUtil.getStringByName(
                    StringDecoder.ee(""),
                    getActivity()));
            return;
        }
        // Stores the name plus a suffix under this view's key before the request is sent, so it is
        // saved whether or not the login succeeds.
        ViewStorage.saveView(getActivity(), getViewKey(), name + StringDecoder.ee(""));
        // The password is also handed to the callback, which receives it alongside the server
        // reply.
        apiClient.sendEncryptedPair(name, password, new PasswordLoginCallback(this, password), true);
    }

    @Override
    protected View createContentView() {
        return inflateView(CommonUtil.getResourcesID(
                StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
    }

    /**
     * Validation order is: phone and password non-empty, code non-empty, phone 6 to 12 characters,
     * password 6 to 20, then agreed. For example, a 13-digit phone passes the empty checks and
     * stops at the length toast.
     */
    private void registerAccount(String phone, String password, String code) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast(CommonUtil.getStringByName(StringDecoder.ee(""), getActivity()));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(CommonUtil.getStringByName(StringDecoder.ee(""), getActivity()));
            return;
        }
        if (phone.length() < 6 || phone.length() > 12) {
            showToast(CommonUtil.getStringByName(StringDecoder.ee(""), getActivity()));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            showToast(CommonUtil.getStringByName(StringDecoder.ee(""), getActivity()));
            return;
        }
        if (!agreed) {
            showToast(CommonUtil.getStringByName(StringDecoder.ee(""), getActivity()));
            return;
        }
        // Like login, this saves the phone plus a suffix under the view key before the request.
        ViewStorage.saveView(getActivity(), getViewKey(), phone + StringDecoder.ee(""));
        apiClient.sendEncryptedWithTag(phone, password, code, new RegisterAccountCallback(this, password), true);
    }

    /**
     * Field initializers run after the super constructor but before the constructor body, so
     * LoginHandler receives this before host is set.
     */
    public Handler handler = new LoginHandler(this);
}
