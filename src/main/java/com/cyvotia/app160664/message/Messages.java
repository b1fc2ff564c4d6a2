/*
 * Holds the integer message codes and string data keys that senders and receivers of messages have
 * to agree on.
 */
package com.cyvotia.app160664.message;

/**
 * A collection of message codes and keys.
 */
public final class Messages
{
    /**
     * All the codes are distinct. STATUS_MSG stands apart at 10099, which leaves 10007 to 10098
     * unused.
     */
    public static final int FEED_LOADED = 10001;
    public static final int IMAGE_LOADED = 10002;
    public static final int ALBUM_LOADED = 10003;
    public static final int LIST_ADAPTER_RELOAD = 10004;
    public static final int ALBUM_ADAPTER_RELOAD = 10005;
    public static final int FEED_ERROR = 10006;
    public static final int STATUS_MSG = 10099;

    /**
     * Keys name the values carried with a message, and they too must not collide within one
     * message.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_VIEW = "view";
    public static final String KEY_SECTION = "section";
    public static final String KEY_TEXT = "text";
    public static final String KEY_CAPTION = "caption";
    public static final String KEY_URL = "url";
    public static final String KEY_RESULT = "result";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LONG = "long";
}
