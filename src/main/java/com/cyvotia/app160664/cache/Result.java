/*
 * Defines integer result codes for cache and load operations and turns them into text. Each code
 * sets one of two high flag bits, SUCCESS or RESULT_FAIL, and adds a small low-order detail. Two
 * static TreeMaps give codes a string resource for users and a constant name for logs.
 * getResultDescription prefers the resource and falls back to the name.
 */
package com.cyvotia.app160664.cache;

import android.content.Context;

import com.cyvotia.app160664.R;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Result {

    // general result value
    public static final int SUCCESS = 0x01000000;
    public static final int RESULT_FAIL = 0x10000000;
    /**
     * The two flags sit in separate hex digits, so code & MASK yields exactly the flag:
     * RESULT_FAIL_TIMEOUT is 0x10001000, and masking it gives 0x10000000.
     */
    public static final int MASK = 0x11000000;

    // success codes
    public static final int RESULT_SUCCESS = SUCCESS | 0x01;
    /**
     * This value is not built from SUCCESS, but its digits include the SUCCESS bit, so it still
     * masks to SUCCESS: 0x01111111 & MASK is 0x01000000.
     */
    public static final int RESULT_NEW = 0x01111111;
    public static final int RESULT_SUCCESS_CACHE = SUCCESS | 0x10;
    public static final int RESULT_SUCCESS_EXPIRED = SUCCESS | 0x100;
    public static final int RESULT_SUCCESS_FILE = SUCCESS | 0x11;

    // error codes
    public static final int RESULT_FAIL_NOT_FOUND = RESULT_FAIL | 0x01;
    /**
     * Low parts repeat across the two groups: RESULT_SUCCESS is 0x01000001 and
     * RESULT_FAIL_NOT_FOUND is 0x10000001, so only the flag bit tells them apart.
     */
    public static final int RESULT_FAIL_OUT_OF_MEMORY = RESULT_FAIL | 0x10;
    public static final int RESULT_FAIL_IO_ERROR = RESULT_FAIL | 0x11;
    public static final int RESULT_FAIL_UNKNOWN = RESULT_FAIL | 0x100;
    public static final int RESULT_FAIL_NO_PROVIDER = RESULT_FAIL | 0x101;
    public static final int RESULT_FAIL_TIMEOUT = RESULT_FAIL | 0x1000;
    public static final int RESULT_FAIL_INVALID_URL = RESULT_FAIL | 0x1001;
    public static final int RESULT_FAIL_DATA_TOO_LARGE = RESULT_FAIL | 0x1010;
    public static final int RESULT_FAIL_INTERNAL_ERROR = RESULT_FAIL | 0x1011;
    public static final int RESULT_FAIL_NO_CONNECTION = RESULT_FAIL | 0x1110;
    public static final int RESULT_FAIL_BAD_FEED = RESULT_FAIL | 0x111;

    /**
     * Maps each failure code to the id of a localized string; only failure codes are listed, so
     * success codes have no user-facing text.
     */
    private static final Map<Integer, Integer> resultDescriptions = new TreeMap<Integer, Integer>();
    /**
     * Maps codes, including the bare SUCCESS and RESULT_FAIL flags, to their constant names;
     * looking up a code that is not listed returns null.
     */
    private static Map<Integer, String> decoded = new TreeMap<Integer, String>();
    static {

        resultDescriptions.put(RESULT_FAIL_NOT_FOUND, R.string.RESULT_FAIL_NOT_FOUND);
        resultDescriptions.put(RESULT_FAIL_OUT_OF_MEMORY, R.string.RESULT_FAIL_OUT_OF_MEMORY);
        resultDescriptions.put(RESULT_FAIL_IO_ERROR, R.string.RESULT_FAIL_IO_ERROR);
        resultDescriptions.put(RESULT_FAIL_UNKNOWN, R.string.RESULT_FAIL_UNKNOWN);
        resultDescriptions.put(RESULT_FAIL_TIMEOUT, R.string.RESULT_FAIL_TIMEOUT);
        resultDescriptions.put(RESULT_FAIL_INVALID_URL, R.string.RESULT_FAIL_INVALID_URL);
        resultDescriptions.put(RESULT_FAIL_NO_PROVIDER, R.string.RESULT_FAIL_NO_PROVIDER);
        resultDescriptions.put(RESULT_FAIL_DATA_TOO_LARGE, R.string.RESULT_FAIL_DATA_TOO_LARGE);
        resultDescriptions.put(RESULT_FAIL_INTERNAL_ERROR, R.string.RESULT_FAIL_INTERNAL_ERROR);
        resultDescriptions.put(RESULT_FAIL_BAD_FEED, R.string.RESULT_FAIL_BAD_FEED);
        resultDescriptions.put(RESULT_FAIL_NO_CONNECTION, R.string.RESULT_FAIL_NO_CONNECTION);
    }

    static {
        Result.decoded.put(RESULT_FAIL, "FAIL");
        Result.decoded.put(SUCCESS, "SUCCESS");

        Result.decoded.put(RESULT_NEW, "RESULT_NEW");
        Result.decoded.put(RESULT_SUCCESS, "RESULT_SUCCESS");
        Result.decoded.put(RESULT_SUCCESS_CACHE, "RESULT_SUCCESS_CACHE");
        Result.decoded.put(RESULT_SUCCESS_FILE, "RESULT_SUCCESS_FILE");

        Result.decoded.put(RESULT_FAIL_NOT_FOUND, "RESULT_FAIL_NOT_FOUND");
        Result.decoded.put(RESULT_FAIL_OUT_OF_MEMORY, "RESULT_FAIL_OUT_OF_MEMORY");
        Result.decoded.put(RESULT_FAIL_IO_ERROR, "RESULT_FAIL_IO_ERROR");
        Result.decoded.put(RESULT_FAIL_UNKNOWN, "RESULT_FAIL_UNKNOWN");
        Result.decoded.put(RESULT_FAIL_NO_PROVIDER, "RESULT_FAIL_NO_PROVIDER");
        Result.decoded.put(RESULT_FAIL_DATA_TOO_LARGE, "RESULT_FAIL_DATA_TOO_LARGE");
        Result.decoded.put(RESULT_FAIL_TIMEOUT, "RESULT_FAIL_TIMEOUT");
        Result.decoded.put(RESULT_FAIL_INVALID_URL, "RESULT_FAIL_INVALID_URL");
        Result.decoded.put(RESULT_FAIL_INTERNAL_ERROR, "RESULT_FAIL_INTERNAL_ERROR");
        Result.decoded.put(RESULT_FAIL_BAD_FEED, "RESULT_FAIL_BAD_FEED");
        Result.decoded.put(RESULT_FAIL_NO_CONNECTION, "RESULT_FAIL_NO_CONNECTION");

    }

    /**
     * The lookup is an exact match: a value is not reduced by MASK first, so any combined or
     * unlisted value yields null.
     */
    public static final String decode(final int val) {
        return Result.decoded.get(val);
    }

    /**
     * Prints each name with its decimal value, ordered by value because the map is a TreeMap. All
     * codes are positive, so SUCCESS (16777216) prints first, and every failure code prints after
     * every success code.
     */
    public static final void debugPrint() {
        final Set<Integer> keys = Result.decoded.keySet();
        for (final Integer key : keys) {
            System.out.println(Result.decoded.get(key) + "\t\t" + key);
        }
    }

    /**
     * A failure code with a resource, such as RESULT_FAIL_TIMEOUT, gives the localized string
     * through context.getString. Anything else, such as RESULT_SUCCESS_CACHE, falls back to its
     * constant name, and a code in neither map gives null.
     */
    public static final String getResultDescription(Context context, int result) {
        Integer val = resultDescriptions.get(result);
        
        // if we don't have a nice string, show the decoded result name
        if (val != null)
            return context.getString(resultDescriptions.get(result));
        else
            return decode(result);
    }
}
