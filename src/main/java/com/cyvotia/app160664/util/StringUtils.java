package com.cyvotia.app160664.util;

public final class StringUtils {
    /**
     * True for null, for blank text and for the text "null", which JSON gives for a null value.
     */
    public static final boolean isNull(String value) {
        return value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("null");
    }

    /**
     * True for null and for empty text.
     */
    public static final boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
