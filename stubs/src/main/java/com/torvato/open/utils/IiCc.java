package com.torvato.open.utils;

/**
 * Stand-in for the maker's open library (com.torvato.open), which is not bundled here.
 * Like StringDecoder, it decodes nothing: ee returns its argument unchanged.
 */
public final class IiCc {
    private IiCc() {
    }

    public static String ee(String value) {
        return value;
    }
}
