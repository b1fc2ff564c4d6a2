package com.cyvotia.app160664.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.systems.ConnectionSystem;
import com.cyvotia.app160664.systems.LogSystem;
import com.cyvotia.app160664.util.ConnectionUtils;

public class ConnectivityReceiver extends BroadcastReceiver
{
    /**
     * Reads only the airplane mode setting, never the intent's contents. Every broadcast outside
     * airplane mode marks the state CONNECTED.
     */
    @Override 
	public void onReceive(final Context context, final Intent intent) 
    { 
		ConnectionSystem sys = SystemManager.getInstance().getConnectionSystem();
        boolean airplaneMode = ConnectionUtils.isAirplaneModeOn(context);
        if(airplaneMode)
        {
            LogSystem.getLogger().info("Airplane mode on");
            sys.setConnectionState(ConnectionSystem.State.AIRPLANE_MODE);
        }
        else
        {
            sys.setConnectionState(ConnectionSystem.State.CONNECTED);
        }

	} 
}
