/*
 * Tries a primary downloader first. If it fails in a way another attempt might fix, the same
 * request is repeated on a secondary downloader with the same writer and callback. init and
 * destroy are passed on to both downloaders.
 */
package com.cyvotia.app160664.net;

import android.content.Context;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.OutputStream;

public class FallbackDownloader implements IDownloader
{
    private IDownloader primary;
    private IDownloader secondary;

    public FallbackDownloader(IDownloader primary, IDownloader secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }

    public int get(String resource, OutputStream writer, ICallback<?> callback)
    {
        // Kept as is if the primary throws, so the fallback test below judges that code.
        int ret = Result.RESULT_FAIL_UNKNOWN;

        try
        {
            ret = primary.get(resource, writer, callback);
        }
        catch(Exception e)
        {
            ErrorHandler.handleException(e);
        }

        // Fall back on any failure except too-large and out-of-memory.
        if((ret & Result.MASK) == Result.RESULT_FAIL &&
                ret != Result.RESULT_FAIL_DATA_TOO_LARGE &&
                ret != Result.RESULT_FAIL_OUT_OF_MEMORY)
        {
            LogSystem.getLogger().warn("Primary downloader ["
                    + primary.getClass().getSimpleName() + "] "
                    + "failed, falling back to ["
                    + secondary.getClass().getSimpleName()
                    + "]");

            // The secondary writes to the same stream, so any bytes the primary already wrote are
            // not removed. Unlike the primary call, an exception thrown here is not caught and
            // reaches the caller.
            ret = secondary.get(resource, writer, callback);
        }

        return ret;
    }

    public void init(Context context)
    {
        primary.init(context);
        secondary.init(context);
    }

    public void destroy(Context context)
    {
        primary.destroy(context);
        secondary.destroy(context);
    }
}
