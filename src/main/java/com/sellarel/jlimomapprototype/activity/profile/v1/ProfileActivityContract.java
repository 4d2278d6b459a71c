package com.sellarel.jlimomapprototype.activity.profile.v1;

import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.ws.obj.profile.Ws_Profile;

public interface ProfileActivityContract {

    interface View {
        void openStartLoginView();

        void openStartMTALoginView();

        void openEditProfileViewForMode(ProfileEditorFragment.ProfileEditorState mode);

        void openRegisterAccountView(Ws_Profile profile);

        void showChargeAgreeView(Ws_Profile profile);

        void setSignInSignUpSuccess();
    }

    interface Presenter {
        /**
         * Picks the first screen from the launch arguments and the stored profile.
         */
        void init(boolean createNewProfile, boolean openToEditProfile);

        /**
         * Takes the profile that has just signed in (or signed up) and shows what comes next.
         */
        void processProfile(Ws_Profile profile);
    }
}
