package com.cyvotia.app160664.media;

import android.media.MediaPlayer;

/**
 * Media player that keeps track of the buffered percentage.
 */
public class BufferAwareMediaPlayer extends MediaPlayer
{
    /**
     * Only holds the last value passed to setBufferedPercent. Nothing in this class updates it.
     */
    private int bufferedPercent;

    public final int getBufferedPercent()
    {
        return bufferedPercent;
    }

    public final void setBufferedPercent(int bufferedPercent)
    {
        this.bufferedPercent = bufferedPercent;
    }
}
