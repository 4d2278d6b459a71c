package com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment;

import android.content.Context;
import android.util.Patterns;
import android.widget.Toast;

import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.ProfileConfirmFieldsDialog;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorContract.View.InputErrorType;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment.ProfileEditorState;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.jlimomapprototype.utils.StringUtils;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.Ws_InitParam;
import com.sellarel.ws.obj.profile.Ws_Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Drives the profile editor. The mode decides what the screen shows:
 * NEW_PROFILE - empty editable fields with username, password and gratuity, button Create;
 * EDIT_PROFILE - the signed-in profile's fields editable, buttons Save and Cancel;
 * CONTINUE_SIGN_IN_PROCESS - as EDIT_PROFILE, but the profile must be saved: no Cancel;
 * READ_ONLY - the signed-in profile's fields locked, button Edit, the options menu, and the
 * activation button while the phone number waits for activation.
 */
public class ProfileEditorPresenter implements ProfileEditorContract.Presenter {

    public static final int MIN_PASSWORD_LENGTH = 6;

    private final ProfileEditorContract.View view;
    private final Context context;

    private ProfileEditorState profileEditorFragmentState = ProfileEditorState.NEW_PROFILE;
    private boolean initialModeEdit = false;
    private boolean debugMode = false;
    // the screen of the current mode has been filled once
    private boolean modeShown = false;
    /**
     * Default gratuity chosen for a new profile, as a fraction; -1 while none was chosen.
     */
    private double gratuity = -1;

    // account the new profile joins (account wizard), and the customer's known contacts
    private String acctDispName;
    private String acctVerificationCode;
    private String custEmail;
    private String custPhoneNumber;

    @Inject
    public ProfileEditorPresenter(ProfileEditorContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public ProfileEditorState getProfileEditorFragmentState() {
        return profileEditorFragmentState;
    }

    @Override
    public void setProfileFragmentState(ProfileEditorState state) {
        profileEditorFragmentState = state;
    }

    @Override
    public void setInitialModeEdit() {
        initialModeEdit = true;
    }

    @Override
    public void setAcctDispName(String acctDispName) {
        this.acctDispName = acctDispName;
    }

    @Override
    public void setAcctVerificationCode(String acctVerificationCode) {
        this.acctVerificationCode = acctVerificationCode;
    }

    @Override
    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    @Override
    public void setCustPhoneNumber(String custPhoneNumber) {
        this.custPhoneNumber = custPhoneNumber;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        showDebugViewIfOn();
    }

    /**
     * The first resume fills the screen of the mode; later ones refresh READ_ONLY from the stored
     * profile and leave fields being edited as they are. An open activation view stays.
     */
    @Override
    public void onResumeFragment() {
        if (view.isActivationViewOnScreen()) {
            return;
        }
        showMode(!modeShown || profileEditorFragmentState == ProfileEditorState.READ_ONLY);
        modeShown = true;
    }

    @Override
    public void createUpdateButtonClick() {
        switch (profileEditorFragmentState) {
            case READ_ONLY:
                switchToMode(ProfileEditorState.EDIT_PROFILE);
                break;
            case NEW_PROFILE:
                createProfile();
                break;
            default:
                updateProfile();
                break;
        }
    }

    /**
     * Leaves edit mode without saving: back to READ_ONLY with the stored values, or out of the
     * screen when it was opened for editing.
     */
    @Override
    public void onCancelButtonClick() {
        view.hideKeyboard();
        view.clearAllInputFieldsErrors();
        if (initialModeEdit) {
            view.finishProfileActivity();
            return;
        }
        switchToMode(ProfileEditorState.READ_ONLY);
    }

    /**
     * Showing the activation view asks the server to send a code to the profile's phone; a profile
     * already active needs none and the view closes again.
     */
    @Override
    public void showProfileActivationView(boolean show) {
        view.showProfileActivationCodeView(show);
        view.showProfileInfo(!show);
        if (!show) {
            showMode(false);
            return;
        }
        view.hideCreateUpdateEditButton(true);
        view.showCancelButton(false);
        view.showActivateProfileButton(false);
        final Ws_Profile profile = view.getCashedProfile();
        if (profile == null) {
            return;
        }
        ProfileUtils.reqProfileActivation(context, profile, new ProfileUtils.ReqProfileActivationCallback() {
            @Override
            public void onSuccess(boolean isActive, boolean isCodeSmsSent) {
                if (isActive) {
                    profileActivated(profile);
                    view.showDialogMessage("Activation", "Profile is activated");
                } else if (isCodeSmsSent) {
                    view.activationCodeHasBeenSent();
                }
            }

            @Override
            public void onError(String errorMessage, Ws_Base.ErrorType type) {
                view.showDialogMessage("Error", String.valueOf(errorMessage));
            }
        });
    }

    @Override
    public void sendActivationCode(final Ws_Profile profile, String code) {
        if (profile == null) {
            return;
        }
        ProfileUtils.activateProfile(context, profile, code, new ProfileUtils.ActivateProfileCallback() {
            @Override
            public void onSuccess() {
                view.hideProgressBar();
                profileActivated(profile);
                view.showToastMessage("Profile has been activated", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String errorMessage) {
                view.activationFailed();
            }
        });
    }

    @Override
    public void changeGratuity(double gratuity) {
        this.gratuity = gratuity;
    }


    private void switchToMode(ProfileEditorState state) {
        profileEditorFragmentState = state;
        view.clearAllInputFieldsErrors();
        showMode(true);
        modeShown = true;
        showDebugViewIfOn();
    }

    /**
     * @param fillFields true - the fields take their values (stored profile, or the known contacts
     *                   of a new customer); false - only what shows changes
     */
    private void showMode(boolean fillFields) {
        Ws_InitParam ip = AppState.getInitParameters(context);
        Ws_Profile profile = view.getCashedProfile();
        view.showProfileInfo(true);
        view.showProfileActivationCodeView(false);
        switch (profileEditorFragmentState) {
            case NEW_PROFILE:
                enableFields(true);
                view.showUsernameView(true);
                showPasswordViews(true);
                view.showActivateProfileButton(false);
                view.showCancelButton(false);
                view.setCreateUpdateButtonTitle("Create");
                view.showOptionsMenu(false);
                if (fillFields) {
                    setupGratuityView(ip);
                    if (!StringUtils.isNullOrEmpty(custEmail)) view.setEmailAddress(custEmail);
                    if (!StringUtils.isNullOrEmpty(custPhoneNumber)) view.setPhoneNumber(custPhoneNumber);
                }
                break;
            case EDIT_PROFILE:
            case CONTINUE_SIGN_IN_PROCESS:
                enableFields(true);
                // the username is changed with the password, in the options
                view.enableUsernameViewEditorMode(false);
                showStoredProfile(profile, fillFields);
                view.showActivateProfileButton(false);
                view.showCancelButton(profileEditorFragmentState == ProfileEditorState.EDIT_PROFILE);
                view.setCancelEditorButtonTitle("Cancel");
                view.setCreateUpdateButtonTitle("Save");
                view.showOptionsMenu(false);
                break;
            case READ_ONLY:
                enableFields(false);
                showStoredProfile(profile, true);
                view.showActivateProfileButton(profile != null && ip.isEnablePhoneNumLogin() && !profile.isPhoneNumberActive());
                view.showCancelButton(false);
                view.setCreateUpdateButtonTitle("Edit");
                view.showOptionsMenu(true);
                if (profile != null && profile.getEhailProfile() != null && AppState.isMedi(context)) {
                    view.storeEhailProfile(profile.getEhailProfile());
                }
                break;
        }
    }

    private void enableFields(boolean enable) {
        view.enableFirstLastNameViewEditorMode(enable);
        view.enablePhoneNumberViewEditorMode(enable);
        view.enableEmailViewEditorMode(enable);
        view.enableUsernameViewEditorMode(enable);
    }

    private void showPasswordViews(boolean show) {
        view.showPasswordConfirmPasswordViews(show);
        view.showPasswordConfirmPassword(show);
    }

    private void showStoredProfile(Ws_Profile profile, boolean fillFields) {
        showPasswordViews(false);
        view.showGratuityView(false);
        view.showUsernameView(profile != null && !StringUtils.isNullOrEmpty(profile.getUsername()));
        if (fillFields && profile != null) {
            view.setFirstName(valueOf(profile.getNameFirst()));
            view.setLastName(valueOf(profile.getNameLast()));
            view.setPhoneNumber(valueOf(profile.getPhoneNumber()));
            view.setEmailAddress(valueOf(profile.getEmail()));
            view.setUserName(valueOf(profile.getUsername()));
        }
    }

    /**
     * The gratuity choice shows when the init parameters list values, unless changing it is off
     * and the default is 0.
     */
    private void setupGratuityView(Ws_InitParam ip) {
        int[] values = StringUtils.stringWithIntValuesListedByCommaToIntArray(ip.getMobileApplicationGratuityValues());
        boolean isChangePossible = !ip.isCustMobAppDisableChangeOfGratuityAndUseDefaultValue();
        if (values == null || (!isChangePossible && ip.getCustMobAppDefaultGratuity() == 0)) {
            view.showGratuityView(false);
            return;
        }
        view.setupGratuityView(isChangePossible, values, ip.getCustMobAppDefaultGratuity());
        view.showGratuityView(true);
    }

    private void showDebugViewIfOn() {
        if (debugMode && profileEditorFragmentState == ProfileEditorState.READ_ONLY) {
            Ws_Profile profile = view.getCashedProfile();
            if (profile != null) {
                view.showDebugView(profile);
            }
        }
    }


    /**
     * Checks the fields in screen order, so the first problem is the topmost field.
     *
     * @param newProfile true - username and password are checked too
     */
    private List<InputErrorType> validate(boolean newProfile) {
        List<InputErrorType> errors = new ArrayList<>();
        if (view.getFirstName().trim().isEmpty()) errors.add(InputErrorType.FIRST_NAME);
        if (view.getLastName().trim().isEmpty()) errors.add(InputErrorType.LAST_NAME);
        if (!view.isValidPhoneNumber()) errors.add(InputErrorType.PHONE_NUM);
        String email = view.getEmailAddress().trim();
        if (email.isEmpty()) {
            errors.add(InputErrorType.EMAIL_EMPTY);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.add(InputErrorType.EMAIL_INVALID);
        }
        if (newProfile) {
            // with e-mail as the login the username is required; otherwise it may be left out
            if (AppState.getInitParameters(context).isUseEmailAsLogin() && view.getUserName().trim().isEmpty()) {
                errors.add(InputErrorType.USERNAME);
            }
            String password = view.getPassword();
            if (password.isEmpty()) {
                errors.add(InputErrorType.PASSWORD_EMPTY);
            } else if (password.length() < MIN_PASSWORD_LENGTH) {
                errors.add(InputErrorType.PASSWORD_TOO_SHORT);
            }
            String confirmation = view.getConfirmationPassword();
            if (confirmation.isEmpty()) {
                errors.add(InputErrorType.CONF_PASSWORD_EMPTY);
            } else if (!confirmation.equals(password)) {
                errors.add(InputErrorType.CONF_PASSWORD);
            }
        }
        return errors;
    }

    /**
     * A valid new profile is confirmed by the user, then the terms are agreed, then it is created.
     */
    private void createProfile() {
        List<InputErrorType> errors = validate(true);
        if (!errors.isEmpty()) {
            view.showUIInputProblems(errors);
            return;
        }
        view.clearAllInputFieldsErrors();
        Ws_InitParam ip = AppState.getInitParameters(context);
        final Ws_Profile profile = new Ws_Profile(-1, Config.getCompanyId(), view.getEmailAddress().trim(),
                view.getPhoneNumber(), view.getFirstName().trim(), view.getLastName().trim());
        String username = view.getUserName().trim();
        profile.setUsername(username.isEmpty() ? null : username);
        profile.setPassword(view.getPassword());
        profile.setDefaultGratuityPct(gratuity >= 0 ? gratuity : ip.getCustMobAppDefaultGratuity() / 100d);
        // with phone number login an activated phone number is offered for sign-in instead
        profile.setCheckIfProfileAlreadyExist(ip.isEnablePhoneNumLogin());
        view.showProfileConfirmFieldsDialog(profile, new ProfileConfirmFieldsDialog.ProfileConfirmDialogListener() {
            @Override
            public void onConfirm() {
                agreeAndSave(profile, true);
            }

            @Override
            public void onEdit() {
            }
        });
    }

    private void updateProfile() {
        List<InputErrorType> errors = validate(false);
        if (!errors.isEmpty()) {
            view.showUIInputProblems(errors);
            return;
        }
        view.clearAllInputFieldsErrors();
        Ws_Profile profile = view.getCashedProfile();
        if (profile == null) {
            return;
        }
        profile.setNameFirst(view.getFirstName().trim());
        profile.setNameLast(view.getLastName().trim());
        profile.setPhoneNumber(view.getPhoneNumber());
        profile.setEmail(view.getEmailAddress().trim());
        agreeAndSave(profile, false);
    }

    /**
     * A profile whose terms are not agreed shows them first; it is saved once they are.
     */
    private void agreeAndSave(final Ws_Profile profile, final boolean newProfile) {
        if (profile.isChargeAgree()) {
            save(profile, newProfile);
            return;
        }
        view.showAgreementDialog(profile, new ProfileEditorFragment.UserAgreementDialogListener() {
            @Override
            public void onOk(Ws_Profile agreedProfile) {
                profile.setChargeAgree(true);
                save(profile, newProfile);
            }

            @Override
            public void onCancel() {
                view.showDialogMessage("Error", "You must agree with service Terms and Conditions to proceed with ride");
            }
        });
    }

    private void save(final Ws_Profile profile, final boolean newProfile) {
        view.showProgressBar(newProfile ? "Creating Profile" : "Updating Profile");
        ProfileUtils.saveProfile(context, profile, newProfile ? getSignUpOptions() : null, new ProfileUtils.SaveProfileCallback() {
            @Override
            public void onSuccess(Ws_Profile savedProfile, String responseMessage) {
                view.hideProgressBar();
                view.cacheProfile(savedProfile);
                view.showToastMessage(newProfile ? "Profile has been created." : "Changes has been saved.", Toast.LENGTH_SHORT);
                if (!newProfile && initialModeEdit) {
                    view.finishProfileActivity();
                    return;
                }
                switchToMode(ProfileEditorState.READ_ONLY);
                Ws_InitParam ip = AppState.getInitParameters(context);
                // a new customer who can pay with a personal card is asked for one right away
                if (newProfile && ip.isEnableCCFOP() && !ip.isDisablePersonalCreditCard()) {
                    view.openAddCreditCardFragment();
                }
            }

            @Override
            public void onError(String errorMessage, Ws_Base.ErrorType errorType) {
                view.hideProgressBar();
                if (errorType == Ws_Base.ErrorType.PHONE_NUMBER_ALREADY_EXIST_AND_ACTIVATED) {
                    view.showDialogMessage("Profile", "Phone number already exists in the system. Please sign in with this phone number.");
                    view.openSignInPhoneNumberFragment(profile);
                } else {
                    view.showDialogMessage("Error", "Can not save profile on server. " + errorMessage);
                }
            }
        });
    }

    /**
     * The answers to the extra sign-up fields, plus the account the profile joins when it came
     * with one.
     */
    private Map<String, String> getSignUpOptions() {
        Map<String, String> options = view.getAdditionalSignUpOptions();
        if (!StringUtils.isNullOrEmpty(acctDispName) && !StringUtils.isNullOrEmpty(acctVerificationCode)) {
            options.put("accountDisplayName", acctDispName);
            options.put("accountVerificationCode", acctVerificationCode);
        }
        return options;
    }

    private void profileActivated(Ws_Profile profile) {
        profile.setPhoneNumberActive(true);
        view.cacheProfile(profile);
        showProfileActivationView(false);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
