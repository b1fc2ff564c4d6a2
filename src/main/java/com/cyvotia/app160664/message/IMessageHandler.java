package com.cyvotia.app160664.message;

import android.os.Message;

import com.cyvotia.app160664.activity.BaseActivity;

/**
 * Interface for receiving messages from a handler and acting upon them.
 */
public interface IMessageHandler
{
    /**
     * Receives the activity along with each message so the handler can act on it.
     */
    void handleMessage(BaseActivity activity, Message msg);
}
