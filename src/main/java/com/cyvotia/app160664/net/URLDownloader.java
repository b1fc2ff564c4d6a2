/*
 * Downloads through the standard URLConnection, with connect and read timeouts of 20000 ms by
 * default, and hands the connection's input stream to AbstractDownloader for copying. It keeps no
 * connection state, so init and destroy do nothing. Failures are mapped to result codes by
 * exception type. The body length is never filled in, so progress is always reported in kilobytes
 * rather than as a percentage.
 */
package com.cyvotia.app160664.net;

import android.content.Context;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class URLDownloader extends AbstractDownloader
{
    private int connectionTimeout = 20000;
    private int readTimeout = 20000;

    public URLDownloader(Context context)
    {
        super(context);
    }

    @Override
    public void init(Context context)
    {
        
    }

    @Override
    public void destroy(Context context)
    {

    }

    @Override
    protected GetResult doGet(String resource, ICallback<?> callback)
    {
        GetResult result = new GetResult();

        try
        {
            LogSystem.getLogger().info("Opening URL [" + resource + "]");
            URL u = new URL(resource);
            URLConnection connection = u.openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);
            // Allows the connection to use any installed response cache.
            connection.setUseCaches(true);

            LogSystem.getLogger().info("Connecting to URL [" + resource + "]");

            if(callback != null)
            {
                callback.onMessage(context.getString(R.string.net_connecting));
            }

            connection.connect();

            // For http URLs an error status shows up here as an exception, with a 404 raised as
            // FileNotFoundException and caught below as not found.
            result.stream = connection.getInputStream();
            // totalBytes stays -1, so the size limit applies only while the data is being copied.
            result.result = Result.RESULT_SUCCESS;
        }
        catch(MalformedURLException e)
        {
            ErrorHandler.handleWarning("Invalid URL " + resource, e);
            result.result = Result.RESULT_FAIL_INVALID_URL;
        }
        catch(SocketTimeoutException e)
        {
            ErrorHandler.handleWarning("Connection timeout " + resource, e);
            result.result = Result.RESULT_FAIL_TIMEOUT;
        }
        catch(FileNotFoundException e)
        {
            ErrorHandler.handleWarning("Resource not found " + resource, e);
            result.result = Result.RESULT_FAIL_NOT_FOUND;
        }
        catch(IOException e)
        {
            ErrorHandler.handleWarning("Connection failure " + resource, e);
            result.result = Result.RESULT_FAIL_IO_ERROR;
        }

        return result;
    }

    public final int getConnectionTimeout()
    {
        return connectionTimeout;
    }

    /**
     * Read in doGet when each connection is opened, so a change affects later downloads only. For
     * URLConnection, 0 means no timeout.
     */
    public final void setConnectionTimeout(int connectionTimeout)
    {
        this.connectionTimeout = connectionTimeout;
    }

    public final int getReadTimeout()
    {
        return readTimeout;
    }

    public final void setReadTimeout(int readTimeout)
    {
        this.readTimeout = readTimeout;
    }
}
