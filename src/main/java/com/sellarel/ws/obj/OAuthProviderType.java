package com.sellarel.ws.obj;

/**
 * Sign-in providers the web service accepts OAuth tokens of (init parameter "oauth" keys, profile's
 * connected providers).
 */
public enum OAuthProviderType {
    GOOGLE,
    FACEBOOK,
    APPLE
}
