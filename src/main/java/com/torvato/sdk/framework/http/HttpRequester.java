/*
 * Each public send method picks POST or GET and calls execute. execute may show a loading dialog
 * on the calling thread, then hands the request, the callback and the dialog to RequestTask on a
 * cached thread pool shared by all instances. answer posts an AnswerTask to the main looper.
 * toQuery builds form-encoded parameters and read turns a response stream into a string.
 * sessionCookie is static, so every requester shares it.
 */
package com.torvato.sdk.framework.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.view.loading.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HttpRequests with HttpURLConnection on a background thread and answers the HttpCallBack on the main thread:
 * onSuccess(body) on a 2xx status, onFail(status or -1, message) on a bad URL, an IO error or another status.
 */
public class HttpRequester {
    /**
     * A cached pool creates a new thread for each concurrent request when none is idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * 15 seconds.
     */
    static final int TIMEOUT_MS = 15000;
    /** the session cookie kept for requests that ask for it (HttpRequest.saveSign) */
    static volatile String sessionCookie;

    final Context context;
    boolean debug;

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
    public void sendGet(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, false);
    }

    /** POST without a chosen method (heartbeat). */
    public void sendRequest(HttpRequest request, HttpCallBack callBack) {
        execute(request, callBack, true);
    }

    private void execute(final HttpRequest request, final HttpCallBack callBack, final boolean post) {
        // The dialog is created before the task is queued, so it already exists when any answer
        // tries to dismiss it.
        final LoadingDialog loading = showLoading(request);
        EXECUTOR.execute(new RequestTask(this, request, callBack, post, loading));
    }

    private LoadingDialog showLoading(HttpRequest request) {
        // A dialog is shown only when the request asks for one, the context is an Activity that is
        // not finishing, and the call is on the main thread. Otherwise the request runs without a
        // dialog and null is passed along.
        if (!request.isShowLoading() || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        // Touching outside the dialog does not close it; AnswerTask dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    void answer(final LoadingDialog loading, final HttpCallBack callBack, final boolean ok, final int status,
                final String result) {
        // Success logs only the body, while failure logs the status and the body between decoded
        // text.
        if (debug) {
            Logger.log(StringDecoder.decode(""), (ok ? StringDecoder.decode("")
                    : StringDecoder.decode("") + status + StringDecoder.decode("")) + result);
        }
        // Posting instead of calling directly moves the callback onto the main thread, whatever
        // thread answer runs on.
        MAIN.post(new AnswerTask(loading, callBack, ok, status, result));
    }

    static String toQuery(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs: {a=1, b="x y"} gives a=1&b=x+y, in the
                // map's iteration order.
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is sent as an empty value ("key="). A null key makes URLEncoder
                // throw.
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are copied in 4 KB chunks until read returns -1, and the whole buffer is then
        // decoded as UTF-8, so multi-byte characters split across chunks stay intact.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
