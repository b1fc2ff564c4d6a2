/*
 * Downloads the URL named by a parameter into a local file through an IDownloader, then has a
 * subclass parse that file into a result object. getData calls the hooks in this order:
 * createResult, getLocalFileForDownload, then loadFromStream, which runs only after a successful
 * download. The download sets the result code, and a parse failure overwrites it.
 */
package com.cyvotia.app160664.provider;

import android.content.Context;

import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.net.IDownloader;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public abstract class UrlDataProvider<T, P extends IProvidable, R extends IProviderResult<T>> implements IDataProvider<T, P,R>
{
    private IDownloader downloader;

    public UrlDataProvider(final IDownloader downloader)
    {
        this.downloader = downloader;
    }

    @Override
    public void init(final Context context)
    {
        downloader.init(context);
    }

    @Override
    public R getData(final Context context,
                               P param,
                               final ICallback<?> downloadCallback)
    {
        String url = param.getUrl();
        final R result = createResult();
        // FileOutputStream replaces any earlier content at the chosen file.
        final File output = getLocalFileForDownload(context, param);

            OutputStream os = null;
            try
            {
                LogSystem.getLogger().info("Writing data to " + output.getAbsolutePath());
                os = new FileOutputStream(output);
                int downloadResult = downloader.get(url, os, downloadCallback);
                // The downloader's return code is stored unchanged; below, only its Result.MASK
                // bits are compared with SUCCESS to decide whether to parse.
                result.setResult(downloadResult);
            }
            catch(FileNotFoundException e)
            {
                ErrorHandler.handleException(e);
                // A FileNotFoundException, such as when the output file cannot be opened, counts
                // as an IO failure.
                result.setResult(Result.RESULT_FAIL_IO_ERROR);
            }
            finally
            {
                if(os != null)
                {
                    try
                    {
                        // Closing here, before the parse branch reopens the file, ensures all
                        // written bytes are in it.
                        os.close();
                    }
                    catch(IOException e)
                    {
                        ErrorHandler.handleException(e);
                    }
                }
            }



            // only parse the file when the download reported success
            if((result.getResult() & Result.MASK) == Result.SUCCESS)
            {
                InputStream is = null;
                try
                {

                    is = new FileInputStream(output);

                    // Exceptions from the subclass are mapped below: SAX and DOM errors to a
                    // bad-feed code, parser configuration errors to an internal error, and
                    // anything else to an IO error, with the specific catches ahead of the general
                    // one as Java requires.
                    loadFromStream(context, result, param, is);
                }
                catch(SAXException e)
                {
                    result.setResult(Result.RESULT_FAIL_BAD_FEED);
                    ErrorHandler.handleException(e);
                }
                catch(DOMException e)
                {
                    result.setResult(Result.RESULT_FAIL_BAD_FEED);
                    ErrorHandler.handleException(e);
                }
                catch(ParserConfigurationException e)
                {
                    result.setResult(Result.RESULT_FAIL_INTERNAL_ERROR);
                    ErrorHandler.handleException(e);
                }
                catch(Exception e)
                {
                    ErrorHandler.handleWarning("Connection failure "+param.getUrl(),e);
                    result.setResult(Result.RESULT_FAIL_IO_ERROR);
                }
                finally
                {
                    if(is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch(IOException e)
                        {
                            ErrorHandler.handleException(e);
                        }
                    }
                }
            }
            else
            {
                // When the masked code is not SUCCESS, the downloaded file is deleted; a file that
                // downloaded but fails to parse is kept.
                LogSystem.getLogger().debug("Removing file due to error");
                if(output.exists())
                {
                    output.delete();
                }
            }

        return result;

    }

    /**
     * Called first in getData, so the result exists before any failure code is recorded.
     */
    public abstract R createResult();

    /**
     * Receives the download on each getData call and is then read back for parsing.
     */
    public abstract File getLocalFileForDownload(final Context context, final P param);

    /**
     * Called only after a successful download, with a stream that getData closes afterwards.
     */
    public abstract void loadFromStream(final Context context, final R result, final P param, final InputStream is) throws Exception;

    @Override
    public void destroy(final Context context)
    {
        if(downloader != null)
            this.downloader.destroy(context);
    }

    
}
