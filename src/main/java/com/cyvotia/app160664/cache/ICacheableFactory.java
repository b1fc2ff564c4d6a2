package com.cyvotia.app160664.cache;

/**
 * Lets a cache create entries of type E without knowing their class.
 */
public interface ICacheableFactory<K extends Comparable<K>, E extends ICacheable<K>> {

    /**
     * Create a new instance of this cache type with a reference to the specified key.
     */
    public E create(final K key);

}
