// Stand-in for the Google Sign-In client's GoogleSignInResult
// (com.google.android.gms.auth.api.signin.GoogleSignInResult): the outcome of the sign-in screen.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {

    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(Status status, GoogleSignInAccount account) {
        this.status = status;
        this.account = account;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
