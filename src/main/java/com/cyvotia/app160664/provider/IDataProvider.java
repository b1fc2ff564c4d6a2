package com.cyvotia.app160664.provider;

import android.content.Context;

import com.cyvotia.app160664.event.ICallback;

/**
 * Some class that provides something from something
 *
 * <T> the type of the output
 * <P> the type of the param
 * <R> The type of result
 */
public interface IDataProvider<T, P extends IProvidable, R extends IProviderResult<T>>
{
    /**
     * @param context the context to init with
     */
    public void init(final Context context);

    /**
     * Get data based on some parameter(s) in 'param' and return parsed data.
     * This method takes the IDownloader callback as a convenience
     * @param context the context
     * @param param the params to obtain data with
     * @param downloadCallback an optional (can be null) callback to obtain download data from
     * @return the data
     */
    public R getData(final Context context, P param, final ICallback<?> downloadCallback);

    /**
     * @param context the context to clean up
     */
    public void destroy(final Context context);
}
