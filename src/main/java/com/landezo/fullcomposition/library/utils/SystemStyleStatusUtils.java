package com.landezo.fullcomposition.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Status bar icon style. */
public class SystemStyleStatusUtils {

    /** dark = true: dark status bar icons (for a light bar), false: light icons. API 23+. */
    @SuppressWarnings("deprecation")
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
