package com.cyvotia.app160664.cache;

/**
 * An object which implements ISuicidal has the capability to determine whether or not it should be removed from cache.
 */
public interface ISuicidal {

    /**
     * @return true iff this object should be removed
     */
    public boolean isDead();
}
