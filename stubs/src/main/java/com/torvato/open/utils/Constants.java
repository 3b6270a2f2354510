package com.torvato.open.utils;

/**
 * Stand-in for the maker's open library (com.torvato.open): the shared debug switch.
 */
public final class Constants {
    public static boolean isDebug = false;

    private Constants() {
    }
}
