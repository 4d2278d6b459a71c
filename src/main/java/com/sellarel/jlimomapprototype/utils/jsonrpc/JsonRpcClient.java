package com.sellarel.jlimomapprototype.utils.jsonrpc;

import java.util.List;

/**
 * Client of the app's JSON-RPC web service. Results come back through callbacks on the main
 * thread.
 */
public interface JsonRpcClient {

    void call(String method, Object arguments, Callback callback);

    void callBatch(List<Call> calls, BatchCallback callback);

    interface Callback {
        void onSuccess(Object data);

        void onError(JsonRpcException exception);
    }

    interface BatchCallback {
        /**
         * @param position index of the failed call, or -1 when the whole request failed
         */
        void onError(int position, JsonRpcException exception);

        /**
         * One entry per call, null where the call failed.
         */
        void onData(Object[] data);
    }

    /**
     * One method call: the method name and its parameters (an org.json.JSONObject).
     */
    class Call {
        private final String methodName;
        private final Object params;

        public Call(String methodName, Object params) {
            this.methodName = methodName;
            this.params = params;
        }

        public String getMethodName() {
            return methodName;
        }

        public Object getParams() {
            return params;
        }
    }
}
