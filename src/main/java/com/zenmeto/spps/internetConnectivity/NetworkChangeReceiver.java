/*
 * Broadcast receiver that turns each connectivity broadcast into a stored connected or
 * disconnected state, read from the intent's no-connectivity extra.
 */
package com.zenmeto.spps.internetConnectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
	String isOnline;
	private NetworkInfo.State mState;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing extra defaults to false, so the state then becomes connected.
		boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		if(noConnectivity){
			mState = NetworkInfo.State.DISCONNECTED;
		}else {
			mState = NetworkInfo.State.CONNECTED;
		}
	}
}
