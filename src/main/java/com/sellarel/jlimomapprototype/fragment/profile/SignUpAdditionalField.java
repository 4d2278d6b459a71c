package com.sellarel.jlimomapprototype.fragment.profile;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Text field for one extra sign-up question of the init parameters (mobileSignUpOptions): shows
 * the option's title as its hint and keeps the option's code for the answer.
 */
public class SignUpAdditionalField extends TextInputLayout {

    private final String code;
    private final TextInputEditText editText;

    public SignUpAdditionalField(Context context, String code, String title) {
        super(context);
        this.code = code;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setHint(title);
        editText = new TextInputEditText(getContext());
        addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getCode() {
        return code;
    }

    /**
     * @return the answer typed, without surrounding blanks
     */
    public String getTextInput() {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    public boolean hasUserInput() {
        return !getTextInput().isEmpty();
    }
}
