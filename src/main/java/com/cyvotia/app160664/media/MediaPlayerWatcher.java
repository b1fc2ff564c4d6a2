/*
 * Polls a media player on a daemon thread and calls onPositionChange with the play position as a
 * fraction of the duration whenever that position changes. run loops while running is set and
 * samples only while the player is playing. It then waits on the watcher's own monitor, either for
 * sleepTime milliseconds or, after pause(), until unpause() or finish() calls notifyAll. finish()
 * ends the loop. reset() clears the last position, so the next sample is reported even if it has
 * not moved.
 */
package com.cyvotia.app160664.media;

import android.media.MediaPlayer;

import com.cyvotia.app160664.systems.LogSystem;

/**
 * Daemon thread that polls a media player and reports changes of the play position.
 */
public abstract class MediaPlayerWatcher extends Thread
{
    private volatile boolean running = false;
    private long sleepTime = 500L;
    private int lastPosition = -1;
    private boolean paused = false;

    private MediaPlayer mp;
    /**
     * The duration is read once here, so later changes to the player's duration are not seen.
     */
    private int length;

    public MediaPlayerWatcher(MediaPlayer mp)
    {
        this.mp = mp;
        this.length = mp.getDuration();
        // Set here rather than in run(), so a finish() before the thread runs is not undone.
        running = true;

        setDaemon(true);
    }

    @Override
    public void run()
    {
        while(running)
        {
            if(mp.isPlaying())
            {
                int current = mp.getCurrentPosition();
                if(lastPosition != current)
                {
                    LogSystem.getLogger().info("MediaPlayer current position is " + current);

                    // Example: at 30000 ms of a 120000 ms track the fraction is 0.25.
                    onPositionChange(current / (float) length);
                    lastPosition = current;
                }
            }

            synchronized (this)
            {
                // Rechecked under the lock, so a finish() that lands between the loop test and
                // here does not leave a paused thread waiting forever on a notify it missed.
                if(running)
                {
                    try
                    {
                        if(paused)
                        {
                            // An interrupt or notify only wakes the thread early and sends it back
                            // to the loop test.
                            wait();
                        }
                        else
                        {
                            wait(sleepTime);
                        }
                    }
                    catch(InterruptedException e)
                    {

                    }
                }
            }
        }
    }

    public synchronized void pause()
    {
        paused = true;
    }

    public synchronized void unpause()
    {
        paused = false;
        notifyAll();
    }

    public void reset()
    {
        lastPosition = -1;
    }

    public final synchronized void finish()
    {
        running = false;
        notifyAll();
    }

    public final long getSleepTime()
    {
        return sleepTime;
    }

    public final void setSleepTime(long sleepTime)
    {
        this.sleepTime = sleepTime;
    }

    public abstract void onPositionChange(float fraction);
}
