package com.sellarel.ws.obj;

/**
 * Base of the web service's answers: a non-empty error means the call failed, errorType tells why
 * when the server knows.
 */
public class Ws_Base {

    public enum ErrorType {
        PHONE_NUMBER_ALREADY_EXIST_AND_ACTIVATED
    }

    private String error;
    private ErrorType errorType;

    public String getError() {
        return error;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
