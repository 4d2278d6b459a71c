/*
 * Root Dagger graph that combines the Android injection support, the application bindings and the
 * activity injectors, and injects the JLimoMapPrototype application.
 */
package com.sellarel.jlimomapprototype.di;

import com.sellarel.jlimomapprototype.JLimoMapPrototype;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

@Component(modules = {AndroidInjectionModule.class, AppModule.class, ActivityBuilderModule.class})
public interface AppComponent extends AndroidInjector<JLimoMapPrototype> {

    // The factory takes the application instance, which AppModule then binds as Context.
    @Component.Factory
    interface Factory extends AndroidInjector.Factory<JLimoMapPrototype> {
    }
}
