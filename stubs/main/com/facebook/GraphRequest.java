// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest). Only "/me" is answered:
// the Facebook user the access token was issued to, with the fields asked for ("id" is the token's
// "sub"). The callback runs on the main thread after the call returns, as the SDK's does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private GraphResponse execute() {
        if (!"/me".equals(graphPath)) {
            return new GraphResponse(null, new FacebookRequestError("Unknown path " + graphPath));
        }
        JSONObject user = user(accessToken);
        if (user == null) {
            return new GraphResponse(null, new FacebookRequestError("Invalid OAuth access token."));
        }
        try {
            JSONObject answer = new JSONObject().put("id", user.getString("sub"));
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields != null) {
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (!field.equals("id") && user.has(field)) {
                        answer.put(field, user.get(field));
                    }
                }
            }
            return new GraphResponse(answer, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }

    /** The payload of the token: the user it was issued to; null for a token that is not one. */
    private static JSONObject user(AccessToken accessToken) {
        String[] parts = accessToken == null || accessToken.getToken() == null ? new String[0] : accessToken.getToken().split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JSONObject payload = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            return payload.has("sub") ? payload : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
