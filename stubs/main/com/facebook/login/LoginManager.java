// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager). There is no
// Facebook here: the Facebook user who logs in is the one the run sets with setSignedInAccount.
// logInWithReadPermissions opens the login screen for a result; its answer (RESULT_OK, or
// RESULT_CANCELED when the user backs out) reaches the registered callback through the activity's
// CallbackManager, with an access token issued to that user ("<header>.<payload>.<signature>",
// payload {"sub", "first_name", "last_name", and "email" when that permission was asked}).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class LoginManager {

    /** Action of the login screen's intent. */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager instance = new LoginManager();
    private static JSONObject signedInAccount;

    private Collection<String> permissions;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The Facebook user who logs in on the login screen in this run; id null: nobody can log in. */
    public static void setSignedInAccount(String id, String email, String firstName, String lastName) {
        try {
            signedInAccount = id == null ? null : new JSONObject()
                    .put("sub", id).put("email", email).put("first_name", firstName).put("last_name", lastName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginScreenResult(resultCode, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = permissions;
        activity.startActivityForResult(new Intent(ACTION_LOGIN), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    private boolean onLoginScreenResult(int resultCode, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (signedInAccount == null || permissions == null) {
            callback.onError(new FacebookException("Log in attempt failed"));
        } else {
            AccessToken token = new AccessToken(issueToken());
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }

    private String issueToken() {
        try {
            JSONObject payload = new JSONObject(signedInAccount.toString());
            if (!permissions.contains("email")) {
                payload.remove("email");
            }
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
