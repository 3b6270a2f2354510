package com.torvato.sdk.framework.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvato.sdk.confuse.crypto.CipherUtil;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HttpRequests with HttpURLConnection on a background thread and answers the HttpCallBack on the main thread:
 * onSuccess(body) on a 2xx status, onFail(status or -1, message) on a bad URL, an IO error or another status.
 */
public class HttpRequester {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_MS = 15000;
    /** the session cookie kept for requests that ask for it (HttpRequest.saveSign) */
    private static volatile String sessionCookie;

    private final Context context;
    private boolean debug;

    public HttpRequester(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** POST of the account SDK's requests. */
    public void request(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, true);
    }

    /** GET of the account SDK's requests. */
    public void requestDefault(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, false);
    }

    /** POST of the game layer's requests. */
    public void send(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, true);
    }

    /** GET of the game layer's requests. */
    public void sendAlt(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, false);
    }

    /** POST without a chosen method (heartbeat). */
    public void sendRequest(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, true);
    }

    private void execute(final HttpRequest request, final HttpCallBack callBack, final boolean post) {
        final LoadingDialog loading = showLoading(request);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = toQuery(request.getParams());
                    if (request.isEncrypt()) {
                        query = CipherUtil.encrypt(context, query);
                        if (!post) {
                            query = URLEncoder.encode(query, "UTF-8");
                        }
                    }
                    String address = request.getUrl();
                    if (!post && !TextUtils.isEmpty(query)) {
                        address = address + (address.contains("?") ? "&" : "?") + query;
                    }
                    if (debug) {
                        Logger.log("HttpRequester", (post ? "POST " : "GET ") + address + (post ? " " + query : ""));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    if (!TextUtils.isEmpty(request.getRole())) {
                        conn.setRequestProperty("role", request.getRole());
                    }
                    if (request.isSaveSign() && sessionCookie != null) {
                        conn.setRequestProperty("Cookie", sessionCookie);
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
                    int status = conn.getResponseCode();
                    if (request.isSaveSign() && conn.getHeaderField("Set-Cookie") != null) {
                        sessionCookie = conn.getHeaderField("Set-Cookie");
                    }
                    boolean ok = status >= 200 && status < 300;
                    String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
                    if (!ok && TextUtils.isEmpty(body)) {
                        body = conn.getResponseMessage();
                    }
                    conn.disconnect();
                    answer(loading, callBack, ok, status, body);
                } catch (Exception e) {
                    answer(loading, callBack, false, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private LoadingDialog showLoading(HttpRequest request) {
        if (!request.isShowLoading() || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private void answer(final LoadingDialog loading, final HttpCallBack callBack, final boolean ok, final int status,
                        final String result) {
        if (debug) {
            Logger.log("HttpRequester", (ok ? "answer: " : "failed " + status + ": ") + result);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // its activity is gone
                }
                if (callBack == null) {
                    return;
                }
                if (ok) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(status, result);
                }
            }
        });
    }

    private static String toQuery(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
