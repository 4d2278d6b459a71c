/*
 * Installed in ProfileActivity's subcomponent, it gives ProfileEditorFragment a child subcomponent
 * that also sees the activity's bindings.
 */
package com.sellarel.jlimomapprototype.di;

import com.sellarel.jlimomapprototype.di.viewmodel.ViewModelModule;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Fragments of ProfileActivity that are injected through the activity's fragment injector.
 */
@Module
public abstract class ProfileFragmentBuilderModule {

    /**
     * The fragment's subcomponent gets its contract bindings and the view model map, so
     * ViewModelFactory can be injected there.
     */
    @ContributesAndroidInjector(modules = {ProfileEditorModule.class, ViewModelModule.class})
    abstract ProfileEditorFragment contributeProfileEditorFragment();
}
