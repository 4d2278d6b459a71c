package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.PermissionActivity;
import com.sellarel.jlimomapprototype.view.TrEditText;
import com.sellarel.ws.obj.param.Ws_ForgotPasswordParam;

/**
 * Asks for a username or an email to restore the password with. OK hands the typed value and
 * the chosen restore type to the callback; the caller sends the request.
 */
public class ForgotPasswordDlg extends AlertDialog {

    public interface Callback {
        void onOk(String value, Ws_ForgotPasswordParam.RestorType restorType);

        PermissionActivity getPermissionActivity();
    }

    private final TrEditText valueET;
    private final RadioGroup typeGroup;
    private Callback callback;

    public ForgotPasswordDlg(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_forgot_password, null);
        valueET = (TrEditText) v.findViewById(R.id.dialog_forgot_password_value_et);
        typeGroup = (RadioGroup) v.findViewById(R.id.dialog_forgot_password_type_rg);
        typeGroup.setOnCheckedChangeListener((group, checkedId) ->
                valueET.setHint(checkedId == R.id.dialog_forgot_password_email_rb ? "Email" : "Username"));
        setTitle("Recover Password");
        setView(v);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            if (callback != null) {
                callback.onOk(valueET.getText().toString().trim(), getRestorType());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }

    private Ws_ForgotPasswordParam.RestorType getRestorType() {
        int checkedId = typeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.dialog_forgot_password_email_rb) {
            return Ws_ForgotPasswordParam.RestorType.EMAIL;
        } else if (checkedId == R.id.dialog_forgot_password_username_rb) {
            return Ws_ForgotPasswordParam.RestorType.USERNAME;
        }
        return null;
    }

    /**
     * Shows the dialog with an empty field; the callback given last is the one answered.
     */
    public void show(Callback callback) {
        this.callback = callback;
        valueET.setTrText("");
        show();
    }
}
