/*
 * Accepts only regular files whose names begin with "session_", and rejects directories.
 * SessionQueue uses it to find and delete saved sessions.
 */
package com.cyvotia.app160664.session;

import java.io.File;
import java.io.FileFilter;

public class SessionFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().startsWith("session_");
	}
}
