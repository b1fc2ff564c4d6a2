/*
 * Reads a stream as UTF-8 text and parses it as one JSON object; any other text throws.
 */
package com.cyvotia.app160664.util;

import java.io.InputStream;

import org.json.JSONObject;

public final class JSONUtils {

    public final static JSONObject read(InputStream is) throws Exception {
        String jsonStr = IOUtils.read(is, "UTF-8");
        return new JSONObject(jsonStr);
    }

}
