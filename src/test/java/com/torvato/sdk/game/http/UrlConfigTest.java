package com.torvato.sdk.game.http;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.torvato.sdk.confuse.account.ApiConfig;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.m.interfaces.MsdkCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The init answer's endpoint sections (UrlConfig) and LoginHandler's answer checks. Every hidden key is "". */
@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {
    final List<String> answers = new ArrayList<>();

    final HttpCallBack http = new HttpCallBack() {
        public void onSuccess(String result) { answers.add("ok:" + result); }
        public void onFail(int status, String message) { answers.add("fail:" + status); }
    };

    /** The endpoints are "" again, so that no later test sends to a made-up address. */
    @After
    public void resetEndpoints() throws Exception {
        for (Field f : UrlConfig.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.set(null, "");
            }
        }
        ApiConfig.sdkRunIdUrl = "";
    }

    private static JSONObject answer(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Test
    public void baseSectionKeepsOldEndpointsOnEmptyValuesButTheTokenEndpointTakesThem() throws Exception {
        UrlConfig.parseBaseConfig(answer(answer("base-1").toString()));
        assertEquals("base-1", UrlConfig.endpointC);
        assertEquals("base-1", UrlConfig.endpointD);
        assertEquals("base-1", ApiConfig.sdkRunIdUrl);
        assertEquals("base-1", UrlConfig.endpointH);
        UrlConfig.parseBaseConfig(answer(answer("").toString()));
        assertEquals("base-1", UrlConfig.endpointG);
        assertEquals("base-1", ApiConfig.sdkRunIdUrl);
        assertEquals("", UrlConfig.endpointH);
        UrlConfig.parseBaseConfig(new JSONObject()); // no section: nothing changes
        assertEquals("base-1", UrlConfig.endpointE);
    }

    @Test
    public void extraAndSecondarySectionsFillTheirEndpoints() throws Exception {
        UrlConfig.parseExtraConfig(answer(answer(answer(answer("pay-1")))));
        assertEquals("pay-1", UrlConfig.endpointI);
        assertEquals("pay-1", UrlConfig.endpointJ);
        assertEquals("pay-1", UrlConfig.endpointK);
        assertEquals("{\"\":\"pay-1\"}", UrlConfig.endpointR); // optString of the nested section's text
        UrlConfig.parseSecondaryConfig(answer(answer("sec-1")));
        assertEquals("sec-1", UrlConfig.endpointO);
        assertEquals("sec-1", UrlConfig.endpointQ);
        UrlConfig.endpointO = "o-old";
        UrlConfig.parseSecondaryConfig(answer(answer("")));
        assertEquals("sec-1", UrlConfig.endpointP);
        assertEquals("o-old", UrlConfig.endpointQ); // an empty Q falls back on O's value
    }

    @Test
    public void loginHandlerChecksTheAnswerCodeAndReadsItsData() throws Exception {
        LoginHandler handler = new LoginHandler(RuntimeEnvironment.getApplication());
        handler.handleResponse(answer(200).toString(), http);
        handler.checkResult(answer("200").toString(), http);
        handler.handleResponse(answer(103).toString(), http);
        handler.handleResponse("not json", http);
        // the init answer's code and data share the one hidden key: a 200 answer has no data object
        handler.parseResponse(answer(200).toString(), http);
        assertEquals("[ok:{\"\":200}, ok:{\"\":\"200\"}, fail:103, fail:-1, fail:-1]", answers.toString());

        final List<Bundle> bundles = new ArrayList<>();
        MsdkCallback login = new MsdkCallback() {
            public void onSuccess(Bundle result) { bundles.add(result); }
            public void onFail(String result) { answers.add("loginFail"); }
        };
        handler.parseLoginResult(answer(answer("user-9")).toString(), login);
        handler.parsePayResult(answer("no data").toString(), login);
        assertEquals("user-9", bundles.get(0).getString(""));
        assertEquals("loginFail", answers.get(answers.size() - 1));
    }
}
