/*
 * A single eagerly created instance, reached through getAppManager(), whose finishActivity calls
 * finish on the activity it is given.
 */
package com.landezo.fullcomposition.library.utils;

import android.app.Activity;

/** Closes the app's activities. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /** Finishes the activity. */
    public void finishActivity(Activity activity) {
        activity.finish();
    }
}
