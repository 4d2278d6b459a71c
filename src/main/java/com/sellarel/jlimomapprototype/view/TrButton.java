/*
 * Plain Button subclass. Its only addition, setTrText, hands the given caption straight to
 * setText, and both constructors just pass their arguments to Button.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose caption is set through setTrText.
 */
public class TrButton extends Button {

    public TrButton(Context context) {
        super(context);
    }

    public TrButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrText(String text) {
        setText(text);
    }
}
