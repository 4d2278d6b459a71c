package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Shows a view (e.g. the terms page) with one button to accept it. Closing the dialog otherwise
 * (back, outside) is the refusal.
 */
public class OneButtonViewBodyQuestionDlg extends AlertDialog {

    public interface Callback {
        void onOk();

        void onCancel();

        /**
         * Called whenever the dialog closes, after onOk or onCancel.
         */
        default void onDismiss() {
        }
    }

    public OneButtonViewBodyQuestionDlg(Context context) {
        super(context);
    }

    public void show(String title, String okText, View body, final Callback callback) {
        setTitle(title);
        setView(body);
        setButton(BUTTON_POSITIVE, okText, (dialog, which) -> callback.onOk());
        setOnCancelListener(dialog -> callback.onCancel());
        setOnDismissListener(dialog -> callback.onDismiss());
        show();
    }
}
