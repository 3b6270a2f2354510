package com.torvato.open.http;

/**
 * Stand-in for the maker's open library (com.torvato.open): settings of its HTTP client.
 */
public class OpenHttpParams {
    private boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
