package com.cyvotia.app160664.image.callback;

import android.content.Context;

import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.event.ICallback;
import com.cyvotia.app160664.image.cache.ImageCacheRef;
import com.cyvotia.app160664.message.Messages;

public class ThumbnailLoadCallBack implements ICallback<ImageCacheRef> {

    /**
     * The Context is held for as long as this callback lives.
     */
    private Context source;

    public ThumbnailLoadCallBack(Context source) {
        this.source = source;
    }

    /**
     * When the process is completed
     *
     * @param result
     * @param response
     */
    public void onComplete(ImageCacheRef result, Integer response) {
        // Only BaseActivity sources are notified. LIST_ADAPTER_RELOAD carries no data, and result
        // and response are ignored.
        if (source instanceof BaseActivity)
            ((BaseActivity) source).getMessageHandler().sendEmptyMessage(Messages.LIST_ADAPTER_RELOAD);

    }

    /**
     * @param message
     */
    public final void onMessage(final String message) {
        //No message capability
    }
}
