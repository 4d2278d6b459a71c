package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.PermissionActivity;
import com.sellarel.jlimomapprototype.view.TrEditText;

/**
 * Shown when no profile is connected to the Google account: asks for what a new profile needs
 * besides the Google e-mail (name, phone number, agreement to the terms). OK hands the answers to
 * the callback, which creates the profile connected to the Google account.
 */
public class VerifyGoogleDlg2 extends AlertDialog {

    public interface Callback {
        void onOk(String fName, String lName, String phone, String email, boolean isChargesAccepted);

        PermissionActivity getPermissionActivity();
    }

    private final TrEditText firstNameET;
    private final TrEditText lastNameET;
    private final TrEditText phoneET;
    private final TrEditText emailET;
    private final CheckBox termsCB;
    private Callback callback;

    public VerifyGoogleDlg2(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_verify_social, null);
        firstNameET = (TrEditText) v.findViewById(R.id.dialog_verify_social_first_name_et);
        lastNameET = (TrEditText) v.findViewById(R.id.dialog_verify_social_last_name_et);
        phoneET = (TrEditText) v.findViewById(R.id.dialog_verify_social_phone_et);
        emailET = (TrEditText) v.findViewById(R.id.dialog_verify_social_email_et);
        termsCB = (CheckBox) v.findViewById(R.id.dialog_verify_social_terms_cb);
        setTitle("Sign Up with Google");
        setMessage("No profile is connected to your Google account yet. Complete your details to create one.");
        setView(v);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (callback != null) {
                callback.onOk(firstNameET.getText().toString().trim(), lastNameET.getText().toString().trim(),
                        phoneET.getText().toString().trim(), emailET.getText().toString().trim(), termsCB.isChecked());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }

    /**
     * Shows the dialog with the Google account's e-mail filled in.
     */
    public void show(Callback callback, String email) {
        this.callback = callback;
        emailET.setTrText(email);
        show();
    }
}
