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
 * Shown when no profile is connected to the Facebook account: asks for what a new profile needs
 * besides what Facebook gave (phone number, agreement to the terms; the name and e-mail can be
 * corrected). OK hands the answers to the callback, which creates the profile connected to the
 * Facebook account.
 */
public class VerifyFacebookDlg2 extends AlertDialog {

    public interface Callback {
        void onOk(String first_name, String last_name, String phone_number, String email, boolean isChargesAccepted);

        PermissionActivity getPermissionActivity();
    }

    private final TrEditText firstNameET;
    private final TrEditText lastNameET;
    private final TrEditText phoneET;
    private final TrEditText emailET;
    private final CheckBox termsCB;
    private Callback callback;

    public VerifyFacebookDlg2(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_verify_social, null);
        firstNameET = (TrEditText) v.findViewById(R.id.dialog_verify_social_first_name_et);
        lastNameET = (TrEditText) v.findViewById(R.id.dialog_verify_social_last_name_et);
        phoneET = (TrEditText) v.findViewById(R.id.dialog_verify_social_phone_et);
        emailET = (TrEditText) v.findViewById(R.id.dialog_verify_social_email_et);
        termsCB = (CheckBox) v.findViewById(R.id.dialog_verify_social_terms_cb);
        setTitle("Sign Up with Facebook");
        setMessage("No profile is connected to your Facebook account yet. Complete your details to create one.");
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
     * Shows the dialog with the name and e-mail Facebook gave filled in.
     */
    public void show(Callback callback, String firstName, String lastName, String email) {
        this.callback = callback;
        firstNameET.setTrText(firstName);
        lastNameET.setTrText(lastName);
        emailET.setTrText(email);
        show();
    }
}
