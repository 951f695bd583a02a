package com.landezo.fullcomposition.library.utils;

/** Told whether a navigation bar shows, and its height in px. */
public interface OnNavigationStateListener {
    void onNavigationState(boolean isShow, int height);
}
