/*
 * Builds the profile screens and returns them as ProfileFragment objects for the activity's frame.
 * The options and login wizard screens are created with no arguments, and the account wizard takes
 * whatever Bundle it is given. The profile editor gets its mode's name and the whole argument
 * object, serialized as JSON, in one arguments Bundle.
 */
package com.sellarel.jlimomapprototype.fragment.profile;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellarel.jlimomapprototype.fragment.profile.accountwizard.AccountWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.utils.GsonUtils;

/**
 * Creates the profile screens with their arguments.
 */
public class ProfileFragmentFactory {

    public enum AccountWizardFragmentType {
        ADD_PROFILE
    }

    /**
     * Arguments of the profile editor; the editor reads them back from JSON in onAttach.
     */
    public static class ProfileEditorFragmentArgs {
        /**
         * Its name() is written separately into the bundle by getProfileEditorFragment, so it must
         * not be null there; the other fields may stay null.
         */
        public ProfileEditorFragment.ProfileEditorState profileEditorState;
        public String accountDisplayName;
        public String accountVerificationCode;
        public String customerEmail;
        public String customerPhoneNumber;

        public ProfileEditorFragmentArgs(ProfileEditorFragment.ProfileEditorState profileEditorState) {
            this.profileEditorState = profileEditorState;
        }
    }

    public static ProfileFragment getOptionsFragment() {
        return new OptionsFragment();
    }

    public static ProfileFragment getLoginWizardFragment() {
        return new LoginWizardFragment();
    }

    /**
     * @param args arguments of the wizard, or null
     */
    public static ProfileFragment getAccountWizardFragment(AccountWizardFragmentType type, @Nullable Bundle args) {
        // ADD_PROFILE is the only wizard there is
        AccountWizardFragment fragment = new AccountWizardFragment();
        // Passing null leaves the wizard with no arguments Bundle at all.
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfileFragment getProfileEditorFragment(ProfileEditorFragmentArgs args) {
        Bundle bundle = new Bundle();
        // The mode travels twice: as the enum's name here, e.g. NEW_PROFILE gives "NEW_PROFILE",
        // and again inside the JSON below.
        bundle.putString(ProfileEditorFragment.PROFILE_MODE_STRING_IDENTIFIER, args.profileEditorState.name());
        bundle.putString(ProfileEditorFragment.PROFILE_ARGS_STRING_IDENTIFIER, GsonUtils.toJson(args));
        ProfileEditorFragment fragment = new ProfileEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
