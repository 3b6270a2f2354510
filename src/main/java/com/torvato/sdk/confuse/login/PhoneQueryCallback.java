package com.torvato.sdk.confuse.login;

import android.os.Bundle;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;

/**
 * The value read from an account lookup: fills and focuses the account field of {@link LoginView}, or shows the
 * masked phone of {@link RegisterPage} through {@link MaskedPhoneRunnable}.
 */
class PhoneQueryCallback implements BundleResultCallback {
    final AccountCheckCallback source;

    PhoneQueryCallback(AccountCheckCallback source) {
        this.source = source;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        if (source.view != null) {
            source.view.accountField.setText(bundle.getString(StringDecoder.decode("")));
            source.view.focusAccountField();
        } else {
            source.page.getActivity().runOnUiThread(new MaskedPhoneRunnable(this, bundle));
        }
    }

    @Override
    public void onFail(String msg) {
        if (source.page != null) {
            source.page.showToast(msg);
        }
    }
}
