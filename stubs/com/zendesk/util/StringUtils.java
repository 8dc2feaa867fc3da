package com.zendesk.util;

/**
 * Stand-in for the one member of the Zendesk SDK's StringUtils that the app calls; no registry
 * serves that SDK. It hands on to Apache Commons Lang's StringUtils.isNumeric: true for a
 * non-empty text of Unicode digits only.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNumeric(String text) {
        return org.apache.commons.lang3.StringUtils.isNumeric(text);
    }
}
