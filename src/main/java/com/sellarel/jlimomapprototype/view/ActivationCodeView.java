/*
 * Builds the activation code form in code as a vertical stack: a description, a number-only code
 * field inside an input layout, a hidden info line, and Activate and Resend Code buttons. Button
 * clicks go to the listener set with setCallback. The caller answers through
 * activationCodeHasBeenSend or activationFailed, which update the field, its error and the info
 * line.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Activation code entry: a description, the code field, Activate and Resend Code.
 */
public class ActivationCodeView extends LinearLayout implements IActivationCodeView {

    /**
     * Listener whose methods do nothing. It is kept in callback whenever no real one is set, so
     * clicks before setCallback, or after setCallback(null), need no null checks.
     */
    private static final ActivationCodeViewListener NO_CALLBACK = new ActivationCodeViewListener() {
        @Override
        public void showProgressBar() {
        }

        @Override
        public void hideProgressBar() {
        }

        @Override
        public void onActivate(String code) {
        }

        @Override
        public void onResendCode() {
        }
    };

    private final TrTextView descriptionTV;
    private final TrTextView infoTV;
    private final TrTextInputLayout codeInputLayout;
    private final TrEditText codeET;
    private ActivationCodeViewListener callback = NO_CALLBACK;

    public ActivationCodeView(Context context) {
        this(context, null);
    }

    public ActivationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descriptionTV = new TrTextView(context);
        addView(descriptionTV);
        codeInputLayout = new TrTextInputLayout(context);
        codeInputLayout.setHint("Activation code");
        codeET = new TrEditText(context);
        codeET.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInputLayout.addView(codeET, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(codeInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        infoTV = new TrTextView(context);
        // Hidden until a code has been resent; nothing here hides it again afterwards.
        infoTV.setVisibility(GONE);
        addView(infoTV);
        TrButton activateButton = new TrButton(context);
        activateButton.setTrText("Activate");
        activateButton.setOnClickListener(v -> activate());
        addView(activateButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TrButton resendButton = new TrButton(context);
        resendButton.setTrText("Resend Code");
        resendButton.setOnClickListener(v -> callback.onResendCode());
        addView(resendButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An empty code is not sent.
     */
    private void activate() {
        // Blanks around the code are dropped, so "  1234 " is sent as "1234" and a field of only
        // spaces counts as empty.
        String code = codeET.getText().toString().trim();
        if (code.isEmpty()) {
            codeInputLayout.setTrError("Enter the activation code");
            return;
        }
        // Clears any earlier error, such as one left by activationFailed, before the request
        // starts.
        codeInputLayout.setErrorEnabled(false);
        // Progress is shown before onActivate runs, so a listener that answers at once can still
        // hide it through activationFailed.
        callback.showProgressBar();
        callback.onActivate(code);
    }

    @Override
    public void setDescription(String description) {
        descriptionTV.setTrText(description);
    }

    @Override
    public void setCallback(ActivationCodeViewListener callback) {
        this.callback = callback == null ? NO_CALLBACK : callback;
    }

    @Override
    public void activationCodeHasBeenSend() {
        // Empties the field for the new code and drops any error; from here on the info line stays
        // visible.
        codeET.setTrText("");
        codeInputLayout.setErrorEnabled(false);
        infoTV.setTrText("Activation code has been sent");
        infoTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void activationFailed() {
        callback.hideProgressBar();
        codeInputLayout.setTrError("Activation failed. Check the code and try again");
    }
}
