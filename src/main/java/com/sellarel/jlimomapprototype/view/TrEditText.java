/*
 * Material text field subclass with one addition: setTrText, which passes the text to setText as
 * is, so an empty string empties the field.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.textfield.TextInputEditText;

/**
 * EditText whose text is set through setTrText.
 */
public class TrEditText extends TextInputEditText {

    public TrEditText(Context context) {
        super(context);
    }

    public TrEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrText(String text) {
        setText(text);
    }
}
