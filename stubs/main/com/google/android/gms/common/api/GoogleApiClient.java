// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient):
// a client that holds the sign-in options; with enableAutoManage it is connected while its activity lives.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    /** Why a connection failed. */
    public static final class ConnectionResult {
    }

    private final Map<Api<?>, Object> apis;
    private final boolean connected;

    private GoogleApiClient(Map<Api<?>, Object> apis, boolean connected) {
        this.apis = apis;
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The sign-in options the client was built with, null when the sign-in API was not added. */
    public GoogleSignInOptions getSignInOptions(Api<GoogleSignInOptions> api) {
        return (GoogleSignInOptions) apis.get(api);
    }

    public static final class Builder {

        private final Map<Api<?>, Object> apis = new HashMap<>();
        private boolean autoManaged;

        public Builder(@NonNull Context context) {
        }

        public Builder enableAutoManage(@NonNull FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManaged = true;
            return this;
        }

        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis, autoManaged);
        }
    }
}
