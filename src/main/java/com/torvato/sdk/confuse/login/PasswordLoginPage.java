/*
 * Lets the user log in with a typed account and password, or pick from a popup of saved accounts
 * that have a password. It also links to the forgot, register and quick-login pages. onInit binds
 * the views, reads the account database once and filters it into validAccounts for the popup, then
 * creates the ApiClient that onShow and submit use. Submit checks both fields, disables the button
 * and sends the credentials through sendEncrypted. The page's handler passes Bundles of login data
 * to the container's LoginResponseHandler.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PasswordLoginPage extends BasePage {

    private ImageView backButton;
    EditText accountInput;
    private ImageView dropdownButton;
    EditText passwordInput;
    private ImageView avatarImage;
    /**
     * Package-private because ClearIconFocusListener reads it directly.
     */
    ImageView clearButton;
    private TextView registerText;
    private TextView forgotText;
    private TextView errorText;
    private RelativeLayout inputLayout;
    Button submitButton;

    private ApiClient passwordHelper;

    private List<AccountInfo> accountList;
    /**
     * Only accounts with a non-empty password; the popup adapter is built on this list.
     */
    List<AccountInfo> validAccounts;
    /**
     * Created on the first dropdown click and reused afterwards.
     */
    PopupWindow popupWindow;
    private AccountListAdapter accountAdapter;
    private ImageView visibilityButton;
    /**
     * False means the password is masked; the visibility listener flips it after applying the new
     * transformation.
     */
    private boolean passwordVisible = false;
    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the page.
     */
    Handler handler = new LoginResultHandler(this);
    LoginContainer loginContainer;

    public PasswordLoginPage(Activity activity, String name, LoginContainer container) {
        super(activity, name);
        this.loginContainer = container;
    }

    /**
     * Every view id is looked up under the same decoded resource type, so callers pass only the
     * name.
     */
    private int getResourceId(String resName) {
        return CommonUtil.getResourcesID(resName, StringDecoder.decode(""), getActivity());
    }

    private void showAccountDropdown() {
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        int bgId = CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), getActivity());
        listView.setBackgroundResource(bgId);
        listView.setOnItemClickListener(new PasswordAccountItemClickListener(this));

        // The popup copies the input row's width when it is built and is always shown beneath that
        // row.
        int width = inputLayout.getWidth();
        // The fourth argument already makes it focusable; with outside touch on, a tap elsewhere
        // closes it.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the popup a background, which older platform versions need
        // before an outside touch can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        accountAdapter = new AccountListAdapter(getActivity(), validAccounts);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    private void bindViews() {
        backButton = (ImageView) findView(getResourceId(StringDecoder.decode("")));
        backButton = (ImageView) findView(getResourceId(StringDecoder.decode("")));
        avatarImage = (ImageView) findView(getResourceId(StringDecoder.decode("")));
        dropdownButton = (ImageView) findView(getResourceId(StringDecoder.decode("")));
        accountInput = (EditText) findView(getResourceId(StringDecoder.decode("")));
        passwordInput = (EditText) findView(getResourceId(StringDecoder.decode("")));
        submitButton = (Button) findView(getResourceId(StringDecoder.decode("")));
        registerText = (TextView) findView(getResourceId(StringDecoder.decode("")));
        forgotText = (TextView) findView(getResourceId(StringDecoder.decode("")));
        errorText = (TextView) findView(getResourceId(StringDecoder.decode("")));
        inputLayout = (RelativeLayout) findView(getResourceId(StringDecoder.decode("")));

        // The avatar is loaded only when auto refresh is on and is set to GONE otherwise.
        if (SdkPreferences.isAutoRefresh(getActivity())) {
            String appKey = SdkPreferences.getAppKey(getActivity());
            loadImage(avatarImage, appKey);
        } else {
            avatarImage.setVisibility(View.GONE);
        }

        // Attached before clearButton is bound; this works because the listener reads that field
        // only on a focus change.
        accountInput.setOnFocusChangeListener(new ClearIconFocusListener(this));

        clearButton = (ImageView) findView(getResourceId(StringDecoder.decode("")));
        visibilityButton = (ImageView) findView(getResourceId(StringDecoder.decode("")));

        backButton.setOnClickListener(new PasswordBackClickListener());
        dropdownButton.setOnClickListener(new PasswordDropdownClickListener());
        submitButton.setOnClickListener(new PasswordSubmitClickListener());
        registerText.setOnClickListener(new PasswordRegisterClickListener());
        forgotText.setOnClickListener(new PasswordForgotClickListener());
        visibilityButton.setOnClickListener(new PasswordVisibilityClickListener());
        clearButton.setOnClickListener(new PasswordClearClickListener());

        // 只保留带有密码的账号
        AccountDatabase db = new AccountDatabase(getActivity());
        // Read only here, so the popup does not show accounts added after onInit.
        accountList = db.getAccounts(getActivity());
        validAccounts = new ArrayList<AccountInfo>();

        // A null list leaves validAccounts empty. Rows with an empty password are skipped, so
        // three rows where one has no password give two entries.
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                AccountInfo model = accountList.get(i);
                if (!TextUtils.isEmpty(model.getPassword())) {
                    validAccounts.add(model);
                }
            }
        }
    }

    @Override
    protected View createContentView() {
        int id = CommonUtil.getResourcesID(StringDecoder.decode(""),
                StringDecoder.decode(""), getActivity());
        return inflateLayout(id);
    }

    @Override
    protected void onInit() {
        super.onInit();
        bindViews();
        // Created after bindViews; onShow and submit both use it, so neither may run before
        // onInit.
        passwordHelper = new ApiClient(getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        passwordHelper.reportRunId(StringDecoder.decode(""));
        // Hidden on every display, so an earlier error message does not carry over.
        errorText.setVisibility(View.GONE);
    }

    class PasswordDropdownClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            // The popup is built on the first click and reused after that. A new popup is not
            // showing, so the first click opens it, and each later click flips it.
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(inputLayout);
                } else {
                    popupWindow.dismiss();
                }
            } else {
                showAccountDropdown();
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(inputLayout);
                } else {
                    popupWindow.dismiss();
                }
            }
        }
    }

    class PasswordClearClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Only the account field is reset to the decoded constant; the password is left as
            // typed.
            accountInput.setText(StringDecoder.decode(""));
        }
    }

    class PasswordForgotClickListener implements View.OnClickListener {
        public void onClick(View v) {
            loginContainer.showForgotPage();
        }
    }

    class PasswordSubmitClickListener implements View.OnClickListener {
        // 供登录回调访问所在页面
        final PasswordLoginPage owner = PasswordLoginPage.this;

        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            String username = accountInput.getText().toString().trim();
            // Both values are trimmed, so input made only of spaces counts as empty and stops with
            // a toast.
            String password = passwordInput.getText().toString().trim();

            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                String hint = CommonUtil.getStringByName(
                        StringDecoder.decode(""), getActivity());
                showToast(hint);
                return;
            }
            // Disabled before the request is sent, so further taps on the button are ignored.
            if (submitButton != null) {
                submitButton.setEnabled(false);
            }
            // The callback gets this listener, whose owner field leads back to the page, and the
            // trimmed password.
            passwordHelper.sendEncrypted(username, password,
                    new PasswordSubmitCallback(this, password), true, StringDecoder.decode(""));
        }
    }

    class PasswordRegisterClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Calls showRegisterPageAgain, which shows the same page as showRegisterPage.
            loginContainer.showRegisterPageAgain();
        }
    }

    class PasswordVisibilityClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // A visible password is masked again and a hidden one is shown as plain text, each
            // with its own icon. The flag flips last, so it matches the state just applied.
            if (passwordVisible) {
                passwordInput.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                visibilityButton.setImageResource(
                        findResourceId(StringDecoder.decode(""), StringDecoder.decode("")));
            } else {
                passwordInput.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                visibilityButton.setImageResource(
                        findResourceId(StringDecoder.decode(""), StringDecoder.decode("")));
            }
            passwordVisible = !passwordVisible;
        }
    }

    class PasswordBackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            loginContainer.showQuickLoginPage();
        }
    }
}
