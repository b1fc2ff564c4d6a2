/*
 * A cache entry that persists itself as one file in the app storage path, named by the subclass
 * through getFileName. It supplies FilePersistable's streams from that file and maps cache hooks
 * to file work: onPut saves, onGet restores, onRemove may delete and destroy deletes. Exceptions
 * from save or restore go to ErrorHandler and are reported as false.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.cache.ICacheable;
import com.cyvotia.app160664.error.ErrorHandler;
import com.cyvotia.app160664.systems.LogSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AndroidCachePersistable<K extends Comparable<K>> extends FilePersistable implements ICacheable<K> {
    /**
     * Built on first use and then kept, so later changes to getFileName or the storage path do not
     * move the file.
     */
    private File file;

    public void destroy(Context context) {
        File file = getFile(context);
        if (file.exists()) {
            file.delete();
        }
    }

    public final File getFile(Context context) {
        if (file == null) {
            File path = getStorePath(context);
            file = new File(path.getAbsolutePath() + System.getProperty("file.separator") + getFileName());
        }

        return file;
    }


    protected final File getStorePath(Context context) {
        // Resolves the same directory as AndroidCacheStore.getStorePath, so entry files sit next
        // to the whole-cache file.
        return new File(SystemManager.getInstance().getStorageSystem().getManager().getAppStoragePath(context).getAbsolutePath());
    }

    public long getSizeInBytes(Context context) {
        File file = getFile(context);
        // A file that does not exist counts as zero bytes.
        return (file == null || !file.exists()) ? 0 : file.length();
    }

    /**
     * The file is deleted only when deleteFile is true; otherwise it is kept and true is reported.
     */
    public boolean onRemove(Context context, boolean deleteFile) {
        if (deleteFile) {
            File file = getFile(context);
            if (file != null && file.exists()) {
                LogSystem.getLogger().debug("Deleting file " + file.getAbsolutePath() + " in onRemove()");
                return file.delete();
            }
        }
        return true;
    }

    /**
     * The key is not used; the save writes whatever serialize returns.
     */
    public boolean onPut(Context context, K key) {

        boolean result;
        try {
            result = save(context);
        } catch (Exception e) {
            ErrorHandler.handleException(e);
            result = false;
        }

        return result;
    }

    public boolean onGet(Context context) {
        boolean result;
        try {
            result = restore(context);
        } catch (Exception e) {
            ErrorHandler.handleException(e);
            result = false;
        }

        return result;
    }

    @Override
    protected OutputStream getOut(Context context) throws IOException {
        // FileOutputStream truncates the file, so each save replaces the whole previous contents.
        return new FileOutputStream(getFile(context));
    }

    @Override
    protected InputStream getIn(Context context) throws IOException {
        return new FileInputStream(getFile(context));
    }

    public abstract String getFileName();
}
