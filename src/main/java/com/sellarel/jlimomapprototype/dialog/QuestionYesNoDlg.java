package com.sellarel.jlimomapprototype.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

/**
 * Asks a question with two buttons. The dialog may be shown again with another question; the
 * callback given last is the one answered. Cancelling it (back, outside, cancel()) answers
 * nothing.
 */
public class QuestionYesNoDlg extends AlertDialog {

    public interface Callback {
        void onOk();

        void onCancel();
    }

    public QuestionYesNoDlg(Context context) {
        super(context);
    }

    /**
     * @param cancelable true - back and a touch outside close the dialog without an answer
     * @param okText     caption of the button answering onOk
     * @param cancelText caption of the button answering onCancel
     */
    public void show(String title, String message, boolean cancelable, String okText, String cancelText, final Callback callback) {
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setButton(BUTTON_POSITIVE, okText, (dialog, which) -> callback.onOk());
        setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> callback.onCancel());
        // once created, the buttons keep their first captions unless set on them
        Button okButton = getButton(BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setText(okText);
            getButton(BUTTON_NEGATIVE).setText(cancelText);
        }
        show();
    }
}
