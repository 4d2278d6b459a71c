/*
 * Drives the username login page's network actions: sign-in, activation-code verification and
 * activation-code resend, each through ProfileUtils. Results go back through
 * IUsernameLoginWizardPage. Each call first shows progress and hides it in both its success and
 * error callbacks. custId is shared state: it is set when sign-in returns a profile with an
 * unverified email, and verify and resend read it, so they depend on that sign-in having happened
 * first.
 */
package com.sellarel.jlimomapprototype.fragment.profile.loginwizard.wizardpage.usernamelogin;

import android.content.Context;

import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.ws.obj.profile.Ws_Profile;

class UsernameLoginWizardPresenter implements IUsernameLoginWizardPresenter {
    private IUsernameLoginWizardPage fragment;
    /**
     * Stays -1 until sign-in finds an unverified email; verification is skipped while it is not
     * positive.
     */
    private int custId = -1;

    UsernameLoginWizardPresenter(IUsernameLoginWizardPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void signInButtonPressed(Context context, String username, String password, String deviceId, final boolean isUseEmailAsLogin) {

        // isEmpty is called on both arguments, so they must not be null; the progress dialog is
        // shown even when either one is empty.
        if (! username.isEmpty() && ! password.isEmpty()) {
            fragment.hideKeyboard();
        }

        fragment.showProgress("Sign In");

        // The customer id of the profile currently held by AppState is sent along with the
        // credentials.
        ProfileUtils.ProfileSignIn(context, deviceId, username, password, true, AppState.getCurrentProfile(context, false).getCustId(), new ProfileUtils.ProfileSignInCallback() {

            @Override
            public void onSuccess(Ws_Profile profile) {
                fragment.hideProgress();
                // A profile counts as found only with a positive customer id; for example, custId
                // 0 reports "User not found".
                if (profile != null && profile.getCustId() > 0) {
                    // Email verification is enforced only for email logins; with isUseEmailAsLogin
                    // false, an unverified profile still signs in.
                    if (isUseEmailAsLogin && ! profile.getEmailVerified()) {
                        custId = profile.getCustId();
                        fragment.showActivationCodeField(true);
                        fragment.showMessage("Sign In", "Your email address is not verified, please check your email and enter activation code.");
                    } else {
                        fragment.onProfileLoginSuccess(profile);
                    }
                } else {
                    fragment.showMessage("Error", "User not found");
                }
            }


            @Override
            public void onError(String errorMsg) {
                fragment.hideProgress();
                fragment.showMessage("Error", errorMsg);
            }
        });
    }

    @Override
    public void recoveryButtonPressed() {
        fragment.startForgotPasswordDialog();
    }

    @Override
    public void sendActivationCodeButtonPressed(String verificationCode, String deviceId, final String username) {
        // With an empty code, or with no customer id stored from sign-in, the press does nothing
        // and shows no message.
        if (verificationCode != null && ! verificationCode.isEmpty() && custId > 0) {
            fragment.showProgress("Profile Activation");
            ProfileUtils.verifyEmailCode(custId, deviceId, verificationCode, username, new ProfileUtils.VerifyEmailCallback() {

                @Override
                public void onSuccess(Ws_Profile profile) {
                    fragment.hideProgress();
                    fragment.onProfileLoginSuccess(profile);
                }

                @Override
                public void onError(String errorMsg) {
                    fragment.hideProgress();
                    fragment.showMessage("Error", errorMsg);
                }
            });
        }
    }

    @Override
    public void requestEmailActivationCode(String deviceId) {
        // An empty device id does nothing; custId is sent as it stands, which is -1 if no
        // unverified sign-in happened before.
        if (deviceId != null && ! deviceId.isEmpty()) {
            fragment.showProgress("Request Activation Code");
        ProfileUtils.requestEmailActivationCode(fragment.getCurrentContext(), deviceId, custId, new ProfileUtils.RequestEmailActivationCode() {

            @Override
            public void onSuccess(String msg) {
                fragment.hideProgress();
                fragment.showMessage("Success", msg);
            }

            @Override
            public void onError(String errorMsg) {
                fragment.hideProgress();
                fragment.showMessage("Error", errorMsg);
            }
        });
    }
    }
}
