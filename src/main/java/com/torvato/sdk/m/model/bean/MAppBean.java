package com.torvato.sdk.m.model.bean;

/**
 * The game's app config as AppConfigLoader reads it: game ids, SDK version and the debug switch.
 */
public class MAppBean {
    private String gid;
    private String pid;
    private String mid;
    private String sdkVer;
    private boolean debug;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
