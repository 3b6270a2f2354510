/*
 * Hosts the login pages in one FrameLayout and swaps between them. Every show method clears the
 * frame, adds the chosen page's view and calls that page's onShow. onInit builds all seven pages,
 * passing itself so they can switch pages, and then picks the first page from MsdkCore.loginMode
 * and whether any account is saved. It also holds the dialog it sits in, the outside callback, an
 * internal result callback and a LoginResponseHandler created on first use that pages reach
 * through getters.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.LoginResponseHandler;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.mobile.controller.MsdkCore;
import com.torvato.sdk.app.login.NoticeLoginDialog;

import java.util.List;

/**
 * 登录页容器类 - 管理所有登录相关页面
 */
public class LoginContainer extends BasePage {

    private FrameLayout container; // 页面容器

    // 页面实例
    private QuickLoginPage quickLoginPage;
    private PasswordLoginPage passwordLoginPage;
    /**
     * Field names and page types differ: registerPage holds a LoginView, forgotPage a RegisterPage
     * and phoneLoginPage an AccountPage; the show methods go by the fields.
     */
    private LoginView registerPage;
    private RegisterPage forgotPage;
    private AccountLoginPage accountLoginPage;
    private AccountPage phoneLoginPage;
    private AuthLoginView simpleLoginPage;

    private LoginResponseHandler loginHelper; // 登录处理器
    private SdkResultCallback resultCallback; // 外部传入的回调
    /**
     * Created in the constructor with this container, so it already exists when any page asks for
     * it.
     */
    private SdkResultCallback resultCallbackHandler; // 内部结果处理
    private NoticeLoginDialog loginDialog; // 所在的对话框

    public LoginContainer(Activity activity, String viewKey, NoticeLoginDialog dialog, SdkResultCallback callback) {
        super(activity, viewKey);

        // 初始化
        this.resultCallbackHandler = new InternalResultCallback(this);
        this.loginDialog = dialog;
        this.resultCallback = callback;
    }

    /**
     * 显示指定页面
     */
    private void showPage(BasePage page) {
        // Clearing first keeps one page in the frame. onShow runs after the view is attached, and
        // a page's onShow may call another show method, which replaces the view just added.
        container.removeAllViews();
        container.addView(page.getContentView());
        page.onShow();
    }

    /**
     * 检查是否有保存的账号
     */
    private boolean hasSavedAccount() {
        // True when GameInfo has both a nickname and a password; otherwise any row in the account
        // database is enough. A nickname with an empty password therefore depends on the database
        // alone.
        String username = GameInfo.getUserVname(getActivity());
        String password = GameInfo.getUserPassword(getActivity());

        // 检查是否有缓存的用户名和密码
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            return true;
        }

        // 检查是否有保存过的账号列表
        AccountDatabase accountDb = new AccountDatabase(getActivity());
        List<AccountInfo> accounts = accountDb.getAccounts(getActivity());
        // The three conditions reduce to a non-null, non-empty list.
        return accounts != null && accounts.size() != 0 && accounts.size() > 0;
    }

    /**
     * 初始化所有页面
     */
    private void initPages() {
        int containerId = CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), getActivity());
        // The frame must be found before any page is shown, since showPage writes into it.
        container = (FrameLayout) findView(containerId);

        // 创建所有页面实例
        quickLoginPage = new QuickLoginPage(getActivity(), StringDecoder.decode(""), this);
        passwordLoginPage = new PasswordLoginPage(getActivity(), StringDecoder.decode(""), this);
        registerPage = new LoginView(getActivity(), StringDecoder.decode(""), this);
        accountLoginPage = new AccountLoginPage(getActivity(), StringDecoder.decode(""), this);
        forgotPage = new RegisterPage(getActivity(), StringDecoder.decode(""), this);
        phoneLoginPage = new AccountPage(getActivity(), StringDecoder.decode(""), this);
        simpleLoginPage = new AuthLoginView(getActivity(), StringDecoder.decode(""), this);

        // 根据登录模式决定显示哪个页面
        if (MsdkCore.loginMode == 2) {
            // Mode 2 skips the saved-account check. Otherwise a saved account opens the account
            // page, whose first show can still fall back to the quick-login page.
            showPage(simpleLoginPage);
        } else if (hasSavedAccount()) {
            // 有保存账号 - 显示账号登录页
            showPage(accountLoginPage);
        } else {
            // 无保存账号 - 显示快速登录页
            showPage(quickLoginPage);
        }
    }

    /**
     * 创建内容视图
     */
    @Override
    protected View createContentView() {
        int layoutId = CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), getActivity());
        return inflateLayout(layoutId);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void onInit() {
        super.onInit();
        initPages();
    }

    public void showPhoneLoginPage() {
        showPage(phoneLoginPage);
    }

    /**
     * 关闭所在的对话框
     */
    public void dismissLoginDialog() {
        // Dismissing only a showing dialog makes a null dialog or a repeated call do nothing.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * 获取外部传入的回调
     */
    public SdkResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * 获取内部结果处理器
     */
    public SdkResultCallback getResultCallbackHandler() {
        return resultCallbackHandler;
    }

    /**
     * 获取登录处理器，首次调用时创建
     */
    public LoginResponseHandler getLoginHelper() {
        if (loginHelper == null) {
            // Created once with the activity and reused for every later call, so all pages share
            // one handler.
            loginHelper = new LoginResponseHandler(getActivity());
        }
        return loginHelper;
    }

    /**
     * 显示密码登录页
     */
    public void showPasswordLoginPage() {
        showPage(passwordLoginPage);
    }

    public void showForgotPage() {
        showPage(forgotPage);
    }

    /**
     * 显示快速登录页
     */
    public void showQuickLoginPage() {
        showPage(quickLoginPage);
    }

    public void showRegisterPage() {
        showPage(registerPage);
    }

    /**
     * Shows the same page as showRegisterPage.
     */
    public void showRegisterPageAgain() {
        showPage(registerPage);
    }
}
