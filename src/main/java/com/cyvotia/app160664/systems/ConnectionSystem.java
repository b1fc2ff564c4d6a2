package com.cyvotia.app160664.systems;

import android.content.Context;

import com.cyvotia.app160664.util.ConnectionUtils;

public class ConnectionSystem extends BaseSystem {
	/**
	 * The state comes from airplane mode only at create; after that it changes only through
	 * setConnectionState. DISCONNECTED is set when a connectivity broadcast reports no network.
	 */
	public static enum State {CONNECTED, AIRPLANE_MODE, DISCONNECTED };
	
	private State connectionState = State.CONNECTED;
	
	public ConnectionSystem() {
		
	}

	@Override
	protected void doOnCreate(Context context) throws Exception {
		if (ConnectionUtils.isAirplaneModeOn(context)) {
			connectionState = State.AIRPLANE_MODE;
		}
		else {
			connectionState = State.CONNECTED;
		}
	}
	
	public final State getConnectionState() {
		return connectionState;
	}
	
	public final void setConnectionState(State connectionState) {
		this.connectionState = connectionState;
	}
}
