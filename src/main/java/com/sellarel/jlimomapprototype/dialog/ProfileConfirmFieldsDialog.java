package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the name, phone number and e-mail of a new profile for the user to confirm before it is
 * created.
 */
public class ProfileConfirmFieldsDialog extends AlertDialog {

    public interface ProfileConfirmDialogListener {
        /**
         * The values are right: go on with them.
         */
        void onConfirm();

        /**
         * The user goes back to change them.
         */
        void onEdit();
    }

    public ProfileConfirmFieldsDialog(Context context) {
        super(context);
    }

    public void show(String firstName, String lastName, String phoneNumber, String email, final ProfileConfirmDialogListener listener) {
        setTitle("Please confirm your details");
        setMessage("First name: " + firstName
                + "\nLast name: " + lastName
                + "\nPhone number: " + phoneNumber
                + "\nEmail: " + email);
        setButton(BUTTON_POSITIVE, "Confirm", (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, "Edit", (dialog, which) -> listener.onEdit());
        show();
    }
}
