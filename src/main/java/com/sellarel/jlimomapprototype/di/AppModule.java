package com.sellarel.jlimomapprototype.di;

import android.content.Context;

import com.sellarel.jlimomapprototype.JLimoMapPrototype;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.ws.obj.Ws_InitParam;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AppModule {

    @Binds
    abstract Context bindContext(JLimoMapPrototype application);

    /**
     * Read on every injection, so a screen gets the init parameters stored at that time.
     */
    @Provides
    static Ws_InitParam provideInitParam(Context context) {
        return AppState.getInitParameters(context);
    }
}
