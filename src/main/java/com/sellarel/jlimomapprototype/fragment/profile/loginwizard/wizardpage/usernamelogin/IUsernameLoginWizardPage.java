/*
 * Callbacks through which the username login presenter drives its page: keyboard, progress,
 * messages, the forgot-password dialog, the activation code field, and a successful login with the
 * signed-in Ws_Profile.
 */
package com.sellarel.jlimomapprototype.fragment.profile.loginwizard.wizardpage.usernamelogin;

import android.content.Context;

import com.sellarel.ws.obj.profile.Ws_Profile;

/**
 * What the username login presenter asks of its page.
 */
public interface IUsernameLoginWizardPage {

    void hideKeyboard();

    void showProgress(String text);

    void hideProgress();

    void showMessage(String title, String message);

    void startForgotPasswordDialog();

    void showActivationCodeField(boolean show);

    void onProfileLoginSuccess(Ws_Profile profile);

    Context getCurrentContext();
}
