package com.calrifen.diwalifaralrecipesmarathi;

import android.app.Application;

/**
 * Keeps the application context for the classes that have none of their own
 */

public class DiwaliFaralApplication extends Application {

    private static DiwaliFaralApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DiwaliFaralApplication getInstance() {
        return instance;
    }
}
