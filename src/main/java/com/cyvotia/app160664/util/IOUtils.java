/*
 * Reads a whole stream either into lines or into one string. Neither method closes the stream it
 * is given.
 */
package com.cyvotia.app160664.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class IOUtils {

    public static final String[] readLines(InputStream is) throws IOException {
        // Decodes with the platform's default charset and drops the line terminators. An empty
        // stream gives an empty array.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        List<String> lines = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        return lines.toArray(new String[lines.size()]);
    }

    public static final String read(InputStream is, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // The bytes are decoded only once they have all been read, so a multi-byte character split
        // across two 4096-byte reads still decodes correctly. An unknown charset name throws
        // UnsupportedEncodingException.
        return out.toString(charset);
    }
}
