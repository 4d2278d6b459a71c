package com.sellarel.ws.obj.profile;

import com.sellarel.ws.obj.Ws_Base;

/**
 * Answer of the web service's profileSignInFacebook: OK with the customer linked to the
 * Facebook account, or that no customer is linked to it.
 */
public class Ws_ProfileSignInFBResult extends Ws_Base {

    public enum ResultCode {
        OK,
        NO_PROFILE_CONNECTED_TO_THIS_FACEBOOK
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
