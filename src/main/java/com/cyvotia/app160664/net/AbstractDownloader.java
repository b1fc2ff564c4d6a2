/*
 * Implements the shared download path. get asks the subclass's doGet for a connection, and if its
 * code falls in the success category it copies the stream into the caller's writer through
 * processStream, reporting progress through the optional callback. The copy stops with a too-large
 * code once more than maxDataSizeBytes have been read, unless that limit is zero or less. get
 * closes the input stream on every path where doGet returned success. The writer is flushed but
 * never closed here.
 */
package com.cyvotia.app160664.net;

import android.content.Context;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class AbstractDownloader implements IDownloader
{
    /**
     * Used here and by subclasses to look up status strings.
     */
    protected Context context;

    /**
     * The default is 5 MiB (5242880 bytes). Zero or a negative value turns the size check off.
     */
    private long maxDataSizeBytes = 5 * 1024 * 1024;
    private int bufferSize = 4096;

    private final NumberFormat numberFormat;
    private final NumberFormat bytesFormat;

    public AbstractDownloader(Context context)
    {
        this.context = context;
        // Neither pattern keeps fractions. For example, 37.6 percent prints as 38, and 2000 bytes
        // (1.95 KB) prints as 2KB.
        numberFormat = new DecimalFormat("##0");
        bytesFormat = new DecimalFormat("##,##0KB");
    }

    /**
     * Finds and downloads the given resource.
     *
     * @param resource The resource, url, to find.
     * @param writer The stream the downloaded data is written to.
     * @param callback A callback for notification of progress.
     * @return The result code of the download.
     */
    public final int get(String resource, OutputStream writer, ICallback<?> callback)
    {
        int result;

        InputStream reader = null;

        try
        {
            GetResult getResult = doGet(resource, callback);

            // A successful connection is in the SUCCESS category.
            if((getResult.result & Result.MASK) == Result.SUCCESS)
            {
                // Assigned before the copy, so the finally block closes it even if processStream
                // throws.
                reader = getResult.stream;

                if(callback != null)
                {
                    callback.onMessage(context.getString(R.string.net_downloading));
                }

                result = processStream(reader, writer, getResult, callback);
            }
            else
            {
                if(callback != null)
                {
                    callback.onMessage(context.getString(R.string.net_error));
                }

                // The failure code from doGet is passed on unchanged, and reader stays null, so
                // nothing is closed.
                result = getResult.result;
            }
        }
        catch(IOException e)
        {
            ErrorHandler.handleException(e);
            // Any IOException from doGet or from the copy becomes the IO-error code, so get itself
            // never throws one.
            result = Result.RESULT_FAIL_IO_ERROR;
        }
        finally
        {
            if(reader != null)
            {
                try
                {
                    reader.close();
                }
                catch(IOException e)
                {
                    ErrorHandler.handleException(e);
                }
            }
        }

        return result;
    }

    private int processStream(InputStream reader, OutputStream writer, GetResult getResult, ICallback<?> callback) throws IOException
    {
        int result = Result.RESULT_SUCCESS;

        // Only the local variable is rewrapped. The finally block in get closes the original
        // stream it holds.
        reader = new BufferedInputStream(reader, bufferSize);
        byte data[] = new byte[bufferSize];

        int bytesRead = 0;
        long totalBytesRead = 0;
        long totalBytes = getResult.totalBytes;

        do
        {
            // read returns -1 at end of stream, which ends the loop. A read of 0 simply loops
            // again.
            bytesRead = reader.read(data, 0, data.length);

            if(bytesRead > 0)
            {
                LogSystem.getLogger().debug("Read [" + bytesRead + "] bytes");

                totalBytesRead += bytesRead;

                if(callback != null)
                {
                    // totalBytes is -1 when the length is unknown, and in that case the message
                    // falls back to a running kilobyte count.
                    if(totalBytes > 0)
                    {
                        callback.onMessage(getProgressMessage(totalBytes, totalBytesRead));
                    }
                    else
                    {
                        callback.onMessage(getBytesMessage(totalBytesRead));
                    }
                }

                // Checked after counting but before writing, so the chunk that crosses the limit
                // is never written, although earlier chunks already were. With the 5 MiB default
                // and full 4096-byte reads, 1280 chunks (5242880 bytes) are written and the 1281st
                // trips the check.
                if(maxDataSizeBytes > 0 && totalBytesRead > maxDataSizeBytes)
                {
                    // Too large.
                    result = Result.RESULT_FAIL_DATA_TOO_LARGE;
                    break;
                }

                LogSystem.getLogger().debug("Writing [" + bytesRead + "] bytes");
                writer.write(data, 0, bytesRead);
            }
        }
        while(bytesRead >= 0);

        // Runs after a too-large break as well, so the partial data written so far is flushed.
        writer.flush();

        return result;
    }

    /**
     * Must return a result code and, on success, an open stream plus the total length if known.
     * get then takes over closing that stream.
     */
    protected abstract GetResult doGet(String resource, ICallback<?> callback) throws IOException;

    private final String getProgressMessage(long total, long current)
    {
        // Example: 512 of 2048 bytes gives 0.25 × 100, shown as 25%.
        return context.getString(R.string.net_downloading) + numberFormat.format((current / (float) total) * 100) + "%";
    }

    private final String getBytesMessage(long current)
    {
        return context.getString(R.string.net_downloading) + bytesFormat.format((current / 1024f));
    }

    public final long getMaxDataSizeBytes()
    {
        return maxDataSizeBytes;
    }

    public final void setMaxDataSizeBytes(long maxDataSizeBytes)
    {
        this.maxDataSizeBytes = maxDataSizeBytes;
    }

    public final int getBufferSize()
    {
        return bufferSize;
    }

    public final void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }
}
