package com.torvato.open.utils;

/**
 * Stand-in for the maker's open library (com.torvato.open), which is not bundled here.
 * The SDK keeps its own strings hidden; this replacement decodes nothing and returns its argument unchanged.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String ee(String value) {
        return value;
    }
}
