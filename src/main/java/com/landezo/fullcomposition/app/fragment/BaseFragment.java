package com.landezo.fullcomposition.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: onLazyLoad() runs once, when the fragment's view is first ready,
 * and the status bar height chosen by the screen is kept here.
 */
public abstract class BaseFragment extends Fragment {

    /** Status bar height in px, set by the screen. */
    protected int statusHeight;

    private boolean lazyLoaded = false;

    /** Called once per fragment instance, from the first onViewCreated. */
    public abstract void onLazyLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public int getStatusHeight() {
        return statusHeight;
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }
}
