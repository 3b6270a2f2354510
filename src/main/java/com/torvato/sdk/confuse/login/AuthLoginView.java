/*
 * Shows a one-button login screen inside a LoginContainer. A tap on the button sends a JSON action
 * through PluginLauncher.invokeAction, and AuthResultCallback reads the result. If that result
 * carries a token, requestVerification passes it to ApiClient.sendNotice, and VerificationCallback
 * handles the reply. initViews sets both apiClient and submitButton, so onResume, onClick and
 * requestVerification depend on it having run first.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.account.ApiClient;
import com.torvato.sdk.confuse.base.BaseView;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.PluginLauncher;

import org.json.JSONObject;

public class AuthLoginView extends BaseView implements View.OnClickListener {
    private ApiClient apiClient;
    private Button submitButton;
    /**
     * Package-private so LoginCallback can reach the container's login helper and result handler
     * through this view.
     */
    LoginContainer navigator;

    public AuthLoginView(Activity activity, String viewKey, LoginContainer loginContainer) {
        super(activity, viewKey);
        this.navigator = loginContainer;
    }

    /**
     * Called by AuthResultCallback only after the action reports success with a non-empty token.
     */
    void requestVerification(String accessToken) {
        apiClient.sendNotice(accessToken, new VerificationCallback(this));
    }

    private void bindViews() {
        this.submitButton = (Button) findView(CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
        this.submitButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return inflateView(CommonUtil.getResourcesID(StringDecoder.ee(""), StringDecoder.ee(""), getActivity()));
    }

    @Override
    protected void initViews() {
        bindViews();
        this.apiClient = new ApiClient(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a run id through apiClient on every resume, not only the first.
        this.apiClient.reportRunId(StringDecoder.ee(""));
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps, and the identity check means only submitButton
        // starts the action.
        if (!isFastClick()) {
            if (this.submitButton == view) {
                try {
                    JSONObject action = new JSONObject();
                    action.putOpt(StringDecoder.ee(""), StringDecoder.ee(""));
                    action.putOpt(StringDecoder.ee(""), PluginLauncher.channelCode);
                    // Any exception from building the JSON or invoking the action is printed and
                    // dropped, so the user gets no feedback.
                    PluginLauncher.invokeAction(getActivity(), action, new AuthResultCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
