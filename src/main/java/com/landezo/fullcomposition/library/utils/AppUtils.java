package com.landezo.fullcomposition.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard and navigation bar helpers. */
public class AppUtils {

    /** True when the soft keyboard covers the window: the visible frame ends well above the decor's bottom. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return decor.getHeight() - rect.bottom > decor.getHeight() / 4;
    }

    /** Shows the soft keyboard for the focused view, or toggles it on when no view has focus. */
    @SuppressWarnings("deprecation")
    public static void showSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Tells the listener, once the decor view is laid out, whether a navigation bar shows and its
     * height (the bottom navigation inset of the window).
     */
    @SuppressWarnings("deprecation")
    public static void isNavigationBarExist(Activity activity, final OnNavigationStateListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                WindowInsets insets = decor.getRootWindowInsets();
                if (insets != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        height = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                    } else {
                        height = insets.getStableInsetBottom();
                    }
                }
                listener.onNavigationState(height > 0, height);
            }
        });
    }
}
