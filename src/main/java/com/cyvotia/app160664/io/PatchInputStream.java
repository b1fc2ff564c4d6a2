package com.cyvotia.app160664.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a download so BitmapFactory decodes it whole: skip keeps going until n bytes are skipped or
 * the stream ends.
 */
public class PatchInputStream extends FilterInputStream {

    public PatchInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long step = in.skip(n - skipped);
            if (step == 0) {
                // skip may stop short without the end being reached; a read tells which
                if (in.read() < 0) {
                    break;
                }
                step = 1;
            }
            skipped += step;
        }
        return skipped;
    }
}
