package com.cyvotia.app160664.history;

/**
 * One place in history: the feed url, its section name and the view id it shows in.
 */
public class HistoryLocation {
    public String url;
    public String section;
    public int view;
}
