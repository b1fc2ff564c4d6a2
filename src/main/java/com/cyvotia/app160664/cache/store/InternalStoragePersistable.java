/*
 * Persists an object as a named private file in the app's internal storage through Context's file
 * streams. getFilePath builds the path that destroy deletes.
 */
package com.cyvotia.app160664.cache.store;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class InternalStoragePersistable extends FilePersistable {

    private String filename;

    public InternalStoragePersistable(String filename) {
        this.filename = filename;
    }

    @Override
    protected OutputStream getOut(Context context) throws IOException {
        // MODE_PRIVATE replaces any earlier contents and keeps the file private to this app.
        return context.openFileOutput(filename, Context.MODE_PRIVATE);
    }

    @Override
    protected InputStream getIn(Context context) throws IOException {
        // openFileInput throws FileNotFoundException when the file is absent, so restore ends with
        // that exception rather than false.
        return context.openFileInput(filename);
    }

    public void destroy(Context context) {
        File file = getFilePath(context);
        if (file.exists()) {
            file.delete();
        }
    }

    public final File getFilePath(Context context) {
        // openFileOutput places files under getFilesDir, which is why this path names the same
        // file the streams use.
        return new File(context.getFilesDir().getAbsolutePath() + System.getProperty("file.separator") + filename);
    }

    public final String getName() {
        return filename;
    }
}
