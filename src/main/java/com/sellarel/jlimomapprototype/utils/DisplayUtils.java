package com.sellarel.jlimomapprototype.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to pixels of this device's screen.
     */
    public static float dp2pixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
