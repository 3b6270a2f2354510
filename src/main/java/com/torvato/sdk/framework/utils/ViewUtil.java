package com.torvato.sdk.framework.utils;

/**
 * Base of the SDK's dialog helpers (MViewUtil holds the dialogs themselves).
 */
public class ViewUtil {
}
