package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used for the e-hail amounts; callers set its text directly.
 */
public class TrRobotoTextView extends TextView {

    public TrRobotoTextView(Context context) {
        super(context);
    }

    public TrRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
