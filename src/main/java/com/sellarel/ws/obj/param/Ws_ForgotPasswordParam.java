package com.sellarel.ws.obj.param;

/**
 * Parameter of the web service's forgotPassword: the value the customer typed and whether it is a
 * username or an e-mail.
 */
public class Ws_ForgotPasswordParam {

    public enum RestorType {
        USERNAME,
        EMAIL
    }

    private String value;
    private RestorType restorType;

    public Ws_ForgotPasswordParam(String value, RestorType restorType) {
        this.value = value;
        this.restorType = restorType;
    }
}
