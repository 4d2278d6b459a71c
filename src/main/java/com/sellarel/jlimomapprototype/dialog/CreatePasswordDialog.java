package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.view.TrEditText;

/**
 * Asks for the password of a profile that has none yet, and for a username when the login is not
 * the email. OK hands them to the callback (username null when it was not asked).
 */
public class CreatePasswordDialog extends AlertDialog {

    public interface Callback {
        void onOk(String newUsername, String newPassword);

        void onCancel();
    }

    private final TrEditText usernameET;
    private final TrEditText passwordET;
    private boolean askUsername;
    private Callback callback;

    public CreatePasswordDialog(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_create_password, null);
        usernameET = (TrEditText) v.findViewById(R.id.dialog_create_password_username_et);
        passwordET = (TrEditText) v.findViewById(R.id.dialog_create_password_password_et);
        setTitle("Create Password");
        setView(v);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (callback != null) {
                callback.onOk(askUsername ? usernameET.getText().toString().trim() : null, passwordET.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    /**
     * Shows the dialog with empty fields; the username field only when askUsername is true. The
     * callback given last is the one answered.
     */
    public void show(boolean askUsername, Callback callback) {
        this.askUsername = askUsername;
        this.callback = callback;
        usernameET.setVisibility(askUsername ? View.VISIBLE : View.GONE);
        usernameET.setTrText("");
        passwordET.setTrText("");
        show();
    }
}
