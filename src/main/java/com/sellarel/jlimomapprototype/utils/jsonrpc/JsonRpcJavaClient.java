/*
 * Sends JSON-RPC requests to a single server URL on a background AsyncTask and reports the outcome
 * through callbacks. `call` wraps one method and its arguments as a batch of one. `callBatch`
 * builds the request body and starts a NetworkTask. The task's `provideCall` posts the body and
 * parses the first result into a Result, and `onPostExecute` turns that Result into `onError` and
 * `onData` calls on the caller's callback. A Result holds per-position data and errors, with key
 * -1 reserved for failures of the whole request.
 */
package com.sellarel.jlimomapprototype.utils.jsonrpc;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.google.common.hash.Hashing;
import com.sellarel.jlimomapprototype.JLimoMapPrototype;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.utils.DeviceUtils;
import com.sellarel.jlimomapprototype.utils.Logger;
import com.sellarel.jlimomapprototype.utils.PrivateKeyHelper;
import com.sellarel.jlimomapprototype.utils.network.NetworkUtils;

import io.jsonwebtoken.Jwts;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonRpcJavaClient implements JsonRpcClient {

    private final String rpcUrl;
    private final String authToken;
    /**
     * While true, every request body is logged with the auth token removed.
     */
    public static final boolean DEBUG = true;
    public static final String TAG = JsonRpcJavaClient.class.getSimpleName();
    private final String debugSource;
    private final int connectionTimeout;
    private final PrivateKey privateKey;

    /**
     * Handed to DeviceUtils.executeAsyncTask with each task that `callBatch` starts, so it affects
     * only requests made after it is set.
     */
    private boolean serialExecution = false;
    /**
     * Collects per-call outcomes by position, with `mSize` fixing how many result slots
     * `getResultData` returns. Exceptions may also sit under key -1, which marks a failure of the
     * whole request rather than of one call.
     */
    class Result{
        private SparseArray<Object> mResultData = new SparseArray<>();
        private SparseArray<JsonRpcException> mExceptions = new SparseArray<>();
        private int mSize;

        Result(int size){
            mSize = size;
        }

        void addResult(int pos, Object data){
            mResultData.put(pos, data);
        }

        void addException(int pos, JsonRpcException exception){
            mExceptions.put(pos, exception);
        }

        Object[] getResultData(){
            Object[] arr = new Object[mSize];
            for(int i = 0; i < mSize; i++){
                // Positions with no stored result come back as null. For example, a size of 1 with
                // nothing added yields [null].
                arr[i] = mResultData.get(i, null);
            }
            return arr;
        }

        JsonRpcException getException(int index){
            return mExceptions.get(index, null);
        }
    }

    public JsonRpcJavaClient(String authToken, String rpcUrl, int connectionTimeout, int socketTimeout, String debugSource){
        this.rpcUrl = rpcUrl;
        this.authToken = authToken;
        this.debugSource = debugSource;
        this.connectionTimeout = connectionTimeout;
        // The signing key is loaded once per client and reused by `generateToken` for every token.
        privateKey = new PrivateKeyHelper().getPrivateKey();
    }

    public JsonRpcJavaClient(String authToken, String rpcUrl, int connectionTimeout, int socketTimeout){
        this(authToken, rpcUrl, connectionTimeout, socketTimeout, null);
    }

    public JsonRpcJavaClient(String authToken, String rpcUrl){
        // Uses 2*1000 (2000) as the connection timeout when the caller gives none.
        this(authToken, rpcUrl, 2*1000, 0);
    }

    public JsonRpcJavaClient(String authToken, String rpcUrl, String debugTag){
        this(authToken, rpcUrl, 2*1000, 0, debugTag);
    }

    @Override
    public  void call(String method, Object arguments, final Callback callback) {
        List<Call> calls = Arrays.asList(new Call(method, arguments));
        callBatch(calls, new BatchCallback() {
            @Override
            public void onError(int position, JsonRpcException exception) {
                callback.onError(exception);
            }

            @Override
            public void onData(Object[] data) {
                // An error result leaves data[0] null and has already gone to onError, so skipping
                // null here keeps the callback from seeing both onError and onSuccess for the same
                // call.
                if (data[0] != null){
                    callback.onSuccess(data[0]);
                }
            }
        });
    }

    public void setSerialExecution(boolean serialExecution) {
        this.serialExecution = serialExecution;
    }

    @Override
    public  void callBatch(final List<Call> calls, final BatchCallback callback) {
        // Build up "calls"
        JSONObject request = new JSONObject();
        JSONArray calls_data = new JSONArray();
        try {
            JSONObject body = new JSONObject();
            // Only the first Call is sent. Further entries in the list are ignored, and an empty
            // list throws IndexOutOfBoundsException.
            body.put("method", calls.get(0).getMethodName());
            // Parameters are copied flat into the call body next to "method", so a parameter named
            // "method" would overwrite it. With null params the body holds the method alone.
            if (calls.get(0).getParams() != null) {
                // The params must be a JSONObject. Any other type throws ClassCastException, which
                // escapes `callBatch` because only JSONException is caught below.
                JSONObject params = (JSONObject)calls.get(0).getParams();
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    body.put(key, params.get(key));
                }
            }
            calls_data.put(0, body);
            request.put("calls", calls_data);
            if (this.authToken != null && !this.authToken.isEmpty()) {
                request.put("authToken", this.authToken);
            }
            // The client version is added only when AppState knows it, and the "client" field is
            // always "android".
            if (AppState.getVersionName() != null){
                request.put("clientVersion", AppState.getVersionName());
            }
            request.put("client", "android");

            if (DEBUG){
                StringBuilder builder = new StringBuilder();
                if (debugSource != null) {
                    builder.append("Source = ");
                    builder.append(debugSource).append(" ");
                }
                builder.append("POST request: ");
                // the auth token stays out of the log
                JSONObject loggedRequest = new JSONObject(request.toString());
                loggedRequest.remove("authToken");
                builder.append(loggedRequest.toString());
                Logger.print(TAG, builder.toString());
            }
        } catch (JSONException e) {
            // On a JSON error the request is still sent below with whatever fields were added
            // before the failure.
            e.printStackTrace();
        }


        NetworkTask task = new NetworkTask(request.toString(), calls.get(0), callback);
        // The task runs asynchronously, so `callBatch` returns before any callback fires.
        DeviceUtils.executeAsyncTask(task, serialExecution, new Void[]{null});
    }

    public String generateToken(String payload){
        final Date date = new Date();
        String pKey = Hashing.sha1().hashString(JLimoMapPrototype.getContext().getString(R.string.jwt_public_key), Charset.defaultCharset()).toString();
        // The token carries the payload as its "request" claim and is signed with the key loaded
        // in the constructor.
        return Jwts.builder().setIssuer("Example Software")
                .setIssuedAt(date)
                .setExpiration(new Date(date.getTime() + (60*10*500))) // set expire in 5 minutes
                .setAudience("JlimoWSJson")
                .claim("request", payload)
                .signWith(privateKey)
                .compact();
    }
    private class NetworkTask extends AsyncTask<Void, Void, Result> {
        private Call call;
        private BatchCallback callback;
        private String requestJson;
        NetworkTask(final String requestJson, final Call call, final BatchCallback callback){
            this.call = call;
            this.callback = callback;
            this.requestJson = requestJson;
        }

        private Result provideCall(String urlString, String requestJson, Call call) {
            // The Result holds one slot because only the first call of a batch is ever sent.
            Result result = new Result(1);
            try {
                NetworkUtils.HttpNetworkResponse responseObj = NetworkUtils.sendPost(urlString, requestJson, connectionTimeout, true, debugSource);
                int status = responseObj.getResponseCode();
                // Only a 2xx status is parsed. Any other status becomes a whole-request error with
                // code -1.
                if (status >= 200 && status < 300) {
                    JSONTokener tokener = new JSONTokener(responseObj.getResponse());
                    JSONObject object = new JSONObject(tokener);
                    JSONArray results = object.getJSONArray("results");
                    JSONObject jsonObject = null;
                    // A failure to read the first entry of "results" logs the raw array before
                    // rethrowing, and the outer catch turns it into a -1 error.
                    try {
                        jsonObject = results.getJSONObject(0);
                    } catch (Exception insideException) {
                        Logger.print(TAG, results.toString());
                        throw insideException;
                    }

                    // An entry with "error" stores the code and message under position 0 and also
                    // a null result, so `onPostExecute` reports it through onError(0, …).
                    if (jsonObject.has("error")) {
                        result.addException(0, new JsonRpcException(jsonObject.getInt("error"), call.getMethodName(), jsonObject.getString("message")));
                        result.addResult(0, null);
                    }
                    else if (jsonObject.has("comps")){
                        result.addResult(0, jsonObject);
                    }
                    else{
                        result.addResult(0, jsonObject.get("data"));
                    }
                } else {
                    result.addException(-1, new JsonRpcException(-1, "No connection to server. Try again."));
                }
            } catch (IOException e) {

                // Transport failures are told apart by code: -3 for a socket timeout and -4 for
                // any other IOException, both with the same message text.
                if (e instanceof SocketTimeoutException) {
                    result.addException(-1, new JsonRpcException(-3, "No connection to server. Try again."));
                } else {
                    result.addException(-1, new JsonRpcException(-4, "No connection to server. Try again."));
                }

                e.printStackTrace();

            }catch (Exception e) {
                result.addException(-1, new JsonRpcException(-1, "No connection to server. Try again."));
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected Result doInBackground(Void... voids) {
            return provideCall(rpcUrl, requestJson, call);
        }

        @Override
        public void onPostExecute(Result result){
            // `provideCall` always returns a Result, so this branch only covers a null result
            // reaching this method.
            if (result == null){
                callback.onError(-1, new JsonRpcException(-1, "Unknown error: "));
            }
            else {
                // A whole-request failure ends here with a single onError(-1, …), and onData is
                // not called.
                if (result.getException(-1) != null){
                    callback.onError(-1, result.getException(-1));
                }
                else {
                    Object[] data = result.getResultData();
                    // Each empty slot that has a per-position exception is reported through
                    // onError before onData. onData still receives the full array, with null in
                    // the failed slots.
                    for (int i = 0; i < data.length; i++) {
                        if (data[i] == null) {
                            JsonRpcException exception = result.getException(i);
                            if (exception != null) {
                                callback.onError(i, exception);
                            }
                        }
                    }
                    callback.onData(data);
                }

            }

        }
    }
}
