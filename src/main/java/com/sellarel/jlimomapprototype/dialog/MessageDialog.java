package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a title and a message with one OK button that closes the dialog.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public void show(String title, String message) {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> dismiss());
        show();
    }
}
