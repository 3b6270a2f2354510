/*
 * Shows an optional avatar and routes to other login pages. Each of its three buttons only asks
 * the container to show a page, and no login request is made here. It reports through its
 * ApiClient on every display, and onInit creates that client after binding the views.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.confuse.settings.SdkPreferences;

/**
 * 快速登录页
 */
public class QuickLoginPage extends BasePage {

    /**
     * Hidden together with the avatar when auto refresh is off; nothing in this class sets its
     * text.
     */
    private TextView accountText;          // 账号显示文本
    private ImageView avatarImage;         // 头像图片
    private Button switchButton;           // 切换账号按钮
    private Button loginButton;            // 登录按钮
    private Button registerButton;         // 注册按钮
    private ApiClient quickLoginHelper;    // API请求帮助类
    private LoginContainer loginContainer; // 父容器

    public QuickLoginPage(Activity activity, String viewKey, LoginContainer container) {
        super(activity, viewKey);
        this.loginContainer = container;
    }

    /**
     * 绑定视图组件
     */
    private void bindViews() {
        // 找到所有UI组件
        int accountTextId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        accountText = (TextView) findView(accountTextId);

        int avatarId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        avatarImage = (ImageView) findView(avatarId);

        int switchId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        switchButton = (Button) findView(switchId);

        int loginId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        loginButton = (Button) findView(loginId);

        int registerId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        registerButton = (Button) findView(registerId);

        // The avatar is loaded only when auto refresh is on; otherwise both it and the account
        // text are set to GONE.
        if (SdkPreferences.isAutoRefresh(getActivity())) {
            // 加载头像
            String appKey = SdkPreferences.getAppKey(getActivity());
            loadImage(avatarImage, appKey);
        } else {
            // 隐藏头像和账号文本
            accountText.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
        }

        // 设置点击事件
        avatarImage.setOnClickListener(new QuickLoginNoOpClickListener());
        // Going by the container's fields, the switch button shows phoneLoginPage, an AccountPage.
        // The login button shows registerPage, a LoginView, and the register button shows the
        // password login page.
        switchButton.setOnClickListener(new QuickLoginHistoryClickListener());
        loginButton.setOnClickListener(new QuickLoginSwitchClickListener());
        registerButton.setOnClickListener(new QuickLoginDropdownClickListener());
    }

    /**
     * 创建内容视图
     */
    @Override
    protected View createContentView() {
        // 定位布局文件
        int layoutId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        return inflateLayout(layoutId);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void onInit() {
        super.onInit();
        // Views are bound before the ApiClient exists; onShow needs the client, so it must not run
        // before onInit.
        bindViews(); // 绑定视图
        quickLoginHelper = new ApiClient(getActivity()); // 初始化API客户端
    }

    /**
     * 页面显示时调用
     */
    @Override
    public void onShow() {
        super.onShow();
        // Reported on every display, including when the account page's failed auto-fill redirects
        // here.
        quickLoginHelper.reportRunId(StringDecoder.decode(""));
    }

    /* ==================== 点击事件监听器内部类 ==================== */

    /**
     * 头像点击事件 - 空操作
     */
    class QuickLoginNoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * 登录按钮点击事件 - 显示 showRegisterPage 对应的页面
     */
    class QuickLoginSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The container clears its frame, adds the LoginView held in registerPage and calls
            // its onShow.
            loginContainer.showRegisterPage();
        }
    }

    /**
     * 切换按钮点击事件 - 显示 showPhoneLoginPage 对应的页面
     */
    class QuickLoginHistoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            loginContainer.showPhoneLoginPage();
        }
    }

    /**
     * 注册按钮点击事件 - 显示密码登录页
     */
    class QuickLoginDropdownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Shows the page that takes a typed account and password, which reports on its own
            // display.
            loginContainer.showPasswordLoginPage();
        }
    }
}
