package com.sellarel.ws.obj.profile;

import com.sellarel.ws.obj.Ws_Base;

/**
 * Answer of the web service's profileSignInGoogle: OK with the customer linked to the
 * Google account, or that no customer is linked to it.
 */
public class Ws_ProfileSignInGoogleResult extends Ws_Base {

    public enum ResultCode {
        OK,
        NO_PROFILE_CONNECTED_TO_THIS_GOOGLE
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
