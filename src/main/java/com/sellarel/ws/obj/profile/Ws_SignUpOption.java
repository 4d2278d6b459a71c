package com.sellarel.ws.obj.profile;

/**
 * Extra sign-up field the server asks for (init parameter mobileSignUpOptions): the code the answer
 * is sent under and the title shown to the customer.
 */
public class Ws_SignUpOption {

    private String code;
    private String title;

    public Ws_SignUpOption(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
