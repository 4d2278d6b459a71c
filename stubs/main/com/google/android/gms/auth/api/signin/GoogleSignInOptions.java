// Stand-in for the Google Sign-In client's GoogleSignInOptions
// (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    /** The server's client id an id token is issued for; null when no id token was requested. */
    String getServerClientId() {
        return serverClientId;
    }

    boolean isEmailRequested() {
        return emailRequested;
    }

    public static final class Builder {

        private String serverClientId;
        private boolean emailRequested;

        public Builder(@NonNull GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(@NonNull String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
