/*
 * Entry points the username login page calls with its field values. Each call that needs the
 * device id takes it as an argument, and sign-in also says whether the username is an e-mail.
 */
package com.sellarel.jlimomapprototype.fragment.profile.loginwizard.wizardpage.usernamelogin;

import android.content.Context;

/**
 * The username login page's button presses, handled by UsernameLoginWizardPresenter.
 */
public interface IUsernameLoginWizardPresenter {

    void signInButtonPressed(Context context, String username, String password, String deviceId, boolean isUseEmailAsLogin);

    void recoveryButtonPressed();

    void sendActivationCodeButtonPressed(String verificationCode, String deviceId, String username);

    void requestEmailActivationCode(String deviceId);
}
