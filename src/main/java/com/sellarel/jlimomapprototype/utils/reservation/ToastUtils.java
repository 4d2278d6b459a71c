package com.sellarel.jlimomapprototype.utils.reservation;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a toast; nothing happens without a context (a screen already gone).
     */
    public static void showNotification(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
