// Stand-in for the Google Sign-In client's GoogleSignInAccount
// (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the Google user who signed in.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public final class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String idToken;

    /** A Google user with this id and e-mail, as a run picks it on the sign-in screen. */
    public GoogleSignInAccount(String id, String email) {
        this(id, email, null);
    }

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    /** Set only when the sign-in options asked for an id token. */
    @Nullable
    public String getIdToken() {
        return idToken;
    }
}
