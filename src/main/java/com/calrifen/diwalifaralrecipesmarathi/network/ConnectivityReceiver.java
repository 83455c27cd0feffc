/*
 * Reports whether an active network exists and is connected, using the application context kept by
 * DiwaliFaralApplication. Call it only after that application's onCreate has run; before that,
 * getInstance gives null.
 */
package com.calrifen.diwalifaralrecipesmarathi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrifen.diwalifaralrecipesmarathi.DiwaliFaralApplication;

/**
 * Tells whether the device has a connection
 */

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) DiwaliFaralApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null here and counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
