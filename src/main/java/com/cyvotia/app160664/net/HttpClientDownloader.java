/*
 * Downloads through Apache HttpClient over a thread-safe connection pool shared by all requests.
 * init must run before any download: it builds the parameters, reads the two timeouts from the
 * system configuration, registers the http, feed and https schemes and creates the pool. destroy
 * shuts the pool down. Each doGet builds a client on that pool, routes it through the platform's
 * default proxy when a proxy host is set, and turns the response status or any thrown error into a
 * result code.
 */
package com.cyvotia.app160664.net;

import android.content.Context;
import android.net.Proxy;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientDownloader extends AbstractDownloader
{
    private HttpParams httpParameters;
    private ThreadSafeClientConnManager manager;

    public HttpClientDownloader(Context context)
    {
        super(context);
    }

    @Override
    public void init(Context context)
    {
        httpParameters = new BasicHttpParams();

        httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        // Both values go to the connection and socket timeouts below, which take milliseconds.
        int connectionTimeout = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty("net.connection.timeout", 20000);
        int socketTimeout = SystemManager.getInstance().getConfigSystem().getSysConfig().getIntProperty("net.data.timeout", 20000);

        SchemeRegistry schemeRegistry = new SchemeRegistry();

        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // The feed scheme is served as plain http.
        schemeRegistry.register(new Scheme("feed", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        manager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

        // Set on the same params object that every DefaultHttpClient in doGet is built with.
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
    }

    @Override
    public void destroy(Context context)
    {
        if(manager != null)
        {
            manager.shutdown();
        }
    }

    @Override
    protected GetResult doGet(String resource, ICallback<?> callback) throws IOException
    {
        GetResult result = new GetResult();

        try
        {
            // A client is created on each call, but its connections come from the pool built in
            // init, so init must have run first.
            HttpClient client = new DefaultHttpClient(manager, httpParameters);

            if(!StringUtils.isEmpty(Proxy.getDefaultHost()))
            {
                HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());

                LogSystem.getLogger().info("Using http proxy ["
                        + proxy.getHostName() + ":" + proxy.getPort()
                        + "]");

                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            LogSystem.getLogger().debug("Executing http get [" + resource + "]");

            HttpGet get = new HttpGet(resource);

            if(callback != null)
            {
                callback.onMessage(context.getString(R.string.net_connecting));
            }

            // Errors thrown here, timeouts included, are turned into result codes by the catch
            // blocks below.
            HttpResponse response = client.execute(get);

            int responseCode = response.getStatusLine().getStatusCode();

            LogSystem.getLogger().debug("Got http response [" + responseCode + "]");

            if(responseCode == 200)
            {
                // getContentLength is negative when the length is unknown. Such a body passes the
                // next check and is left to the byte limit during the copy.
                long totalBytes = response.getEntity().getContentLength();

                // Example: a declared 6 MiB body against the 5 MiB default is refused before any
                // data is read.
                if(totalBytes > getMaxDataSizeBytes())
                {
                    result.result = Result.RESULT_FAIL_DATA_TOO_LARGE;
                }
                else
                {
                    result.result = Result.RESULT_SUCCESS;
                    result.totalBytes = totalBytes;
                    // The stream stays open for AbstractDownloader.get, which closes it after
                    // copying.
                    result.stream = response.getEntity().getContent();
                }
            }
            else if(responseCode == 404)
            {
                result.result = Result.RESULT_FAIL_NOT_FOUND;
            }
            else
            {
                // Any other status, such as 500 or 204, is reported as an unknown failure.
                result.result = Result.RESULT_FAIL_UNKNOWN;
            }

            // A response whose body is not handed on is aborted, so its pooled connection is freed.
            if(result.stream == null)
            {
                get.abort();
            }
        }
        catch(OutOfMemoryError e)
        {
            result.result = Result.RESULT_FAIL_OUT_OF_MEMORY;
            ErrorHandler.handleWarning("Out of memory loading image from " + resource, e);
        }
        catch(MalformedURLException e)
        {
            ErrorHandler.handleWarning("Invalid URL " + resource, e);
            result.result = Result.RESULT_FAIL_INVALID_URL;
        }
        catch(ConnectTimeoutException e)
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
}
