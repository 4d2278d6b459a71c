package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * TextInputLayout whose error is set through setTrError. An empty error hides it.
 */
public class TrTextInputLayout extends TextInputLayout {

    public TrTextInputLayout(Context context) {
        super(context);
    }

    public TrTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrError(String error) {
        setError(error);
    }
}
