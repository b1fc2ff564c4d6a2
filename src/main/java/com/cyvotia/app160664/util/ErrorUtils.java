/*
 * Renders a throwable's stack trace as a string, optionally cut to a length.
 */
package com.cyvotia.app160664.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class ErrorUtils {
    /**
     * Keeps only the first max characters: with max 10, a 500-character trace returns 10.
     */
    public static final String stackTraceToString(Throwable t, int max) {
        String s = stackTraceToString(t);
        if (s != null && s.length() > max) {
            s = s.substring(0, max);
        }
        return s;
    }

    public static final String stackTraceToString(Throwable t) {
        // The message is the result only if reading the trace back throws.
        String s = t.getMessage();
        Writer w = new StringWriter();
        PrintWriter pw = new PrintWriter(w, true);
        t.printStackTrace(pw);
        try {
            pw.flush();
            w.flush();
            s = w.toString();
        } catch (IOException e2) {
        }
        return s;
    }
}
