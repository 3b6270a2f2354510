/*
 * Checks how request signatures are made and which signing each ApiClient request uses. The Before
 * step stores the game key K, pid and pmid that the expected signatures end with, and the After
 * step empties the three URLs so the next test starts with no request possible. Expected values
 * come from md5, which lowercases CommonUtil.Md5 so it can be compared with the signer's output.
 */
package com.torvato.sdk.confuse.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.http.HttpRequest;
import com.torvato.sdk.framework.http.HttpRequester;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.RequestSigner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request signing (RequestSigner) and the requests ApiClient builds from it. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void gameValues() {
        GameInfo.setGameKey(context, "K");
        GameInfo.setGamePid(context, "pid");
        GameInfo.setGamePMid(context, "pmid");
    }

    @After
    public void clearUrls() {
        ApiConfig.orderSubmitUrl = "";
        ApiConfig.userInfoUrl = "";
        ApiConfig.sessionUrl = "";
    }

    private static String md5(String text) {
        return CommonUtil.Md5(text).toLowerCase();
    }

    @Test
    public void signMapSortsKeysSkipsEmptyValuesTrimsAndAppendsTheGameKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", " 2 ");
        params.put("a", "1");
        params.put("c", "");
        // signMap writes the signature into the map it was given and returns that same map.
        assertSame(params, RequestSigner.signMap(context, params));
        assertEquals(md5("a1b2K"), params.get(""));              // hidden separators and sign key are ""
        // A new game key must give a new signature, so the key is read on each call.
        GameInfo.setGameKey(context, "other");
        assertFalse(md5("a1b2K").equals(RequestSigner.signMap(context, params).get("")));
        // A null map comes back as null.
        assertNull(RequestSigner.signMap(context, null));

        HashMap<String, String> game = new HashMap<>();
        game.put("a", "1");
        RequestSigner.signGameParams(context, game);               // its values share the hidden key: the device id last
        // Two entries remain, a and the signature, whose input is the device id followed by a1 and
        // the current game key.
        assertEquals(2, game.size());
        assertEquals(md5(CommonUtil.getMobileDevId(context) + "a1other"), game.get(""));
    }

    @Test
    public void apiClientSignsEachRequestItsWayAndFailsAtOnceOnAnEmptyUrl() throws Exception {
        ApiClient client = new ApiClient(context);
        Capture http = new Capture(context);
        // Swaps ApiClient's private httpClient for Capture by reflection, so nothing is sent and
        // the built request can be read back.
        Field f = ApiClient.class.getDeclaredField("httpClient");
        f.setAccessible(true);
        f.set(client, http);
        final List<Integer> fails = new ArrayList<>();
        HttpCallBack failures = new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String message) {
                fails.add(code);
            }
        };
        PayInfo order = new PayInfo();
        order.setOrderId("o1");
        // An empty URL fails with 404 through the callback and never reaches the HTTP client.
        client.submitOrder(order, failures, true);                  // url "" (hidden): no request
        assertEquals(404, (int) fails.get(0));
        assertNull(http.request);

        ApiConfig.orderSubmitUrl = "order";
        client.submitOrder(order, failures, true);                  // game params: device id signed last
        assertEquals("order", http.request.getUrl());
        assertTrue(http.request.isEncrypt());
        assertEquals(md5(CommonUtil.getMobileDevId(context) + "K"), http.request.getParams().get(""));

        ApiConfig.userInfoUrl = "info";
        client.fetchUserInfo(failures);                             // basic params: pmid last, not encrypted
        assertEquals("info", http.request.getUrl());
        assertFalse(http.request.isEncrypt());
        assertEquals(md5("pmidK"), http.request.getParams().get(""));

        ApiConfig.sessionUrl = "session";
        client.fetchSession(failures);                              // own params only: pid last
        assertEquals(md5("pidK"), http.request.getParams().get(""));
        // Only the empty-URL order failed; Capture never answers, so the built requests add no
        // failures.
        assertEquals(1, fails.size());
    }

    /** Keeps the request ApiClient built instead of sending it. */
    static class Capture extends HttpRequester {
        HttpRequest request;

        Capture(Context context) {
            super(context);
        }

        /**
         * Both entry points only record the request and never call the callback, so neither
         * success nor failure is reported.
         */
        @Override
        public void request(HttpRequest request, HttpCallBack callBack) {
            this.request = request;
        }

        @Override
        public void requestDefault(HttpRequest request, HttpCallBack callBack) {
            this.request = request;
        }
    }
}
