/*
 * Declares the calls that profile screens make on their host activity: toolbar and title control,
 * moves between sign-in, sign-up, profile creation and activation, storing or refreshing the
 * profile, and disconnecting external accounts. It holds only signatures, so every behaviour comes
 * from the implementing activity.
 */
package com.sellarel.jlimomapprototype.activity.profile;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.sellarel.jlimomapprototype.dialog.ActivateProfileDlg_v2;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.profile.Ws_Profile;

/**
 * What the profile screens ask of the activity that hosts them.
 */
public interface IProfileActivity {

    void setBackToolbarButtonVisible(boolean isVisible);

    void setActivityTitle(String title);

    void showMenu(boolean showMenu);

    void showOptions();

    void closeActivity();

    void startLogin();

    void startSignUp();

    void startAccountRegistrationLogic();

    void openCreateProfilePage();

    /**
     * Every argument may be null, per its annotations, so implementations must accept any
     * combination of missing values.
     */
    void openCreateProfilePage(@Nullable String acctDispName, @Nullable String acctVrfctCd, @Nullable String email, @Nullable String phoneNum);

    void activateProfileWithCode(ActivateProfileDlg_v2 dialog, String activationCode);

    void checkProfileActivation();

    void setProfile(Ws_Profile profile);

    /**
     * The flag selects whether the implementation restarts the activity; the interface leaves the
     * meaning of false to it.
     */
    void refreshActivity(boolean restartActivity);

    GoogleApiClient getMGoogleApiClient();

    void disconnectCustomerFromFacebook();

    void disconnectCustomerFromGoogle();

    void disconnectCustFromOAuth(OAuthProviderType providerType, String oauthToken);

    boolean isOptionsFragmentRunning();
}
