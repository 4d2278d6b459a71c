/*
 * Adds view models to the class-keyed map that ViewModelFactory looks them up in.
 */
package com.sellarel.jlimomapprototype.di.viewmodel;

import androidx.lifecycle.ViewModel;

import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.viewmodel.ProfileEditorFragmentViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {

    /**
     * Without this entry, asking the factory for ProfileEditorFragmentViewModel throws
     * IllegalArgumentException.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProfileEditorFragmentViewModel.class)
    abstract ViewModel bindProfileEditorFragmentViewModel(ProfileEditorFragmentViewModel viewModel);
}
