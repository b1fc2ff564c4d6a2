/*
 * Saves a whole TTL cache into one text file and reads it back, gzip-compressed by default. Each
 * line holds one entry: the Base64 class name, a '|', then comma-separated Base64 key ':' Base64
 * value pairs from serialize. restore clears the cache and rebuilds each entry by reflection,
 * init, deserialize and put. save first moves the previous file aside as a temp copy and puts it
 * back when an IOException stops the write. Subclasses supply only the directory through
 * getStorePath.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import com.cyvotia.app160664.cache.ICacheable;
import com.cyvotia.app160664.cache.TTLCache;
import com.cyvotia.app160664.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class DiskCacheStore<K extends Comparable<K>, T extends IPersistable & ICacheable<K>, C extends TTLCache<K, T>> implements ICacheStore<K, T, C> {

    private String filename;
    private final String classDelimiter = "|";
    private final String valueDelimiter = ":";
    private final String valuePairDelimiter = ",";
    /**
     * Must be the same when a file is saved and when it is restored, since restore unzips only
     * when this is set.
     */
    private boolean compressed = true;

    public DiskCacheStore(String filename) {
        this.filename = filename;
    }

    public void restore(Context context, C cache) throws Exception {
        // Cleared before anything is read, so a missing file leaves the cache empty and a read
        // that throws leaves it partly filled.
        cache.clear();

        File cacheFile = getCacheFile(context);
        if (cacheFile != null && cacheFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(cacheFile);
                if (compressed) {
                    in = new GZIPInputStream(in);
                }

                InputStreamReader reader = new InputStreamReader(in);
                BufferedReader buffer = new BufferedReader(reader);

                String line = buffer.readLine();
                Map<String, String> data = new HashMap<String, String>();

                // Reading stops at the first blank line or end of file, so no entry after a blank
                // line is loaded.
                while (line != null && line.trim().length() > 0) {
                    data.clear();

                    String[] lineSplit = line.split("\\" + classDelimiter);
                    @SuppressWarnings("unchecked")
                    T object = (T) Class.forName(new String(Base64.decode(lineSplit[0]))).newInstance();
                    object.init(context);

                    String[] objectSplit = lineSplit[1].split("\\" + valuePairDelimiter);

                    if (objectSplit.length > 0) {
                        int i;
                        for (i = 0; i < objectSplit.length; i++) {
                            String[] pair = objectSplit[i].split("\\" + valueDelimiter);

                            // A null value was saved as an empty field, which split drops.
                            data.put(new String(Base64.decode(pair[0])), pair.length > 1 ? new String(Base64.decode(pair[1])) : null);
                        }

                        // The same map is cleared and refilled for every line, so deserialize must
                        // copy out what it keeps.
                        object.deserialize(context, data);
                    }

                    // Entries go in under the key the object reports after deserialize, not under
                    // any key written to the file.
                    cache.put(object.getKey(), object);
                    line = buffer.readLine();
                }
            }
            finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }

    public synchronized void save(Context context, C cache) throws Exception {
        Set<K> keys = cache.keySet();

        String storePath = getStorePath(context).getAbsolutePath();
        String file = storePath + System.getProperty("file.separator") + filename;
        // For a store named foo the previous file is moved to foo_tmp while the new one is
        // written, and the finally deletes that copy.
        String tmpFile = file + "_tmp";

        IOException ioError = null;
        OutputStream out = null;
        File current = null;
        File tmp = null;

        try {
            current = new File(file);
            if (current.exists()) {
                tmp = new File(tmpFile);
                // A stale temp file is removed, then the store file is kept as the temp copy.
                if (tmp.exists()) {
                    if (!tmp.delete()) {
                        throw new IOException("Could not delete temp file [" + tmpFile + "]");
                    }
                }
                if (!current.renameTo(tmp)) {
                    throw new IOException("Could not rename store file [" + file + "] to temp file [" + tmpFile + "]");
                }
            }

            out = new FileOutputStream(current);

            if (compressed) {
                out = new GZIPOutputStream(out);
            }

            Map<String, String> data;
            T object;
            StringBuilder builder = new StringBuilder();
            
            for (K k : keys) {
                object = cache.get(k);

                if (object != null) {

                    if (object instanceof IPersistable) {
                        data = object.serialize(context);
                        Set<String> dataKeys = data.keySet();

                        int keyOut = 0;
                        // For an entry of class Foo with data {url: u} the line reads
                        // B64(Foo)|B64(url):B64(u).
                        builder.append(Base64.encodeBytes(object.getClass().getName().getBytes()));
                        builder.append(classDelimiter);

                        for (String key : dataKeys) {
                            if (keyOut > 0) {
                                builder.append(valuePairDelimiter);
                            }

                            String value = data.get(key);
                            builder.append(Base64.encodeBytes(key.getBytes()));
                            builder.append(valueDelimiter);

                            // A null value leaves the field after ':' empty, which restore turns
                            // back into null.
                            if (value != null) {
                                builder.append(Base64.encodeBytes(value.getBytes()));
                            }
                            keyOut++;
                        }

                        out.write(builder.toString().getBytes());
                        out.write(System.getProperty("line.separator").getBytes());
                    }
                }
                
                // The builder is reused and emptied after every key, including keys whose entry is
                // null.
                builder.delete(0, builder.length());
            }

            out.flush();
        } catch (IOException e) {
            ioError = e;
            // Put the previous store file back if the new one is gone or was opened and left
            // unfinished
            if (tmp != null && current != null && tmp.exists() && (out != null || !current.exists())) {
                current.delete();
                tmp.renameTo(current);
            }
        } finally {
            if (out != null) {
                out.close();
            }

            // After a successful write the old copy is deleted here; after a successful put-back
            // it is no longer under the temp name.
            if (tmp != null && tmp.exists()) {
                tmp.delete();
            }
        }

        // Rethrown only after the stream is closed and the temp file dealt with.
        if (ioError != null) {
            throw ioError;
        }
    }

    public synchronized void destroy(Context context) {
        // Deletes only the store file; the cache in memory is left as it is.
        File current = getCacheFile(context);
        if (current.exists()) {
            current.delete();
        }
    }

    public abstract File getStorePath(Context context);

    public final File getCacheFile(Context context) {
        // Builds the same path save writes to, without checking that it exists.
        String storePath = getStorePath(context).getAbsolutePath();
        String file = storePath + System.getProperty("file.separator") + filename;

        return new File(file);
    }

    public final String getFilename() {
        return filename;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final void setCompressed(boolean compress) {
        this.compressed = compress;
    }
}
