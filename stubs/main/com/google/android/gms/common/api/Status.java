// Stand-in for Google Play services' Status (com.google.android.gms.common.api.Status): the outcome
// of a sign-in or revoke call.
package com.google.android.gms.common.api;

public final class Status {

    public static final int SUCCESS = 0;
    /** The user left the sign-in screen without choosing an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
