/*
 * Holds one Volley RequestQueue for the whole process. The first getInstance call builds it from
 * the application context, and later calls ignore their context argument. The method is
 * synchronized so two threads can't build two queues.
 */
package com.calrifen.diwalifaralrecipesmarathi.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One volley request queue for the app
 */

public class NetworkSingleton {

    private static NetworkSingleton instance;
    private RequestQueue requestQueue;

    private NetworkSingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized NetworkSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkSingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
