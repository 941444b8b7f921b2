/*
 * getInstance builds a new checker on every call. isOnline answers from the system's active
 * network at the moment it is called.
 */
package com.zenmeto.spps.internetConnectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now, before a screen that needs the web
 * API is opened.
 */
public class CheckInternetConnection {

    private final ConnectivityManager connectivityManager;

    private CheckInternetConnection(Context context) {
        // The application context is kept so that the checker holds no screen.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static CheckInternetConnection getInstance(Context context) {
        return new CheckInternetConnection(context);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false. Connected means there is a network link, not that the
        // server answers.
        return networkInfo != null && networkInfo.isConnected();
    }
}
