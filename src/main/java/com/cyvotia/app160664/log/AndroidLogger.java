/*
 * Forwards each log call to Android's Log under one fixed tag, and drops any call whose level is
 * below the current threshold.
 */
package com.cyvotia.app160664.log;

import android.util.Log;

/**
 * Simple wrapper for android's logger.
 */
public class AndroidLogger extends Logger
{
    /**
     * Levels rise with severity, and only their order matters to the checks below.
     */
    public final static int DEBUG = 1;
    public final static int INFO = 2;
    public final static int WARN = 3;
    public final static int ERROR = 4;

    private final static String defaultTag = "CyvoTia";

    /**
     * A call is written when logLevel is at most the call's own level. The default DEBUG lets
     * everything through, while ERROR lets only the two error methods through.
     */
    private int logLevel = DEBUG;

    @Override
    public void debug(String debug)
    {
        if(logLevel <= DEBUG)
        {
            Log.d(defaultTag, debug);
        }
    }

    @Override
    public void error(String error)
    {
        if(logLevel <= ERROR)
        {
            Log.e(defaultTag, error);
        }
    }

    @Override
    public void error(String error, Throwable e)
    {
        if(logLevel <= ERROR)
        {
            Log.e(defaultTag, error, e);
        }
    }

    @Override
    public void info(String info)
    {
        if(logLevel <= INFO)
        {
            Log.i(defaultTag, info);
        }
    }

    @Override
    public void warn(String warn)
    {
        if(logLevel <= WARN)
        {
            Log.w(defaultTag, warn);
        }
    }

    @Override
    public void warn(String warn, Throwable e)
    {
        if(logLevel <= WARN)
        {
            Log.w(defaultTag, warn, e);
        }
    }

    public final int getLogLevel()
    {
        return logLevel;
    }

    /**
     * Takes any int without checking it. A value above ERROR, such as 5, silences every method,
     * and one below DEBUG acts like DEBUG.
     */
    public final void setLogLevel(int logLevel)
    {
        this.logLevel = logLevel;
    }
}
