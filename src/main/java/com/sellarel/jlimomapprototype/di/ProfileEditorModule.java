/*
 * Maps the profile editor's contract to its fragment and presenter within the fragment's
 * subcomponent, so each can be handed the other through injection.
 */
package com.sellarel.jlimomapprototype.di;

import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorContract;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorPresenter;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ProfileEditorModule {

    /**
     * The fragment being injected is the view the presenter talks to.
     */
    @Binds
    abstract ProfileEditorContract.View bindView(ProfileEditorFragment fragment);

    @Binds
    abstract ProfileEditorContract.Presenter bindPresenter(ProfileEditorPresenter presenter);
}
