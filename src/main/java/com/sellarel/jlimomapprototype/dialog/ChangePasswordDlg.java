package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.view.TrEditText;

/**
 * Asks for the previous password and a new one. OK hands both to the callback, which sends them;
 * Forgot Password tells the callback the user does not know the previous one.
 */
public class ChangePasswordDlg extends AlertDialog {

    public interface Callback {
        void onOk(String newPassword, String prevPassword);

        void onForgetPasswordPressed();
    }

    private final TrEditText prevPasswordET;
    private final TrEditText newPasswordET;
    private Callback callback;

    public ChangePasswordDlg(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_change_password, null);
        prevPasswordET = (TrEditText) v.findViewById(R.id.dialog_change_password_prev_et);
        newPasswordET = (TrEditText) v.findViewById(R.id.dialog_change_password_new_et);
        setTitle("Change Password");
        setView(v);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (callback != null) {
                callback.onOk(newPasswordET.getText().toString(), prevPasswordET.getText().toString());
            }
        });
        setButton(BUTTON_NEUTRAL, "Forgot Password", (dialog, which) -> {
            if (callback != null) {
                callback.onForgetPasswordPressed();
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }

    /**
     * Shows the dialog with empty fields; the callback given last is the one answered.
     */
    public void show(Callback callback) {
        this.callback = callback;
        prevPasswordET.setTrText("");
        newPasswordET.setTrText("");
        show();
    }
}
