/*
 * Shows a saved account and logs it in. On the first display it fills the account box from stored
 * game info, or else from the last row of the account database. When neither has an account it
 * hands off to the quick-login page. The chosen user name, nickname and password live in three
 * fields that the auto-fill step writes and the submit listener reads. Submitting sends the held
 * password through ApiClient.sendEncrypted, or, when that is empty, a password read from DataStore
 * under the nickname. onShow and both login methods use the ApiClient that onInit creates, so
 * onInit must run first.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.graphics.Color;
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

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.adapter.AccountListAdapter;
import com.torvato.sdk.confuse.base.BasePage;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.db.AccountInfo;
import com.torvato.sdk.confuse.log.ConfuseLogger;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录页 - 显示默认账号，通过下拉菜单选择其他历史账号登录
 *
 * 功能：
 * 1. 显示头像和默认账号
 * 2. 支持下拉菜单切换其他账号
 * 3. 支持密码登录
 * 4. 自动填充已保存的账号
 */
public class AccountLoginPage extends BasePage {

    // UI 控件
    private TextView titleText;              // 标题文本
    private ImageView avatarImage;           // 头像图片
    private ImageView dropdownImage;         // 下拉图标
    EditText accountInput;                   // 账号输入框
    private Button loginButton;              // 登录按钮
    private RelativeLayout headerLayout;     // 点击后回到快速登录页
    /**
     * Its width when the popup is first built becomes the popup width, and the popup always opens
     * below it.
     */
    private RelativeLayout anchorLayout;     // 锚点布局（用于弹窗定位）

    // SDK 相关组件
    private ApiClient accountHelper;              // API 请求帮助类
    LoginContainer loginContainer;                // 父容器

    // 数据管理
    private AccountListAdapter accountAdapter;    // 账号列表适配器
    /**
     * Replaced by tryAutoFill and by showAccountDropdown with a fresh database read; the popup
     * adapter keeps the list read by the latter.
     */
    List<AccountInfo> accountList;                // 账号列表
    /**
     * Built on the first dropdown click and reused afterwards, so it keeps showing the accounts
     * read at that moment.
     */
    PopupWindow popupWindow;                      // 下拉菜单弹窗

    // 标志
    private boolean hasLoaded = false;
    /**
     * Cleared at the start of tryAutoFill, so the fill runs at most once per page instance, even
     * when it fails and redirects.
     */
    private boolean autoFill = true;         // 首次显示时自动填充账号

    // 当前选中账号信息
    String password = StringDecoder.decode("");           // 密码
    String userName = StringDecoder.decode("");           // 用户名
    String vName = StringDecoder.decode("");              // 用户昵称

    /**
     * The container is kept so the page can switch to the quick-login page; views and the
     * ApiClient are only set up in onInit.
     */
    public AccountLoginPage(Activity activity, String name, LoginContainer container) {
        super(activity, name);
        this.loginContainer = container;
    }

    /**
     * 尝试自动填充账号
     *
     * 流程：
     * 1. 先从 GameInfo 读取
     * 2. 如果没有,则从数据库读取最后一个账号
     * 3. 都没有则跳转到快速登录页
     */
    private boolean tryAutoFill() {
        // 之后显示时不再自动填充
        autoFill = false;

        // 读取已保存的账号信息
        vName = GameInfo.getUserVname(getActivity());
        userName = GameInfo.getUserName(getActivity());
        password = GameInfo.getUserPassword(getActivity());

        // 检查用户名是否存在
        if (userName.equals(StringDecoder.decode(""))) {
            // 从数据库读取账号
            AccountDatabase db = new AccountDatabase(getActivity());
            // Reached only when the stored user name equals the decoded constant; the account is
            // then taken from the database.
            accountList = db.getAccounts(getActivity());

            // 检查是否有账号数据
            if (accountList == null || accountList.size() == 0) {
                // 没有账号数据,跳转到快速登录页
                LoginContainer container = loginContainer;
                // A null container cannot switch pages, so only a log line is written; in both
                // cases nothing is filled and false is returned.
                if (container == null) {
                    ConfuseLogger.log(StringDecoder.decode(""));
                } else {
                    container.showQuickLoginPage();
                }
                return false;
            }

            // 取最后一个账号
            if (accountList.size() > 0) {
                // The last entry wins: with accounts [a, b, c] the page fills in c. The check
                // above has already returned for a null or empty list.
                userName = accountList.get(accountList.size() - 1).getUserName();
                vName = accountList.get(accountList.size() - 1).getUserVname();
                password = accountList.get(accountList.size() - 1).getPassword();

                // 填充到输入框
                accountInput.setText(vName);
                return true;
            }
            return false;
        }

        // Only the nickname is shown; the user name and password stay in the fields for submit.
        accountInput.setText(vName);
        return true;
    }

    /**
     * 创建下拉菜单（历史账号列表）
     */
    private void showAccountDropdown() {
        // 从数据库读取所有历史账号
        AccountDatabase db = new AccountDatabase(getActivity());
        // Read fresh on every call; a null result becomes an empty list so the adapter never
        // receives null.
        accountList = db.getAccounts(getActivity());

        if (accountList == null) {
            accountList = new ArrayList<>();
        }

        // 创建下拉列表视图
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);           // 去除分割线

        // 设置列表项点击事件
        listView.setOnItemClickListener(new AccountItemClickListener(this));

        // 创建弹窗
        popupWindow = new PopupWindow(listView, anchorLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置弹窗背景
        popupWindow.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(findResourceId(StringDecoder.decode(""), StringDecoder.decode(""))));

        // 加载适配器
        accountAdapter = new AccountListAdapter(getActivity(), accountList);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定所有UI视图和点击事件
     *
     * 流程：
     * 1. 通过 ID 找到所有控件
     * 2. 加载头像
     * 3. 设置所有点击事件
     */
    private void bindViews() {
        // 找到所有控件
        int titleTextId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        titleText = (TextView) findView(titleTextId);

        int avatarId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        avatarImage = (ImageView) findView(avatarId);

        int dropdownId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        dropdownImage = (ImageView) findView(dropdownId);

        int inputId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        accountInput = (EditText) findView(inputId);

        int buttonId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        loginButton = (Button) findView(buttonId);

        int headerId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        headerLayout = (RelativeLayout) findView(headerId);

        int anchorId = findResourceId(StringDecoder.decode(""), StringDecoder.decode(""));
        anchorLayout = (RelativeLayout) findView(anchorId);

        // 加载头像
        if (SdkPreferences.isAutoRefresh(getActivity())) {
            // The avatar is loaded with the app key only when auto refresh is on; otherwise it is
            // set to GONE and takes no layout space.
            String appKey = SdkPreferences.getAppKey(getActivity());
            loadImage(avatarImage, appKey);
        } else {
            avatarImage.setVisibility(View.GONE);
        }

        // 设置点击事件
        avatarImage.setOnClickListener(new AccountNoOpClickListener());
        // The avatar listener does nothing, the button submits the held account, and the arrow
        // toggles the account popup.
        loginButton.setOnClickListener(new AccountSubmitClickListener());
        headerLayout.setOnClickListener(new AccountBackClickListener());
        dropdownImage.setOnClickListener(new AccountDropdownClickListener());
    }

    @Override
    protected View createContentView() {
        return inflateLayout(findResourceId(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Must finish before onShow, because tryAutoFill writes into accountInput.
        bindViews();
        accountHelper = new ApiClient(getActivity());
    }

    /**
     * 页面显示时调用
     *
     * 首次显示时先尝试自动填充账号，填充成功才上报；之后每次直接上报
     */
    @Override
    public void onShow() {
        super.onShow();
        if (autoFill) {
            // A failed fill has already switched the container to the quick-login page, whose own
            // onShow reports, so this page skips its report. That switch happens inside
            // LoginContainer.showPage after this page's view was added, and replaces it.
            boolean filled = tryAutoFill();
            if (filled) {
                accountHelper.reportRunId(StringDecoder.decode(""));
            }
        } else {
            // Later displays always report, since auto-fill is already off.
            accountHelper.reportRunId(StringDecoder.decode(""));
        }
    }

    /**
     * 使用保存的密码登录
     * @param userName 用户名
     * @param vName 用户昵称
     * @param key 读取已保存密码的键
     */
    public void loginWithStoredPassword(String userName, String vName, String key) {
        // The key selects the DataStore entry, and the decoded constant is the default for a
        // missing one. An empty result sends no request: it shows a toast and moves to the
        // quick-login page.
        String password = DataStore.getStringData(getActivity(), key, StringDecoder.decode(""));
        if (TextUtils.isEmpty(password)) {
            // 密码为空，提示后跳转到快速登录页
            showToast(StringDecoder.decode(""));
            loginContainer.showQuickLoginPage();
            return;
        }
        // 使用保存的密码登录
        accountHelper.sendPayload(userName, vName, password,
                new StoredPasswordLoginCallback(this), true, StringDecoder.decode(""));
    }

    /**
     * 使用密码登录
     * @param userName 用户名
     * @param plainPassword 明文密码
     */
    public void loginWithPassword(String userName, String plainPassword) {
        // The plain password goes to sendEncrypted and is also kept by the callback, which gets
        // this page too.
        accountHelper.sendEncrypted(userName, plainPassword,
                new AccountPasswordLoginCallback(this, plainPassword), true, StringDecoder.decode(""));
    }

    // ==================== 事件监听器内部类 ====================

    /**
     * 登录按钮点击
     */
    class AccountSubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped before any field is read.
            if (isFastClick()) {
                return;
            }

            // 获取输入内容
            String input = accountInput.getText().toString().trim();
            // Password, nickname and user name come from the fields set by auto-fill; the input
            // box text is only tested for emptiness.
            String pwd = password.trim();
            String nickname = vName.trim();
            String user = userName.trim();

            // 验证输入
            if (TextUtils.isEmpty(input)) {
                String tip = CommonUtil.getStringByName(StringDecoder.decode(""), getActivity());
                showToast(tip);
                return;
            }

            // 密码为空则使用保存的密码
            if (TextUtils.isEmpty(pwd)) {
                // The nickname is passed both as the display name and as the DataStore key for the
                // saved password.
                loginWithStoredPassword(user, nickname, nickname);
            } else {
                loginWithPassword(user, pwd);
            }
        }
    }

    /**
     * 点击后显示快速登录页
     */
    class AccountBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            loginContainer.showQuickLoginPage();
        }
    }

    /**
     * 下拉菜单按钮点击
     */
    class AccountDropdownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (isFastClick()) {
                return;
            }

            // After the first click the popup is reused, and each click flips it between shown and
            // dismissed.
            if (popupWindow != null) {
                // 已经创建过弹窗
                if (!popupWindow.isShowing()) {
                    // 隐藏状态 -> 显示
                    popupWindow.showAsDropDown(anchorLayout);
                } else {
                    // 显示状态 -> 隐藏
                    popupWindow.dismiss();
                }
            } else {
                // 第一次点击 -> 创建弹窗
                showAccountDropdown();
                // A newly built popup is not yet showing, so the first click always opens it below
                // the anchor.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(anchorLayout);
                } else {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * 头像点击
     */
    class AccountNoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 空操作
        }
    }
}
