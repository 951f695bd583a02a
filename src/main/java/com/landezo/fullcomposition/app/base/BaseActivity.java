package com.landezo.fullcomposition.app.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Base of the app's activities: a click listener for its own views, the screen size, the status
 * bar height chosen by the screen, and navigation bar checks.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Status bar height in px, set by the screen (Utils.getStateBar() or a fallback). */
    protected int statusHeight;
    /** Screen width in px, from the display metrics. */
    protected int width;
    /** Screen height in px, from the display metrics. */
    protected int heigth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        heigth = metrics.heightPixels;
    }

    @Override
    public void onClick(View v) {
    }

    public int getStatusHeight() {
        return statusHeight;
    }

    public void setStatusHeight(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    /** True when the window's visible frame ends above the decor view's bottom (a navigation bar). */
    public boolean isNavigationBarShow() {
        View decor = getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return rect.bottom > 0 && decor.getHeight() > rect.bottom;
    }

    /** The system's navigation bar height in px (the "android" navigation_bar_height dimen), or 0. */
    public int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
