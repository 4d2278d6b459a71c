/*
 * TextView subclass whose setTrText hands the text to setText unchanged; the views here use it for
 * descriptions, titles and info lines.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is set through setTrText.
 */
public class TrTextView extends TextView {

    public TrTextView(Context context) {
        super(context);
    }

    public TrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrText(String text) {
        setText(text);
    }
}
