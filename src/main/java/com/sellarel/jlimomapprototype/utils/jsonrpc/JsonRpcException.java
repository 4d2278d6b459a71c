package com.sellarel.jlimomapprototype.utils.jsonrpc;

/**
 * Failure of a JSON-RPC call: the server's error code and message, or a negative code for a failed
 * request (-1 bad answer, -3 timeout, -4 no connection).
 */
public class JsonRpcException extends Exception {

    private final int code;
    private final String method;

    public JsonRpcException(int code, String method, String message) {
        super(message);
        this.code = code;
        this.method = method;
    }

    public JsonRpcException(int code, String message) {
        this(code, null, message);
    }

    public int getCode() {
        return code;
    }

    /**
     * Name of the method that failed; null when the whole request failed.
     */
    public String getMethod() {
        return method;
    }
}
