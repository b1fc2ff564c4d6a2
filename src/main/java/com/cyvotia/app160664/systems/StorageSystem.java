/*
 * Holds the storage manager chosen for the device's API level, created in doOnCreate and dropped
 * in doOnDestroy.
 */
package com.cyvotia.app160664.systems;

import android.content.Context;
import android.os.Build;

import com.cyvotia.app160664.storage.ExternalStorageManager;
import com.cyvotia.app160664.storage.ExternalStorageManagerAPI8;
import com.cyvotia.app160664.storage.IStorageManager;

public final class StorageSystem extends BaseSystem {

    private IStorageManager manager;

    @Override
    protected void doOnCreate(Context context) throws Exception {
        // A manager kept from an earlier create is reused; a new one is chosen only after
        // doOnDestroy has cleared it.
        if (manager == null) {
            // API level 8 or later gets the API8 manager. Older devices use the base manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                manager = new ExternalStorageManagerAPI8();
            } else {
                manager = new ExternalStorageManager();
            }
        }
    }

    @Override
    protected void doOnDestroy(Context context) throws Exception {
        manager = null;
    }

    /**
     * Returns null before doOnCreate or after doOnDestroy.
     */
    public IStorageManager getManager() {
        return manager;
    }
}
