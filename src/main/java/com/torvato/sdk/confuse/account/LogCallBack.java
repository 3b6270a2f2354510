/*
 * Handles the reply to ApiClient.reportRunId by printing the stored id, followed by a decoded
 * suffix, to standard output; the error code, description and response body are ignored.
 */
package com.torvato.sdk.confuse.account;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.http.HttpCallBack;

class LogCallBack implements HttpCallBack {
    final ApiClient owner;
    final String tag;
    LogCallBack(ApiClient apiClient, String runId) {
        this.owner = apiClient;
        this.tag = runId;
    }

    @Override
    public void onFail(int errorCode, String description) {
        System.out.println(tag + StringDecoder.decode(""));
    }

    @Override
    public void onSuccess(String result) {
        System.out.println(tag + StringDecoder.decode(""));
    }
}
