package com.torvato.sdk.framework.http;

import java.util.HashMap;

/**
 * One HTTP request: the URL, its (signed) parameters and how HttpRequester sends them.
 */
public class HttpRequest {
    private String url;
    private HashMap<String, String> params;
    /** the body is encrypted with CipherUtil before it is sent */
    private boolean encrypt;
    /** sent as the "role" header when set */
    private String role;
    /** keep the server's session cookie and send it back on later requests of this kind */
    private boolean saveSign;
    /** the Content-Type of the body; form encoding when empty */
    private String type;
    /** show a loading dialog while the request runs (when the requester holds an Activity) */
    private boolean showLoading = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isSaveSign() {
        return saveSign;
    }

    public void setSaveSign(boolean saveSign) {
        this.saveSign = saveSign;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
