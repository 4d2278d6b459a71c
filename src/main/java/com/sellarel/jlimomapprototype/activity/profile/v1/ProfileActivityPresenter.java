/*
 * Chooses which profile screen the view shows. init reads the signed-in profile from AppState and
 * checks, in this order, a request for a new profile, a signed-in customer (custId above 0), the
 * ETG account setting, and otherwise opens plain login. processProfile stores a freshly signed-in
 * profile first, then routes it the same way: the charge agreement comes before the read-only
 * editor.
 */
package com.sellarel.jlimomapprototype.activity.profile.v1;

import android.content.Context;

import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment.ProfileEditorState;
import com.sellarel.ws.obj.profile.Ws_Profile;

import javax.inject.Inject;

public class ProfileActivityPresenter implements ProfileActivityContract.Presenter {

    private final ProfileActivityContract.View view;
    private final Context context;

    @Inject
    public ProfileActivityPresenter(ProfileActivityContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void init(boolean createNewProfile, boolean openToEditProfile) {
        // Read even when createNewProfile is set. With nullIfNone false, AppState never returns
        // null, so the custId check below needs no null test.
        Ws_Profile profile = AppState.getCurrentProfile(context, false);
        if (createNewProfile) {
            view.openEditProfileViewForMode(ProfileEditorState.NEW_PROFILE);
        } else if (profile.getCustId() > 0) {
            // a signed-in profile that has not agreed to the charges sees the terms first
            if (!profile.isChargeAgree()) {
                view.showChargeAgreeView(profile);
            } else {
                view.openEditProfileViewForMode(openToEditProfile ? ProfileEditorState.EDIT_PROFILE : ProfileEditorState.READ_ONLY);
            }
        } else if (Config.getIsAccountETGLogic()) {
            view.openStartMTALoginView();
        } else {
            view.openStartLoginView();
        }
    }

    @Override
    public void processProfile(Ws_Profile profile) {
        // Stored before the view is told, so any later AppState.getCurrentProfile returns this
        // profile. When custId is above 0, AppState also saves it to DbProvider.
        AppState.setCurrentProfile(context, profile);
        view.setSignInSignUpSuccess();
        if (!profile.isChargeAgree()) {
            view.showChargeAgreeView(profile);
        } else {
            view.openEditProfileViewForMode(ProfileEditorState.READ_ONLY);
        }
    }
}
