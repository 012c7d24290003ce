/*
 * Lazily builds one shared pair of preference objects. Every later call returns the same instance
 * and passes each non-null context it gets on to both objects.
 */
package com.dorverel.qfinder.utils;

import android.content.Context;

/**
 * The one holder of the app's preference objects. Each call hands them the newest context given.
 */
public class ObjectFactory {
    private static ObjectFactory instance;

    private final AppPreference appPreference;
    private final AppPreferenceManager appPreferenceManager;

    private ObjectFactory(Context context) {
        appPreference = new AppPreference(context);
        appPreferenceManager = new AppPreferenceManager(context);
    }

    public static synchronized ObjectFactory getInstance(Context context) {
        // Because the method is synchronized, two first calls cannot build two instances. Only the
        // first call's context reaches the constructors, even if it is null. On later calls a null
        // context leaves the held one as it is.
        if (instance == null) {
            instance = new ObjectFactory(context);
        } else if (context != null) {
            instance.appPreference.updateContext(context);
            instance.appPreferenceManager.updateContext(context);
        }
        return instance;
    }

    public AppPreference getAppPreference() {
        return appPreference;
    }

    public AppPreferenceManager getAppPreferenceManager() {
        return appPreferenceManager;
    }
}
