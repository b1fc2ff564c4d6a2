/*
 * Gives persistables an init that does nothing, for subclasses that need no setup.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

public abstract class AbstractPersistable implements IPersistable {

    public void init(Context context) {
    }
}
