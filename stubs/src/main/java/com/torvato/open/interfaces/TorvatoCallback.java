package com.torvato.open.interfaces;

import org.json.JSONObject;

/**
 * Stand-in for the maker's open library (com.torvato.open): a result handed back as JSON.
 */
public interface TorvatoCallback {
    void callback(JSONObject object);
}
