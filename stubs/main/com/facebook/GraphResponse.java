// Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    /**
     * Unlike the SDK's GraphResponse, it keeps no request, connection or raw response.
     */
    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
