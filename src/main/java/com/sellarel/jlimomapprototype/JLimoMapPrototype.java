package com.sellarel.jlimomapprototype;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sellarel.jlimomapprototype.di.DaggerAppComponent;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * The application: keeps the application context for code that has none at hand and builds the
 * Dagger graph that injects the activities.
 */
public class JLimoMapPrototype extends Application implements HasActivityInjector {

    private static Context context;

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingActivityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DaggerAppComponent.factory().create(this).inject(this);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingActivityInjector;
    }
}
