package com.cyvotia.app160664.history;

import java.util.Stack;

/**
 * Keeps the current location in lastLocation and the earlier ones on the stack. Both count towards
 * size and maxHistory.
 */
public class History {
    private HistoryLocation lastLocation;
    private int maxHistory = 10;
    private final HistoryLocation holder = new HistoryLocation();
    private Stack<HistoryLocation> history = new Stack<HistoryLocation>();

    /**
     * Add to history
     *
     * @param url
     * @param section
     * @param view
     * @return HistoryLocation
     */
    public HistoryLocation add(String url, String section, int view) {
        while (size() >= maxHistory && !history.isEmpty()) history.remove(history.firstElement());
        // The loop above drops the oldest stack entries until there is room. With maxHistory 10
        // and size 10, one is dropped, so size is at most 10 after the add. A limit of one or less
        // leaves no room on the stack, so only the newest location is kept.
        final HistoryLocation loc = new HistoryLocation();
        loc.url = url;
        loc.view = view;
        loc.section = section;
        // check null for first time
        if (lastLocation != null && maxHistory > 1) history.add(lastLocation);
        // The previous current location is pushed only once one exists, so the stack never holds
        // null.
        lastLocation = loc;
        return loc;
    }

    /**
     * Pop the previous location and make it the last location
     *
     * @return HistoryLocation
     */
    public HistoryLocation previous() {
        // check empty
        if (history.size() == 0) return null;

        // The location that was current is discarded, not kept anywhere.
        lastLocation = history.pop();
        return lastLocation;
    }

    /**
     * Peek previous
     *
     * @return HistoryLocation
     */
    public HistoryLocation peekPrevious() {
        if (history.size() == 0) return null;
        return history.peek();
    }

    /**
     * Get size
     *
     * @return integer
     */
    public final int size() {
        // The current location counts too: 3 stacked plus a current one gives 4.
        return history.size() + (lastLocation == null ? 0 : 1);
    }

    /**
     * History contains
     *
     * @param url
     * @return true or false
     */
    public final synchronized boolean contains(String url) {
        // holder is shared between calls, and synchronized keeps contains(String) callers from
        // overwriting each other's url.
        holder.url = url;
        return contains(holder);
    }

    /**
     * History contains
     *
     * @param loc
     * @return true or false
     */
    public final boolean contains(HistoryLocation loc) {
        // Stack entries match by HistoryLocation equality, but the current location matches by url
        // alone. An empty history gives false.
        return !history.contains(loc) ? lastLocation == null ? false : lastLocation.url.equals(loc.url) : true;
    }

    /**
     * Get maxHistory
     *
     * @return maxHistory
     */
    public final int getMaxHistory() {
        return maxHistory;
    }

    /**
     * Set maxHistory
     *
     * @param maxHistory
     */
    public final void setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
    }
}
