package com.torvato.sdk.confuse.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.confuse.data.DataStore;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.db.AccountDatabase;
import com.torvato.sdk.confuse.settings.SdkPreferences;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.BundleResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.mobile.controller.MsdkCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The server answers' rules: answer codes, the init answer, the flag readers and the login answer's branches. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseHandlerTest {
    private final Context context = Robolectric.buildActivity(Activity.class).setup().get();
    private final LoginResponseHandler handler = new LoginResponseHandler(context);
    private final List<String> results = new ArrayList<>();
    private Bundle bundle;

    @Before
    public void reset() {
        MsdkCore.mode = 1;
        GameInfo.setGameKey(context, "K");
    }

    private final HttpCallBack http = new HttpCallBack() {
        @Override
        public void onSuccess(String result) {
            results.add("ok:" + result);
        }

        @Override
        public void onFail(int code, String message) {
            results.add(code + ":" + message);
        }
    };

    private final SdkResultCallback sdk = new SdkResultCallback() {
        @Override
        public void onSuccess(Bundle data) {
            bundle = data;
        }

        @Override
        public void onFail(String message) {
            results.add("fail:" + message);
        }

        @Override
        public void onCancel(String message) {
            results.add("cancel:" + message);
        }
    };

    @Test
    public void answerCodesInitAnswerAndFlagReaders() throws Exception {
        handler.dispatchHttpResult("{\"\":200}", http);
        handler.dispatchHttpResult("{\"\":5014}", http);
        handler.dispatchHttpResult("<html>", http);
        handler.applyConfigResponse("{}", http);                     // no config: defaults, empty session
        handler.applyConfigResponse("<html>", http);
        assertEquals("[ok:{\"\":200}, 5014:5014, 100100:, ok:, 100101:]", results.toString());
        assertEquals("", SdkPreferences.getSessionId(context));

        handler.returnIntResult("{\"\":{\"\":1990}}", new BundleResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                bundle = data;
            }

            @Override
            public void onFail(String message) {
                results.add("int fail");
            }
        });
        assertEquals(1990, bundle.getInt(""));
        handler.returnIntResult("<html>", new BundleResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                results.add("int ok");
            }

            @Override
            public void onFail(String message) {
                results.add("int fail");
            }
        });
        assertEquals("int fail", results.get(results.size() - 1));
    }

    /** {"": {"": {"": cipher of {"": user}}}}: with one key this is the only shape whose user data decrypts. */
    private String answer(String user) throws Exception {
        String cipher = CipherUtil.encrypt(context, new JSONObject().put("", user).toString());
        return new JSONObject().put("", new JSONObject().put("", new JSONObject().put("", cipher))).toString();
    }

    private static String data(String answer, int depth) throws Exception {
        JSONObject obj = new JSONObject(answer);
        for (int i = 0; i < depth; i++) {
            obj = obj.getJSONObject("");
        }
        return obj.toString();
    }

    /** The login answer handed over; the account dialog after the callback stops on its hidden service name. */
    private void login(String answer, String password, boolean register, boolean switchAccount) {
        bundle = null;
        assertThrows(NullPointerException.class,
                () -> handler.handleLoginResponse(answer, password, register, switchAccount, sdk));
    }

    @Test
    public void loginAnswerBranches() throws Exception {
        // not decryptable with this game's key: refused, nothing saved
        String other = answer("x");
        GameInfo.setGameKey(context, "wrong");
        handler.handleLoginResponse(other, "", false, false, sdk);
        assertEquals("[fail:]", results.toString());
        assertEquals("", GameInfo.getUserId(context));
        GameInfo.setGameKey(context, "K");

        // no password typed: the answer's own is kept; switch: no account saved
        login(answer("u2"), "", false, true);
        assertEquals("u2", GameInfo.getUserPassword(context));
        assertEquals(0, new AccountDatabase(context).getAccounts(context).size());

        // register: the pass code is kept under the (hidden) phone key
        String registerAnswer = answer("u3");
        login(registerAnswer, "p3", true, false);
        assertEquals(1, new AccountDatabase(context).getAccounts(context).size());
        assertEquals(data(registerAnswer, 2), DataStore.getStringData(context, "", null));
        assertEquals("", DataStore.getStringData(context, "phone_number", null));

        // the announcement key holds no object: the login goes on to its callback
        JSONObject flat = new JSONObject().put("", CipherUtil.encrypt(context, new JSONObject().put("", "u5").toString()));
        login(new JSONObject().put("", flat).toString(), "", false, true);
        assertEquals(flat.toString(), bundle.getString("")); // the welcome text under the same key

        // mode 2 (the game layer's own login): the answer's values are kept under the user id and handed back
        MsdkCore.mode = 2;
        String ownLoginAnswer = answer("u4");
        login(ownLoginAnswer, "", false, false);
        assertEquals(data(ownLoginAnswer, 2), DataStore.getStringData(context, "u4", null));
        assertEquals(data(ownLoginAnswer, 2), bundle.getString(""));
        assertTrue(SdkPreferences.isTipsShown(context));
        assertEquals(1, results.size());
    }
}
