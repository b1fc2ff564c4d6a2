package com.cyvotia.app160664.net;

import android.content.Context;

import com.cyvotia.app160664.event.ICallback;

import java.io.OutputStream;

/**
 * Interface that should be implemented by network downloaders.
 */
public interface IDownloader
{
    /**
     * Returns a result code. Success has 0x01000000 set and 0x10000000 clear.
     */
    int get(String resource, OutputStream writer, ICallback<?> callback);

    void init(Context context);

    void destroy(Context context);
}
