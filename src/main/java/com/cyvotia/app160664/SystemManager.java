/*
 * Registers twelve app systems once, in an eagerly built singleton, and forwards each Android
 * lifecycle call to them so that every caller shares the same instances. Systems are fetched by id
 * or through typed getters that cast the stored value. onCreate, onStart, onResume, onPause and
 * onStop walk the systems front to back, and onDestroy walks them back to front. A system that
 * throws stops the walk, so the systems after it miss that call.
 */
package com.cyvotia.app160664;

import android.app.Activity;
import android.content.Context;

import com.cyvotia.app160664.systems.AdSystem;
import com.cyvotia.app160664.systems.AnalyticsSystem;
import com.cyvotia.app160664.systems.CacheSystem;
import com.cyvotia.app160664.systems.ConfigSystem;
import com.cyvotia.app160664.systems.ConnectionSystem;
import com.cyvotia.app160664.systems.DeviceSystem;
import com.cyvotia.app160664.systems.HistorySystem;
import com.cyvotia.app160664.systems.IAppSystem;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.systems.MessageSystem;
import com.cyvotia.app160664.systems.SessionSystem;
import com.cyvotia.app160664.systems.StorageSystem;
import com.cyvotia.app160664.systems.ViewSystem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one registry of the app's systems, each held under an int id. Lifecycle calls reach every
 * system in registration order; destroy runs in the reverse order.
 */
public final class SystemManager {

	/**
	 * Built when the class loads, so the constructor and every system constructor run before the
	 * first getInstance returns.
	 */
	private static final SystemManager instance = new SystemManager();

	/**
	 * Registration order is the lifecycle order: config before its readers, device before the
	 * message system, storage and config still standing while the cache saves on destroy.
	 */
	private final Map<Integer, IAppSystem> systems = new LinkedHashMap<Integer, IAppSystem>();

	/**
	 * The ids go up in steps of ten, and LinkedHashMap keeps insertion order, so the order of
	 * these puts is the lifecycle order. Putting an existing id again replaces that system but
	 * keeps its old position.
	 */
	private SystemManager() {
		systems.put(10, new LogSystem());
		systems.put(20, new ConfigSystem());
		systems.put(30, new DeviceSystem());
		systems.put(40, new StorageSystem());
		systems.put(50, new ConnectionSystem());
		systems.put(60, new AnalyticsSystem());
		systems.put(70, new HistorySystem());
		systems.put(80, new CacheSystem());
		systems.put(90, new MessageSystem());
		systems.put(100, new ViewSystem());
		systems.put(110, new AdSystem());
		systems.put(120, new SessionSystem());
	}

	public static SystemManager getInstance() {
		return instance;
	}

	/**
	 * Gives null for an id with no registered system.
	 */
	public IAppSystem getSystem(int id) {
		return systems.get(id);
	}

	/**
	 * Each typed getter casts whatever is held under its id, so it relies on the id-to-class
	 * pairing set up in the constructor.
	 */
	public LogSystem getLogSystem() {
		return (LogSystem) getSystem(10);
	}

	public ConfigSystem getConfigSystem() {
		return (ConfigSystem) getSystem(20);
	}

	public DeviceSystem getDeviceSystem() {
		return (DeviceSystem) getSystem(30);
	}

	public StorageSystem getStorageSystem() {
		return (StorageSystem) getSystem(40);
	}

	public ConnectionSystem getConnectionSystem() {
		return (ConnectionSystem) getSystem(50);
	}

	public AnalyticsSystem getAnalyticsSystem() {
		return (AnalyticsSystem) getSystem(60);
	}

	public HistorySystem getHistorySystem() {
		return (HistorySystem) getSystem(70);
	}

	public CacheSystem getCacheSystem() {
		return (CacheSystem) getSystem(80);
	}

	public MessageSystem getMessageSystem() {
		return (MessageSystem) getSystem(90);
	}

	public ViewSystem getViewSystem() {
		return (ViewSystem) getSystem(100);
	}

	public AdSystem getAdSystem() {
		return (AdSystem) getSystem(110);
	}

	public SessionSystem getSessionSystem() {
		return (SessionSystem) getSystem(120);
	}

	/**
	 * getViewSystem is looked up again on every pass, and the comparison is by identity. Only the
	 * view system can be skipped: for example, a plain Context or an activity without the flipper
	 * leaves it without onCreate while the other eleven systems still get it.
	 */
	public void onCreate(Context context) throws Exception {
		for (IAppSystem system : systems.values()) {
			// The view system needs the activity that holds the content flipper.
			if (system != getViewSystem() || (context instanceof Activity && ((Activity) context).findViewById(R.id.main_content_flipper) != null)) {
				system.onCreate(context);
			}
		}
	}

	public void onStart(Context context) throws Exception {
		for (IAppSystem system : systems.values()) {
			system.onStart(context);
		}
	}

	public void onResume(Context context) throws Exception {
		for (IAppSystem system : systems.values()) {
			system.onResume(context);
		}
	}

	public void onPause(Context context) throws Exception {
		for (IAppSystem system : systems.values()) {
			system.onPause(context);
		}
	}

	public void onStop(Context context) throws Exception {
		for (IAppSystem system : systems.values()) {
			system.onStop(context);
		}
	}

	public void onDestroy(Context context) throws Exception {
		// The values are copied into an array because the map's values view only iterates
		// forwards. Session (id 120) is destroyed first and Log (id 10) last.
		IAppSystem[] ordered = systems.values().toArray(new IAppSystem[systems.size()]);
		for (int i = ordered.length - 1; i >= 0; i--) {
			ordered[i].onDestroy(context);
		}
	}
}
