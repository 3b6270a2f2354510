package com.torvato.sdk.confuse.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes request values (passwords, descriptions) as Base64 of their UTF-8 bytes.
 */
public class Encoder {
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
