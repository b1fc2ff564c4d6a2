/*
 * Translates system connectivity broadcasts into the app-wide connection state held by the
 * ConnectionSystem from the SystemManager singleton, where other code can read it.
 */
package com.cyvotia.app160664.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.systems.ConnectionSystem;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.ConnectionUtils;

public class ConnectivityReceiver extends BroadcastReceiver
{
    /**
     * Airplane mode wins; otherwise a connectivity broadcast that reports no network marks the
     * state DISCONNECTED, and any other broadcast marks it CONNECTED.
     */
    @Override 
	public void onReceive(final Context context, final Intent intent) 
    { 
		ConnectionSystem sys = SystemManager.getInstance().getConnectionSystem();
        // Airplane mode is queried through ConnectionUtils rather than taken from the intent, so
        // it applies whatever the broadcast reports.
        boolean airplaneMode = ConnectionUtils.isAirplaneModeOn(context);
        if(airplaneMode)
        {
            LogSystem.getLogger().info("Airplane mode on");
            sys.setConnectionState(ConnectionSystem.State.AIRPLANE_MODE);
        }
        else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
        {
            sys.setConnectionState(ConnectionSystem.State.DISCONNECTED);
        }
        else
        {
            // Also reached when the intent lacks the no-connectivity extra, since getBooleanExtra
            // then returns its false default.
            sys.setConnectionState(ConnectionSystem.State.CONNECTED);
        }

	} 
}
