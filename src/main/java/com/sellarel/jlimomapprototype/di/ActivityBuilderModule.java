/*
 * Creates a per-activity Dagger subcomponent that injects ProfileActivity.
 */
package com.sellarel.jlimomapprototype.di;

import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilderModule {

    /**
     * The activity's subcomponent binds its view and presenter and can in turn inject the editor
     * fragment.
     */
    @ContributesAndroidInjector(modules = {ProfileActivityModule.class, ProfileFragmentBuilderModule.class})
    abstract ProfileActivity contributeProfileActivity();
}
