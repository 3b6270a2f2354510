/*
 * Routes taps on the floating menu's buttons. Each of six link buttons opens a URL held in a
 * static ApiConfig field through VerifyDialog.openUrl, or shows a toast built from a named string
 * resource when that field is empty. The switch-account button instead hands
 * MainSdk.switchCallback to SdkManager.userSwitch. The clicked view is compared by identity
 * against the button fields of the FloatMenuView passed in, so one instance can be attached to
 * every button. The ApiConfig fields are read at click time, so values set after the menu is built
 * still take effect.
 */
package com.torvato.sdk.app.floatwindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.confuse.web.VerifyDialog;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 悬浮菜单点击事件处理类
 * 处理各个菜单按钮的点击事件，响应用户操作
 */
class FloatMenuClickListener implements View.OnClickListener {
    
    // 悬浮菜单视图实例引用
    final FloatMenuView menuView;

    /**
     * 构造函数
     * @param menuView 悬浮菜单视图实例
     */
    FloatMenuClickListener(FloatMenuView menuView) {
        // The menu view supplies both the buttons compared in onClick and the context used for
        // toasts and for opening URLs.
        this.menuView = menuView;
    }

    /**
     * 菜单点击事件处理
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 处理反馈菜单点击
        if (v == menuView.menuFeedback) {
            // The pairing of button to ApiConfig field is set by the code, not by the comments
            // above each branch: feedback opens realNameUrl. TextUtils.isEmpty treats null and ""
            // alike, so an unset field falls back to the toast.
            if (TextUtils.isEmpty(ApiConfig.realNameUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.realNameUrl);
            }
        }

        // 处理客服菜单点击
        if (v == menuView.menuService) {
            if (TextUtils.isEmpty(ApiConfig.phoneUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.phoneUrl);
            }
        }

        // 处理客户菜单点击
        if (v == menuView.menuCustomer) {
            // The customer button is paired with emailUrl; as in every branch, a null or empty
            // value shows the toast instead of opening a page.
            if (TextUtils.isEmpty(ApiConfig.emailUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.emailUrl);
            }
        }

        // 处理账号设置菜单点击
        if (v == menuView.menuAccount) {
            if (TextUtils.isEmpty(ApiConfig.antiAddictUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.antiAddictUrl);
            }
        }

        // 处理玩家礼遇菜单点击
        if (v == menuView.menuGift) {
            if (TextUtils.isEmpty(ApiConfig.noticeUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.noticeUrl);
            }
        }

        // 处理公告菜单点击
        if (v == menuView.menuNotice) {
            if (TextUtils.isEmpty(ApiConfig.statusUrl)) {
                menuView.showToast(CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context));
            } else {
                VerifyDialog.openUrl(menuView.context, ApiConfig.statusUrl);
            }
        }

        // 处理账号切换菜单点击
        if (v == menuView.menuSwitchAccount) {
            // 检查切换回调是否存在
            if (MainSdk.switchCallback == null) {
                // This branch uses Toast.makeText directly rather than menuView.showToast, and the
                // return ensures userSwitch is never reached with a null callback.
                Toast.makeText(menuView.context, CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context), Toast.LENGTH_SHORT).show();
                return;
            }

            // 检查应用上下文是否存在
            if (MainSdk.appContext == null) {
                // appContext is only checked for null here; the switch call below passes the
                // menu's own context, not appContext.
                Toast.makeText(menuView.context, CommonUtil.getStringByName(StringDecoder.decode(""), menuView.context), Toast.LENGTH_SHORT).show();
                return;
            }

            // 执行用户切换操作
            SdkManager.getInstance().userSwitch(menuView.context, MainSdk.switchCallback);
        }
    }
}
