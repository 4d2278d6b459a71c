package com.sellarel.jlimomapprototype.view;

/**
 * Lets the user type the activation code sent to the phone, activate with it or ask for a new one.
 */
public interface IActivationCodeView {

    interface ActivationCodeViewListener {
        void showProgressBar();

        void hideProgressBar();

        /**
         * The user asks to activate with a non-empty code; the progress shows until the answer.
         */
        void onActivate(String code);

        void onResendCode();
    }

    void setDescription(String description);

    void setCallback(ActivationCodeViewListener callback);

    /**
     * A new code is on its way: the field is cleared and the user told.
     */
    void activationCodeHasBeenSend();

    /**
     * The code was refused: the progress ends and the field shows the failure.
     */
    void activationFailed();

    int getVisibility();

    void setVisibility(int visibility);
}
