/*
 * Runs one HTTP request for HttpRequester on a background thread. It builds a query string from
 * the request's params with HttpRequester.toQuery and may encrypt it with CipherUtil. For GET the
 * query is appended to the URL; for POST it is written as the body. It shares the static
 * HttpRequester.sessionCookie with other tasks: the cookie is sent when the request keeps the sign
 * and replaced from any Set-Cookie reply. Each outcome, a thrown exception included, ends in a
 * call to requester.answer with the loading dialog, callback, success flag, status and body.
 */
package com.torvato.sdk.framework.http;

import android.text.TextUtils;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** One request of {@link HttpRequester}, run on its background thread: sends it and hands the outcome to answer. */
class RequestTask implements Runnable {
    final HttpRequester requester;
    final HttpRequest request;
    final HttpCallBack callBack;
    /**
     * True sends the query as a POST body; false sends a GET with the query on the URL.
     */
    final boolean post;
    /**
     * Only passed through to requester.answer, which receives it for both success and failure.
     */
    final LoadingDialog loading;

    RequestTask(HttpRequester requester, HttpRequest request, HttpCallBack callBack, boolean post,
                LoadingDialog loading) {
        this.requester = requester;
        this.request = request;
        this.callBack = callBack;
        this.post = post;
        this.loading = loading;
    }

    @Override
    public void run() {
        try {
            String query = HttpRequester.toQuery(request.getParams());
            if (request.isEncrypt()) {
                query = CipherUtil.encrypt(requester.context, query);
                if (!post) {
                    // Only a GET URL-encodes the ciphertext, because it goes into the URL; a POST
                    // body carries the raw ciphertext.
                    query = URLEncoder.encode(query, "UTF-8");
                }
            }
            String address = request.getUrl();
            if (!post && !TextUtils.isEmpty(query)) {
                // Uses & when the URL already has a query: "/p?a=1" plus "b=2" gives "/p?a=1&b=2",
                // while "/p" gives "/p?b=2".
                address = address + (address.contains("?") ? "&" : "?") + query;
            }
            if (requester.debug) {
                Logger.log(StringDecoder.decode(""), (post ? "POST" : "GET") + StringDecoder.decode("") + address
                        + (post ? StringDecoder.decode("") + query : ""));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(HttpRequester.TIMEOUT_MS);
            conn.setReadTimeout(HttpRequester.TIMEOUT_MS);
            if (!TextUtils.isEmpty(request.getRole())) {
                conn.setRequestProperty("role", request.getRole());
            }
            // The cookie is attached only to requests that keep the sign, and only once an earlier
            // reply has set it.
            if (request.isSaveSign() && HttpRequester.sessionCookie != null) {
                conn.setRequestProperty("Cookie", HttpRequester.sessionCookie);
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", TextUtils.isEmpty(request.getType())
                        ? "application/x-www-form-urlencoded; charset=UTF-8" : request.getType());
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and blocks until the status arrives, so the POST
            // body must be written before this.
            int status = conn.getResponseCode();
            // A reply with no Set-Cookie header leaves the stored cookie as it was.
            if (request.isSaveSign() && conn.getHeaderField("Set-Cookie") != null) {
                HttpRequester.sessionCookie = conn.getHeaderField("Set-Cookie");
            }
            // Only 2xx counts as success; 3xx, 4xx and 5xx take the error stream below.
            boolean ok = status >= 200 && status < 300;
            String body = HttpRequester.read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (!ok && TextUtils.isEmpty(body)) {
                // An empty error body falls back to the status line's message, so a 404 with no
                // body yields its reason text.
                body = conn.getResponseMessage();
            }
            conn.disconnect();
            requester.answer(loading, callBack, ok, status, body);
        } catch (Exception e) {
            // Status -1 marks a failure that produced no HTTP status; a null exception message
            // becomes the text "null".
            requester.answer(loading, callBack, false, -1, String.valueOf(e.getMessage()));
        }
    }
}
