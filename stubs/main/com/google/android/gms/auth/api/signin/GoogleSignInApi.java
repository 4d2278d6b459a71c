// Stand-in for the Google Sign-In client's GoogleSignInApi
// (com.google.android.gms.auth.api.signin.GoogleSignInApi, reached as Auth.GoogleSignInApi). There is no
// Google account service here: the account the user picks on the sign-in screen is the one the run sets
// with setSignedInAccount; the sign-in screen answers the activity result, and getSignInResultFromIntent
// reads that account back, with an id token ("<header>.<payload>.<signature>", payload {"sub", "email",
// "aud"}) when the options asked for one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleSignInApi {

    /** Action of the sign-in screen's intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount signedInAccount;
    private static GoogleSignInOptions requestedOptions;

    /** The account the user picks on the sign-in screen in this run; null: the user picks none. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        requestedOptions = client.getSignInOptions(Auth.GOOGLE_SIGN_IN_API);
        return new Intent(ACTION_SIGN_IN);
    }

    /** data is null when the user left the sign-in screen (cancelled). */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || signedInAccount == null || requestedOptions == null) {
            return new GoogleSignInResult(new Status(Status.SIGN_IN_CANCELLED), null);
        }
        String serverClientId = requestedOptions.getServerClientId();
        String email = requestedOptions.isEmailRequested() ? signedInAccount.getEmail() : null;
        String idToken = serverClientId == null ? null : idToken(signedInAccount, serverClientId);
        return new GoogleSignInResult(new Status(Status.SUCCESS),
                new GoogleSignInAccount(signedInAccount.getId(), email, idToken));
    }

    /** Takes back the app's access to the account; done at once. */
    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        requestedOptions = null;
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    private static String idToken(GoogleSignInAccount account, String audience) {
        try {
            JSONObject payload = new JSONObject()
                    .put("sub", account.getId())
                    .put("email", account.getEmail())
                    .put("aud", audience);
            return encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
