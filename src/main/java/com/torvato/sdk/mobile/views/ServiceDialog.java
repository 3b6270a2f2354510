/*
 * Service dialog where the user types text and submits it for an account, or opens a contact web
 * page or a policy link. The constructor stores the screen width and creates the response handler
 * and API client. onCreate inflates the layout by resource name, sizes it from that width and
 * routes clicks to onClick. A submit posts through SdkHttpApi and continues through
 * SubmitCallback, ProcessCallback and VerifyCallback; each holds the previous one and reaches this
 * dialog through it, and the chain ends by either dismissing the dialog or showing an error.
 * setUrls supplies the account and both URLs, and onClick checks each one for emptiness before
 * use.
 */
package com.torvato.sdk.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.game.http.LoginHandler;
import com.torvato.sdk.game.http.SdkHttpApi;
import com.torvato.sdk.mobile.utils.SdkEntry;

public class ServiceDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout root;
    private TextView titleView;
    private Button submitButton;
    private TextView messageView;

    private EditText inputView;
    private RelativeLayout contactRow;
    private RelativeLayout policyRow;
    private int screenWidth;
    private String webUrl = StringDecoder.decode("");
    private String linkUrl = StringDecoder.decode("");
    private String accountId = StringDecoder.decode("");

    /**
     * Package-visible so the callback chain can reach it through SubmitCallback.dialog.
     */
    LoginHandler responseHandler;

    private SdkHttpApi apiRequest;

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Checks run in order, empty input first and then a missing account; each shows a toast
        // and returns before any request is sent.
        if (v == submitButton) {
            String content = inputView.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast(StringDecoder.decode(""));
                return;
            }
            if (TextUtils.isEmpty(accountId)) {
                showToast(StringDecoder.decode(""));
                return;
            }
            // 发起请求
            setErrorMessage(false, StringDecoder.decode(""));
            // The error line was hidden just before this, so an old message does not stay up while
            // the new request runs.
            apiRequest.postPaymentEvent(accountId, content, true, new SubmitCallback(this));
        }

        // The contact row opens an in-app web dialog (full screen, not landscape, no callback);
        // the policy row hands the link to openUrl.
        if (v == contactRow) {
            if (TextUtils.isEmpty(webUrl)) {
                showToast(StringDecoder.decode(""));
            } else {
                SdkEntry.showWebDialog(context, webUrl, true, false, null);
            }
        }
        if (v == policyRow) {
            if (TextUtils.isEmpty(linkUrl)) {
                showToast(StringDecoder.decode(""));
            } else {
                openUrl(linkUrl);
            }
        }
    }

    public ServiceDialog(Context context) {
        super(context);
        this.context = context;
        // 获取屏幕宽度
        WindowManager manager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        // The width is captured once here, and resizeLayout uses this stored value.
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        // 初始化request
        this.responseHandler = new LoginHandler(this.context);
        this.apiRequest = new SdkHttpApi(this.context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        setContentView(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        // bindViews must follow setContentView, because it looks up views in the inflated layout;
        // titleView is used right after it.
        bindViews();
        titleView.setText(CommonUtil.getAppName(context));
        // Back and outside touches do not close the dialog; VerifyCallback dismisses it on a
        // successful result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The parameter order is account, link, web: linkUrl serves the policy row and webUrl the
     * contact row.
     */
    public void setUrls(String accountId, String linkUrl, String webUrl) {
        this.webUrl = webUrl;
        this.linkUrl = linkUrl;
        this.accountId = accountId;
    }

    private void bindViews() {
        root = (LinearLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        // Runs before the other lookups and replaces the root's layout params with FrameLayout
        // params.
        resizeLayout(root);
        titleView = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));

        inputView = (EditText) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        messageView = (TextView) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        submitButton = (Button) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        contactRow = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));
        policyRow = (RelativeLayout) findViewById(CommonUtil.getResourcesID(StringDecoder.decode(""), StringDecoder.decode(""), context));

        submitButton.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        policyRow.setOnClickListener(this);
    }

    /****
     * 拉伸窗口
     * @param root
     */
    private void resizeLayout(LinearLayout root) {
        FrameLayout.LayoutParams params;
        // Height is 0.76 of the chosen width, and both are truncated to int. For a 1080 px width,
        // portrait gives 972 by 738 (738.72 truncated) and landscape gives 540 by 410 (410.4
        // truncated).
        if (CommonUtil.isScreenLandscape(context)) {
            params = new FrameLayout.LayoutParams((int) (0.5 * screenWidth), (int) (0.5 * screenWidth * 0.76));
        } else {
            // 横屏占屏幕宽度的一半，竖屏占90%
            params = new FrameLayout.LayoutParams((int) (0.9 * screenWidth), (int) (0.9 * screenWidth * 0.76));
        }
        params.gravity = Gravity.CENTER;
        root.setLayoutParams(params);
    }


    /****
     * 异常提示
     * @param visible
     * @param message
     */
    final void setErrorMessage(boolean visible, String message) {
        if (visible) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            // Showing an error also clears the input, so the user retypes after every failure.
            inputView.setText(StringDecoder.decode(""));
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /****
     * 打开链接
     * @param url
     * @return
     */
    private boolean openUrl(String url) {
        Intent intent = new Intent();
        // The intent has data but no action, and a decoded prefix goes before the URL; if no
        // activity accepts it, startActivity throws and a toast is shown instead.
        intent.setData(Uri.parse(StringDecoder.decode("") + url));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast(StringDecoder.decode(""));
            return false;
        }
    }
}
