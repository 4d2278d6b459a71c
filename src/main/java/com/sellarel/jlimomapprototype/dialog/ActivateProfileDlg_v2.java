/*
 * Hosts an ActivationCodeView as the dialog's whole content and forwards failure reports to it.
 */
package com.sellarel.jlimomapprototype.dialog;

import android.app.Dialog;
import android.content.Context;

import com.sellarel.jlimomapprototype.view.ActivationCodeView;

/**
 * Dialog form of the activation code entry.
 */
public class ActivateProfileDlg_v2 extends Dialog {

    private final ActivationCodeView activationCodeView;

    public ActivateProfileDlg_v2(Context context) {
        super(context);
        activationCodeView = new ActivationCodeView(context);
        // The view built here stays the dialog's content for its lifetime, and activationFailed
        // reaches this same instance.
        setContentView(activationCodeView);
    }

    public boolean isOnScreen() {
        return isShowing();
    }

    public void activationFailed() {
        activationCodeView.activationFailed();
    }
}
