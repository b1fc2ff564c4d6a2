package com.cyvotia.app160664.util;

/**
 * Base64 on one line, with no line breaks, so the stores can split lines around it.
 */
public final class Base64 {

    public static final String encodeBytes(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static final byte[] encodeBytesToBytes(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static final byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }

    public static final String decodeAsString(String data) {
        return new String(decode(data));
    }
}
