/*
 * Declares the logging calls used across the app, one per level, with error and warn also taking a
 * Throwable.
 */
package com.cyvotia.app160664.log;

/**
 * The public interface for a logger.
 */
public abstract class Logger
{
    public abstract void debug(String debug);

    public abstract void error(String error);

    public abstract void error(String error, Throwable e);

    public abstract void info(String info);

    public abstract void warn(String warn);

    public abstract void warn(String warn, Throwable e);
}
