package com.landezo.fullcomposition.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The app's dialogs: a loading dialog and a confirm dialog. */
public class DIalogUtils {

    /** Told the user's choice: 1 = confirm, 0 = cancel. */
    public interface IkoneOnClick {
        void onClick(int choose);
    }

    /**
     * A loading dialog: a spinner with the message under it (no message when msg is empty) on a
     * clear window, sized width x height when both are non-zero. It is not shown yet.
     */
    public static Dialog createLoadingDialog(Context context, String msg, int width, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (!StringUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (width != 0 && height != 0) {
            window.setLayout(width, height);
        }
        return dialog;
    }

    /** Shows a confirm dialog with msg; confirming calls onClick(1), cancelling onClick(0). */
    public static void newPopupDialog(Activity activity, String msg, final IkoneOnClick onClick) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onClick(1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick.onClick(0);
                    }
                })
                .show();
    }
}
