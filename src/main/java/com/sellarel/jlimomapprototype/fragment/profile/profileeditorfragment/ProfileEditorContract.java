package com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment;

import com.sellarel.jlimomapprototype.dialog.ProfileConfirmFieldsDialog;
import com.sellarel.ws.obj.profile.Ws_EhailProfile;
import com.sellarel.ws.obj.profile.Ws_Profile;

import java.util.List;
import java.util.Map;

/**
 * Profile editor screen: the view shows the fields, buttons and dialogs, the presenter decides
 * what each mode shows and validates, creates and saves the profile.
 */
public interface ProfileEditorContract {

    interface View {

        /**
         * Input problems the view can mark on its fields.
         */
        enum InputErrorType {
            FIRST_NAME,
            LAST_NAME,
            PHONE_NUM,
            EMAIL_EMPTY,
            EMAIL_INVALID,
            USERNAME,
            PASSWORD_EMPTY,
            CONF_PASSWORD,
            PASSWORD_TOO_SHORT("Password must be at least " + ProfileEditorPresenter.MIN_PASSWORD_LENGTH + " characters long"),
            CONF_PASSWORD_EMPTY;

            public final String msg;

            InputErrorType() {
                this(null);
            }

            InputErrorType(String msg) {
                this.msg = msg;
            }
        }

        // fields

        String getFirstName();

        void setFirstName(String firstName);

        String getLastName();

        void setLastName(String lastName);

        String getEmailAddress();

        void setEmailAddress(String emailAddress);

        String getUserName();

        void setUserName(String userName);

        String getPassword();

        void setPassword(String password);

        String getConfirmationPassword();

        void setConfirmationPassword(String confirmationPassword);

        String getPhoneNumber();

        void setPhoneNumber(String phoneNumber);

        boolean isValidPhoneNumber();

        /**
         * @return the extra sign-up answers the user typed, keyed by option code
         */
        Map<String, String> getAdditionalSignUpOptions();

        // errors

        /**
         * Marks every listed problem on its field; the first one gets the focus.
         */
        void showUIInputProblems(List<InputErrorType> inputErrors);

        void clearAllInputFieldsErrors();

        void showPhoneNumberViewError(String errorMsg);

        /**
         * An empty message clears the error.
         */
        void showEmailViewError(String errorMessage);

        // what shows

        void showProfileInfo(boolean show);

        void showUsernameView(boolean show);

        /**
         * Shows or hides the password and confirmation fields with their icons.
         */
        void showPasswordConfirmPasswordViews(boolean show);

        /**
         * Shows or hides the password and confirmation input layouts.
         */
        void showPasswordConfirmPassword(boolean show);

        void showGratuityView(boolean show);

        /**
         * @param isChangePossible          false - the gratuity is shown but can not be changed
         * @param arrayWithIntValues        the gratuity percents to choose from
         * @param custMobAppDefaultGratuity the percent chosen at first
         */
        void setupGratuityView(boolean isChangePossible, int[] arrayWithIntValues, int custMobAppDefaultGratuity);

        void showCreateUpdateButton(boolean show);

        void hideCreateUpdateEditButton(boolean hide);

        void setCreateUpdateButtonTitle(String title);

        void showCancelButton(boolean show);

        void setCancelEditorButtonTitle(String title);

        void showActivateProfileButton(boolean show);

        void showOptionsMenu(boolean show);

        void showDebugView(Ws_Profile profile);

        void enableFirstLastNameViewEditorMode(boolean enable);

        void enableEmailViewEditorMode(boolean enable);

        void enablePhoneNumberViewEditorMode(boolean enable);

        void enableUsernameViewEditorMode(boolean enable);

        // phone activation

        void showProfileActivationCodeView(boolean isShow);

        boolean isActivationViewOnScreen();

        void activationCodeHasBeenSent();

        void activationFailed();

        // dialogs and messages

        void showAgreementDialog(Ws_Profile profile, ProfileEditorFragment.UserAgreementDialogListener callback);

        void showProfileConfirmFieldsDialog(Ws_Profile profile, ProfileConfirmFieldsDialog.ProfileConfirmDialogListener callback);

        void showDialogMessage(String title, String msg);

        void showToastMessage(String s, int lengthShort);

        void showProgressBar(String msg);

        void hideProgressBar();

        void hideKeyboard();

        // profile and navigation

        /**
         * @return the signed-in profile kept on the device, null when the view is detached
         */
        Ws_Profile getCashedProfile();

        void cacheProfile(Ws_Profile profile);

        void storeEhailProfile(Ws_EhailProfile eHailProfile);

        void openSignInPhoneNumberFragment(Ws_Profile profile);

        void openAddCreditCardFragment();

        boolean isOptionsFragmentOnScreen();

        void finishProfileActivity();
    }

    interface Presenter {

        ProfileEditorFragment.ProfileEditorState getProfileEditorFragmentState();

        void setProfileFragmentState(ProfileEditorFragment.ProfileEditorState state);

        /**
         * The editor was opened straight in EDIT_PROFILE: leaving edit mode closes the screen.
         */
        void setInitialModeEdit();

        void setAcctDispName(String acctDispName);

        void setAcctVerificationCode(String acctVerificationCode);

        void setCustEmail(String custEmail);

        void setCustPhoneNumber(String custPhoneNumber);

        void setDebugMode(boolean debugMode);

        void onResumeFragment();

        void createUpdateButtonClick();

        void onCancelButtonClick();

        void showProfileActivationView(boolean show);

        void sendActivationCode(Ws_Profile profile, String code);

        /**
         * @param gratuity the default gratuity as a fraction, e.g. 0.15
         */
        void changeGratuity(double gratuity);
    }
}
