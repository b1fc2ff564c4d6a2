/*
 * Stores one object's serialized map as a text file, one line per entry, each a Base64 key, ':',
 * then a Base64 value. Subclasses supply the streams and destroy. save writes serialize's map
 * through getOut and closes it. restore reads every line from getIn into a map, hands it to
 * deserialize and returns true once the stream was read.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import com.cyvotia.app160664.util.Base64;
import com.cyvotia.app160664.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class FilePersistable extends AbstractPersistable {

    protected static final String SPLITTER = "\\s*\\:\\s*";
    protected static final String DELIMITER = ":";

    public boolean restore(Context context) throws Exception {
        InputStream in = null;
        try {

            in = getIn(context);
            if (in == null) {
                // A null stream gives false; FileInputStream and openFileInput throw on a missing
                // file instead, so for those streams that case reaches the caller as an exception.
                return false;
            }

            Map<String, String> data = new HashMap<String, String>();

            String[] fileData = IOUtils.readLines(in);
            String[] lineData;
            for (String line : fileData) {
                lineData = line.split(DELIMITER);
                // Every line needs both halves; a line without ':' throws when lineData[1] is
                // read.
                data.put(Base64.decodeAsString(lineData[0]), Base64.decodeAsString(lineData[1]));
            }

            deserialize(context, data);
        }
        finally {
            if (in != null) {
                in.close();
            }
        }

        return true;
    }

    protected abstract InputStream getIn(Context context) throws IOException;

    protected abstract OutputStream getOut(Context context) throws IOException;

    public abstract void destroy(Context context);

    public boolean save(Context context) throws Exception {
        boolean result = false;

        OutputStream out = null;
        try {
            out = getOut(context);

            Map<String, String> data = serialize(context);
            Set<String> keys = data.keySet();

            for (String key : keys) {
                String value = data.get(key);

                // Entries with null values are skipped, so they come back absent rather than null
                // after restore.
                if (value != null) {
                    out.write(Base64.encodeBytesToBytes(key.getBytes()));
                    out.write(DELIMITER.getBytes());
                    out.write(Base64.encodeBytesToBytes(value.getBytes()));
                    out.write("\n".getBytes());
                }
            }

            out.flush();
            // Reached only when every write succeeded; a failing write throws rather than
            // returning false.
            result = true;
        } finally {
            if (out != null) {
                out.close();
            }
        }

        return result;
    }
}
