package com.landezo.fullcomposition.library.utils;

import android.content.res.Resources;

import com.landezo.fullcomposition.application.MainApplication;

/** The status bar height, read once from the system ("android" status_bar_height). */
public class Utils {

    /** The status bar height in px; filled by getStateBar() (MainApplication calls it at start). */
    public static int stateBar = 0;

    /** The status bar height in px, cached in stateBar; 0 if the system has no such dimen. */
    public static int getStateBar() {
        if (stateBar == 0) {
            Resources resources = MainApplication.INSTANCE.getResources();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                stateBar = resources.getDimensionPixelSize(id);
            }
        }
        return stateBar;
    }
}
