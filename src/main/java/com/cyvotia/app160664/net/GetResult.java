/*
 * Holds a result code, the body length (-1 if unknown) and the body stream.
 */
package com.cyvotia.app160664.net;

import java.io.InputStream;

public class GetResult
{
    public int result;
    public long totalBytes = -1;
    public InputStream stream;
}
