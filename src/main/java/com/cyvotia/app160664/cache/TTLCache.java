package com.cyvotia.app160664.cache;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Cache of entries that expire after a time to live, holding at most a number of entries and of
 * bytes (least recently used leave first), with an optional reaper sweeping expired entries.
 */
public class TTLCache<K extends Comparable<K>, E extends ICacheable<K>> {

    protected Context context;

    /**
     * Access order: the first entry is the least recently used. Guarded by itself.
     */
    private final LinkedHashMap<K, Holder<E>> entries;
    private final int maxCapacity;
    private long maxCapacityBytes = -1;
    private long defaultTTL = -1;
    private long reapCycle = -1;
    private Timer reaper;
    private ICacheableFactory<K, E> objectFactory;

    public TTLCache(Context context, int initialCapacity, int maxCapacity) {
        this.context = context;
        this.maxCapacity = maxCapacity;
        entries = new LinkedHashMap<K, Holder<E>>(initialCapacity, 0.75f, true);
    }

    public TTLCache(Context context, int initialCapacity) {
        this(context, initialCapacity, -1);
    }

    public TTLCache(Context context) {
        this(context, 16);
    }

    public void init(Context context) {
        this.context = context;
    }

    public final void setObjectFactory(ICacheableFactory<K, E> objectFactory) {
        this.objectFactory = objectFactory;
    }

    public final void setDefaultTTL(long defaultTTL) {
        this.defaultTTL = defaultTTL;
    }

    public final void setMaxCapacityBytes(long maxCapacityBytes) {
        this.maxCapacityBytes = maxCapacityBytes;
    }

    /**
     * Gives the entry held under key, or a new one from the object factory when none is held or
     * it has expired; null only without a factory.
     */
    public E get(K key) {
        synchronized (entries) {
            Holder<E> holder = entries.get(key);
            if (holder != null && holder.isExpired()) {
                entries.remove(key);
                holder.object.onRemove(context, true);
                holder = null;
            }
            if (holder == null) {
                if (objectFactory == null) {
                    return null;
                }
                put(key, objectFactory.create(key));
                holder = entries.get(key);
            }
            holder.object.onGet(context);
            return holder.object;
        }
    }

    public boolean put(K key, E object) {
        return put(key, object, defaultTTL);
    }

    /**
     * A ttl of zero or less never expires.
     */
    public boolean put(K key, E object, long ttl) {
        synchronized (entries) {
            entries.put(key, new Holder<E>(object, ttl));
            boolean result = object.onPut(context, key);
            trim();
            return result;
        }
    }

    /**
     * Removes the least recently used entries while past the capacity in entries or bytes; the
     * newest entry stays.
     */
    private void trim() {
        long bytes = 0;
        if (maxCapacityBytes > 0) {
            for (Holder<E> holder : entries.values()) {
                bytes += holder.object.getSizeInBytes(context);
            }
        }
        Iterator<Holder<E>> it = entries.values().iterator();
        while (entries.size() > 1 && ((maxCapacity > 0 && entries.size() > maxCapacity) || (maxCapacityBytes > 0 && bytes > maxCapacityBytes))) {
            Holder<E> eldest = it.next();
            bytes -= eldest.object.getSizeInBytes(context);
            it.remove();
            eldest.object.onRemove(context, true);
        }
    }

    /**
     * @param deleteFiles
     *            passed to the entry's onRemove: true deletes what the entry keeps on disk
     */
    public void remove(K key, boolean deleteFiles) {
        synchronized (entries) {
            Holder<E> holder = entries.remove(key);
            if (holder != null) {
                holder.object.onRemove(context, deleteFiles);
            }
        }
    }

    /**
     * Drops every entry, keeping their files.
     */
    public void clear() {
        synchronized (entries) {
            for (Holder<E> holder : entries.values()) {
                holder.object.onRemove(context, false);
            }
            entries.clear();
        }
    }

    /**
     * A copy of the keys held now.
     */
    public Set<K> keySet() {
        synchronized (entries) {
            return new HashSet<K>(entries.keySet());
        }
    }

    /**
     * Removes every expired entry with its files.
     */
    private void reap() {
        synchronized (entries) {
            Iterator<Holder<E>> it = entries.values().iterator();
            while (it.hasNext()) {
                Holder<E> holder = it.next();
                if (holder.isExpired()) {
                    it.remove();
                    holder.object.onRemove(context, true);
                }
            }
        }
    }

    /**
     * Every reapCycle ms the reaper removes expired entries; zero or less: never.
     */
    public final synchronized void setReapCycle(long reapCycle) {
        this.reapCycle = reapCycle;
        pause();
        resume();
    }

    public final synchronized void pause() {
        if (reaper != null) {
            reaper.cancel();
            reaper = null;
        }
    }

    public final synchronized void resume() {
        if (reaper == null && reapCycle > 0) {
            reaper = new Timer("TTLCache reaper", true);
            reaper.schedule(new TimerTask() {
                @Override
                public void run() {
                    reap();
                }
            }, reapCycle, reapCycle);
        }
    }

    /**
     * Stops the reaper and drops every entry, keeping their files.
     */
    public synchronized void destroy(Context context) {
        pause();
        clear();
    }

    private static final class Holder<E> {
        final E object;
        final long putTime = System.currentTimeMillis();
        final long ttl;

        Holder(E object, long ttl) {
            this.object = object;
            this.ttl = ttl;
        }

        boolean isExpired() {
            return ttl > 0 && System.currentTimeMillis() - putTime > ttl;
        }
    }
}
