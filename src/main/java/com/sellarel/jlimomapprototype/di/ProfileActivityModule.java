/*
 * Binds the profile screen's contract interfaces to concrete types inside the ProfileActivity
 * subcomponent.
 */
package com.sellarel.jlimomapprototype.di;

import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivityContract;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivityPresenter;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ProfileActivityModule {

    /**
     * The activity being injected serves as the view.
     */
    @Binds
    abstract ProfileActivityContract.View bindView(ProfileActivity activity);

    /**
     * Asking for the presenter interface yields a ProfileActivityPresenter, so Dagger must be able
     * to construct that class.
     */
    @Binds
    abstract ProfileActivityContract.Presenter bindPresenter(ProfileActivityPresenter presenter);
}
