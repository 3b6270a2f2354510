package com.torvato.open.interfaces;

/**
 * Stand-in for the maker's open library (com.torvato.open): the ad SDK's result callback, answered as JSON.
 */
public interface AdCallback extends TorvatoCallback {
}
