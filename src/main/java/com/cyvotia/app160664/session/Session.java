/*
 * A timed session that can be saved to and restored from internal storage. start() and stop()
 * stamp the current wall-clock time. serialize() writes both times as decimal strings into a map,
 * and deserialize() reads them back, so the times survive a save and restore.
 */
package com.cyvotia.app160664.session;

import android.content.Context;

import com.cyvotia.app160664.cache.store.InternalStoragePersistable;

import java.util.HashMap;
import java.util.Map;

public class Session extends InternalStoragePersistable {
	/**
	 * A value of -1 means the time is not set yet. The field stays -1 until start() or stop()
	 * runs, or until deserialize finds no value.
	 */
	private long startTimeMS = -1;
	private long endTimeMS = -1;
	/**
	 * A single map is kept and filled again on each serialize call, so every caller gets back this
	 * same instance.
	 */
	private final Map<String, String> data = new HashMap<String, String>();
	
	
	
	/**
	 * The default id is "session_" followed by the current milliseconds. This is the prefix that
	 * SessionFileFilter matches when sessions are restored.
	 */
	public Session() {
		super("session_" + System.currentTimeMillis());
	}
	
	public Session(String id) {
		super(id);
	}
	
	@Override
	public Map<String, String> serialize(Context context) {
		data.put("startTimeMS", String.valueOf(startTimeMS));
		data.put("endTimeMS", String.valueOf(endTimeMS));
		return data;
	}

	@Override
	public void deserialize(Context context, Map<String, String> data) {
		// A missing key gives -1. A value that is not a number throws NumberFormatException from
		// Long.parseLong.
		startTimeMS = data.get("startTimeMS") == null ? -1 : Long.parseLong(data.get("startTimeMS"));
		endTimeMS = data.get("endTimeMS") == null ? -1 : Long.parseLong(data.get("endTimeMS"));
	}

	public final long getStartTimeMS() {
		return startTimeMS;
	}

	public final long getEndTimeMS() {
		return endTimeMS;
	}
	
	public void start() {
		startTimeMS = System.currentTimeMillis();
	}
	
	public void stop() {
		endTimeMS = System.currentTimeMillis();
	}
}
