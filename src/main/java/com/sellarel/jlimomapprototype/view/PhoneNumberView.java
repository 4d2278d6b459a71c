package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Phone number field with its own input layout for errors.
 */
public class PhoneNumberView extends LinearLayout {

    private static final int MIN_DIGITS = 10;
    private static final int MAX_DIGITS = 15;

    private final TrTextInputLayout textInputLayout;
    private final TrEditText phoneNumberET;

    public PhoneNumberView(Context context) {
        this(context, null);
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = new TrTextInputLayout(context);
        textInputLayout.setHint("Phone number");
        phoneNumberET = new TrEditText(textInputLayout.getContext());
        phoneNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
        textInputLayout.addView(phoneNumberET, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @return the number as typed, without surrounding blanks
     */
    public String getPhoneNumber() {
        return phoneNumberET.getText().toString().trim();
    }

    public void setPhoneNumber(String phoneNumber) {
        phoneNumberET.setTrText(phoneNumber);
    }

    /**
     * A valid number is digits with an optional leading +, spaces, dashes, dots and brackets
     * between them, and 10 to 15 digits in all.
     */
    public boolean isValidPhoneNumber() {
        String phoneNumber = getPhoneNumber();
        if (!phoneNumber.matches("\\+?[0-9 ()\\-.]+")) {
            return false;
        }
        int digits = phoneNumber.replaceAll("[^0-9]", "").length();
        return digits >= MIN_DIGITS && digits <= MAX_DIGITS;
    }

    /**
     * A null error clears it.
     */
    public void setErrorToShowOnTextInputLayout(String error) {
        if (error == null) {
            textInputLayout.setErrorEnabled(false);
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setTrError(error);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        phoneNumberET.setEnabled(enabled);
    }
}
