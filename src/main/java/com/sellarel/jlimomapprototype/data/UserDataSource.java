package com.sellarel.jlimomapprototype.data;

import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.ws.obj.profile.Ws_Profile;

import javax.inject.Inject;

/**
 * Source of the user's profile for screens that are injected with it.
 */
public class UserDataSource {

    @Inject
    public UserDataSource() {
    }

    /**
     * @return the signed-in profile kept on the device; an empty profile (custId -1) when none is
     * signed in
     */
    public Ws_Profile fetchUserProfile() {
        return AppState.getCurrentProfile(false);
    }
}
