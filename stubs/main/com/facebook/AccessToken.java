// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken). The token is
// "<header>.<payload>.<signature>" whose payload holds the Facebook user ("sub" is the user id), so
// the Graph request stand-in and the app's server stand-in can tell whose token it is.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
