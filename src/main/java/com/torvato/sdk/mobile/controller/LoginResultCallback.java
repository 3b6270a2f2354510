/*
 * Finishes login from the parsed result Bundle. If the Bundle holds alert JSON, it first shows a
 * web dialog with the alert's URL and a blocked flag taken from a code. A status value then picks
 * between an account switch and a normal login. The switch calls userLoginS and then onSwitch. A
 * normal login copies two values into a new Bundle for the caller. If the result has a non-empty
 * token, verifyToken checks it first, and ResultBundleCallback delivers the Bundle or the failure.
 * Without a token the Bundle is delivered at once.
 */
package com.torvato.sdk.mobile.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.interfaces.MsdkCallback;
import com.torvato.sdk.framework.utils.JsonUtils;
import com.torvato.sdk.mobile.utils.SdkEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class LoginResultCallback.
 *
 */
class LoginResultCallback implements MsdkCallback {

    final LoginHttpCallback parent;

    /**
     * Ctor.
     *
     * @param httpCallback the login http callback
     */
    LoginResultCallback(LoginHttpCallback httpCallback)
    {

        parent = httpCallback;
    }

    @Override
    public void onFail(String result)
    {

        parent.callback.onFail(result);
    }

    @Override
    public void onSuccess(Bundle result)
    {

        String alertString = result
                .getString(StringDecoder
                        .decode(""));

        // The alert is shown in addition to the login result, not instead of it, and login
        // continues whether or not it appears.
        if (!TextUtils.isEmpty(alertString))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(
                        alertString);
                String alertUrl = JsonUtils
                        .getString(
                                jsonObject,
                                StringDecoder
                                        .decode(""));

                String blockCode = JsonUtils
                        .getString(
                                jsonObject,
                                StringDecoder
                                        .decode(""));

                // Any code other than the one fixed value counts as blocked.
                boolean isAccountBlocked = !StringDecoder
                        .decode("")
                        .equals(blockCode);
                // A null listener is passed, so the dialog's result is not awaited before login
                // continues.
                SdkEntry
                        .showWebDialog(
                                parent.manager.activity,
                                alertUrl,
                                isAccountBlocked,
                                true, null);
            }
            catch (JSONException e)
            {

                // Malformed alert JSON is skipped, and the rest of login still runs.
                e.printStackTrace();
            }
        }

        String status = result
                .getString(StringDecoder
                        .decode(""));
        // Calling equals on the constant keeps a null status from throwing, and a null status goes
        // to the normal-login branch.
        if (StringDecoder.decode("")
                .equals(status))
        {
            parent.manager
                    .userLoginS(
                            parent.manager.activity);
            // On the switch path only onSwitch fires, never onSuccess.
            parent.callback.onSwitch();
        }
        else
        {
            // Only the two copied values reach the caller, and the rest of the result Bundle is
            // left behind.
            Bundle bundle = new Bundle();
            bundle.putString(
                    StringDecoder.decode(""),
                    result.getString(
                            StringDecoder.decode("")));
            bundle.putString(
                    StringDecoder.decode(""),
                    result.getString(
                            StringDecoder.decode("")));
            String mToken = result
                    .getString(StringDecoder
                            .decode(""));

            if (TextUtils.isEmpty(mToken))
            {
                parent.callback.onSuccess(bundle);
            }
            else
            {
                // Delivery is held until token verification answers, and a verification failure
                // reaches the caller as onFail.
                parent.manager
                        .verifyToken(
                                mToken,
                                new ResultBundleCallback(
                                        this,
                                        bundle));
            }
        }
    }
}
