package com.sellarel.ws.obj.profile;

import com.sellarel.ws.obj.Ws_Base;

/**
 * Answer of the web service's profileSingleSignIn: OK with the customer linked to the OAuth
 * account the token names, or that no customer is linked to it.
 */
public class Ws_ProfileSignInOAuthResult extends Ws_Base {

    public enum ResultCode {
        OK,
        NO_PROFILE_CONNECTED
    }

    private ResultCode resultCode;
    private Ws_Profile profile;

    public ResultCode getResultCode() {
        return resultCode;
    }

    public Ws_Profile getProfile() {
        return profile;
    }
}
