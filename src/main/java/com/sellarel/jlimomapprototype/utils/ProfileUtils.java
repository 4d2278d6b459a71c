/*
 * Wraps the web service's profile calls as one JSON-RPC call each, with a typed callback per call.
 * The calls cover password, Facebook, Google and OAuth sign-in, e-mail and phone activation,
 * password reset, saving the profile or its credentials, logout, and linking social accounts.
 * Every public method builds its named parameters with params, nesting web-service objects through
 * json, and hands them to call together with an Answer. call sends the request through a new
 * JsonRpcJavaClient and reads the reply as a Ws_Base first. A non-empty error goes to onError
 * before any result is parsed; otherwise the Answer turns the reply's data object into the
 * callback's result. No state is kept between calls.
 */
package com.sellarel.jlimomapprototype.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcClient;
import com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcException;
import com.sellarel.jlimomapprototype.utils.jsonrpc.JsonRpcJavaClient;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.param.Ws_ForgotPasswordParam;
import com.sellarel.ws.obj.profile.Ws_Profile;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInFBResult;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInGoogleResult;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInOAuthResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile calls of the web service. Each method is one JSON-RPC call to Config.getServletUrl();
 * its callback is answered on the main thread with the server's objects, or with the server's error
 * message (the "error" of the answer, or the failed request's message).
 */
public class ProfileUtils {

    /**
     * Log tag for the failure lines that call writes.
     */
    public static final String TAG = ProfileUtils.class.getSimpleName();

    // =============================================================================================
    //                                    Callbacks
    // =============================================================================================

    public interface ProfileSignInCallback {
        /**
         * @param profile the signed-in profile; null when the server knows no such user
         */
        void onSuccess(Ws_Profile profile);

        void onError(String errorMsg);
    }

    public interface VerifyEmailCallback {
        void onSuccess(Ws_Profile profile);

        void onError(String errorMsg);
    }

    /**
     * msg is the answer's "message", or null when the answer has none.
     */
    public interface RequestEmailActivationCode {
        void onSuccess(String msg);

        void onError(String errorMsg);
    }

    public interface ForgotPasswordCallback {
        void onSuccess(String message);

        void onError(String errorMsg);
    }

    /**
     * errorType comes from the server's answer; it is null when the request itself failed or when
     * the answer carried no profile.
     */
    public interface SaveProfileCallback {
        void onSuccess(Ws_Profile profile, String responseMessage);

        void onError(String errorMessage, Ws_Base.ErrorType errorType);
    }

    public interface SaveUsernamePasswordCallback {
        void onSuccess(String infoMsg);

        void onError(String errorMsg);
    }

    public interface ProfileLogOutCallback {
        /**
         * @param newProfile the profile the device has after signing out
         */
        void onSuccess(Ws_Profile newProfile);

        void onError(String errorMsg);
    }

    public interface ActivateProfileCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public interface ReqProfileActivationCallback {
        /**
         * @param isActive      the profile is already activated
         * @param isCodeSmsSent a new activation code has been sent to the profile's phone
         */
        void onSuccess(boolean isActive, boolean isCodeSmsSent);

        /**
         * type is null when the request itself failed rather than being refused by the server.
         */
        void onError(String errorMessage, Ws_Base.ErrorType type);
    }

    public interface ConnectProfileCallback {
        void onSuccess(Ws_Profile profile);

        void onError(String errorMessage);
    }

    public interface DisconnectProfileCallback {
        void onSuccess(Ws_Base resp);

        void onError(String errorMessage);
    }

    public interface ProfileSignInFBCallback {
        void onSuccess(Ws_ProfileSignInFBResult res);

        void onError(String errorMessage);
    }

    public interface ProfileSignInGoogleCallback {
        void onSuccess(Ws_ProfileSignInGoogleResult res);

        void onError(String errorMessage);
    }

    public interface ProfileSingleSignInCallback {
        void onSuccess(Ws_ProfileSignInOAuthResult res);

        void onError(String errorMessage);
    }

    // =============================================================================================
    //                                    Sign in
    // =============================================================================================

    /**
     * @param isMasterProfile true - the profile signs in as the device's main profile
     * @param curCustId       customer id of the profile signed in on the device now (-1 for none)
     */
    public static void ProfileSignIn(Context context, String deviceId, String username, String password, boolean isMasterProfile, int curCustId, final ProfileSignInCallback callback) {
        // isMasterProfile goes as a JSON boolean and curCustId as a number. call has already
        // checked this same data object for an error, so onData only ever sees answers without
        // one.
        call("profileSignIn", params("deviceId", deviceId, "username", username, "password", password,
                "isMasterProfile", isMasterProfile, "custId", curCustId), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // The whole data object is read as the profile, so an answer with no data object
                // gives onSuccess(null).
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_Profile.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                // The errorType is dropped here; of the public calls, only saveProfile and
                // reqProfileActivation pass it on to their callbacks.
                callback.onError(message);
            }
        });
    }

    public static void verifyEmailCode(int custId, String deviceId, String code, String username, final VerifyEmailCallback callback) {
        // The result, as with sign-in, is the whole data object read as a Ws_Profile, or null when
        // there is none.
        call("verifyEmailCode", params("custId", custId, "deviceId", deviceId, "code", code, "username", username), new Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_Profile.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    public static void requestEmailActivationCode(Context context, String deviceId, int custId, final RequestEmailActivationCode callback) {
        call("requestEmailActivationCode", params("deviceId", deviceId, "custId", custId), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // Only the answer's "message" reaches the caller; an answer without data, or
                // without that key, gives onSuccess(null).
                callback.onSuccess(message(data));
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    /**
     * @param value      the username or the e-mail, as restorType says
     */
    public static void forgotPassword(Context context, String value, Ws_ForgotPasswordParam.RestorType restorType, final ForgotPasswordCallback callback) {
        // The Ws_ForgotPasswordParam goes under "param" as a nested JSON object, because json
        // parses Gson's text back into a JSONObject; it is not sent as a quoted string.
        call("forgotPassword", params("param", json(new Ws_ForgotPasswordParam(value, restorType))), new Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(message(data));
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    public static void profileLogout(Context context, int custId, final ProfileLogOutCallback callback) {
        // The device id is read here through DeviceUtils, whereas the sign-in and social calls
        // take it as an argument.
        call("profileLogout", params("deviceId", DeviceUtils.getDeviceId(context), "custId", custId), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // With no data the caller still gets a new, empty Ws_Profile, so onSuccess never
                // receives null here.
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_Profile.class) : new Ws_Profile());
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    // =============================================================================================
    //                                    Profile
    // =============================================================================================

    /**
     * Creates the profile on the server when its custId is not above 0, else saves its changes.
     *
     * @param signUpOptions answers to the init parameters' extra sign-up fields by code; may be null
     */
    public static void saveProfile(Context context, Ws_Profile profile, Map<String, String> signUpOptions, final SaveProfileCallback callback) {
        // A null signUpOptions becomes a null value, which params leaves out, so the server sees
        // no "signUpOptions" key at all. Otherwise the map is sent as a nested object of string
        // values.
        call("saveProfile", params("deviceId", DeviceUtils.getDeviceId(context), "profile", json(profile),
                "signUpOptions", signUpOptions != null ? new JSONObject(signUpOptions) : null), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // Unlike the sign-in calls, the profile sits under data.profile, while the message
                // is read from data itself.
                JSONObject profile = data != null ? data.optJSONObject("profile") : null;
                if (profile == null) {
                    // A successful answer without a profile object is turned into an error with a
                    // null errorType, so onSuccess always gets a profile.
                    callback.onError("No profile in the server's answer", null);
                } else {
                    callback.onSuccess(GsonUtils.fromJson(profile.toString(), Ws_Profile.class), message(data));
                }
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message, errorType);
            }
        });
    }

    /**
     * Sets the profile's username and password.
     *
     * @param prevPassword the password now in use; null when the profile has none yet
     */
    public static void saveUsernamePassword(Context context, Ws_Profile profile, String username, String newPassword, String prevPassword, final SaveUsernamePasswordCallback callback) {
        // profile is only read for its custId and must not be null. A null prevPassword, like any
        // null value, is left out of the parameters by params.
        call("saveUsernamePassword", params("deviceId", DeviceUtils.getDeviceId(context), "custId", profile.getCustId(),
                "username", username, "password", newPassword, "prevPassword", prevPassword), new Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(message(data));
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    /**
     * Activates the profile's phone number with the code the server sent to it.
     */
    public static void activateProfile(Context context, Ws_Profile profile, String activationCode, final ActivateProfileCallback callback) {
        // Both custId and phoneNumber are read from profile, so it must not be null.
        call("activateProfile", params("custId", profile.getCustId(), "phoneNumber", profile.getPhoneNumber(), "code", activationCode), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // The answer's content is ignored: any answer that call did not route as an error
                // counts as a successful activation.
                callback.onSuccess();
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    /**
     * Asks the server for the profile's activation; a profile not yet active gets a new code sent to
     * its phone.
     */
    public static void reqProfileActivation(Context context, Ws_Profile profile, final ReqProfileActivationCallback callback) {
        call("reqProfileActivation", params("custId", profile.getCustId(), "phoneNumber", profile.getPhoneNumber()), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // optBoolean gives false for a missing key. No data gives (false, false), and
                // {"active":true} alone gives (true, false).
                callback.onSuccess(data != null && data.optBoolean("active"), data != null && data.optBoolean("codeSmsSent"));
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message, errorType);
            }
        });
    }

    // =============================================================================================
    //                                    Social accounts
    // =============================================================================================

    public static void ConnectFB2Cust(Context context, String deviceId, int custId, String facebookUID, final ConnectProfileCallback callback) {
        // The Facebook, Google and OAuth connect calls all share connectAnswer, which reads the
        // data object as the customer's Ws_Profile.
        call("connectFB2Cust", params("deviceId", deviceId, "custId", custId, "facebookUID", facebookUID), connectAnswer(callback));
    }

    public static void ConnectGoogle2Cust(Context context, String deviceId, int custId, String googleUID, final ConnectProfileCallback callback) {
        call("connectGoogle2Cust", params("deviceId", deviceId, "custId", custId, "googleUID", googleUID), connectAnswer(callback));
    }

    /**
     * Connects the OAuth account the token belongs to with the customer.
     */
    public static void ConnectSocial2Cust(String deviceId, int custId, String oauthToken, OAuthProviderType providerType, final ConnectProfileCallback callback) {
        // providerType must not be null, since its enum name() is read before the request is
        // built; that name is sent as the "providerType" string.
        call("connectSocial2Cust", params("deviceId", deviceId, "custId", custId, "oauthToken", oauthToken, "providerType", providerType.name()), connectAnswer(callback));
    }

    public static void DisconnectFBFromCust(Context context, String deviceId, int custId, String facebookUID, final DisconnectProfileCallback callback) {
        // The disconnect calls share disconnectAnswer, so a success always hands the callback a
        // Ws_Base.
        call("disconnectFBFromCust", params("deviceId", deviceId, "custId", custId, "facebookUID", facebookUID), disconnectAnswer(callback));
    }

    public static void DisconnectGoogleFromCust(Context context, String deviceId, int custId, String googleUID, final DisconnectProfileCallback callback) {
        call("disconnectGoogleFromCust", params("deviceId", deviceId, "custId", custId, "googleUID", googleUID), disconnectAnswer(callback));
    }

    public static void disconnectOAuthFromCust(String deviceId, String oauthToken, int custId, OAuthProviderType providerType, final DisconnectProfileCallback callback) {
        // Unlike ConnectSocial2Cust, this method takes oauthToken before custId, so callers must
        // keep the argument order straight.
        call("disconnectOAuthFromCust", params("deviceId", deviceId, "oauthToken", oauthToken, "custId", custId, "providerType", providerType.name()), disconnectAnswer(callback));
    }

    /**
     * @param curCustId customer id of the profile signed in on the device now (-1 for none)
     */
    public static void ProfileSignInFacebook(Context context, String deviceId, String facebookUID, int curCustId, final ProfileSignInFBCallback callback) {
        call("profileSignInFacebook", params("deviceId", deviceId, "facebookUID", facebookUID, "custId", curCustId), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // The answer is read as a Ws_ProfileSignInFBResult rather than a plain profile; no
                // data gives null.
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_ProfileSignInFBResult.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    public static void ProfileSignInGoogle(Context context, String deviceId, String googleUID, int curCustId, final ProfileSignInGoogleCallback callback) {
        call("profileSignInGoogle", params("deviceId", deviceId, "googleUID", googleUID, "custId", curCustId), new Answer() {
            @Override
            public void onData(JSONObject data) {
                // Read as a Ws_ProfileSignInGoogleResult; no data gives null.
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_ProfileSignInGoogleResult.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    /**
     * Signs in the customer connected to the OAuth account the token belongs to.
     */
    public static void profileSingleSignIn(String deviceId, String oauthToken, int curCustId, OAuthProviderType providerType, final ProfileSingleSignInCallback callback) {
        // providerType.name() is evaluated before the call is posted, so a null providerType
        // throws here, on the caller's thread, instead of reaching onError.
        call("profileSingleSignIn", params("deviceId", deviceId, "oauthToken", oauthToken, "custId", curCustId, "providerType", providerType.name()), new Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_ProfileSignInOAuthResult.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        });
    }

    /**
     * Shared by the three connect calls. No data gives onSuccess(null), and the error type is
     * dropped.
     */
    private static Answer connectAnswer(final ConnectProfileCallback callback) {
        return new Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_Profile.class) : null);
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        };
    }

    private static Answer disconnectAnswer(final DisconnectProfileCallback callback) {
        return new Answer() {
            @Override
            public void onData(JSONObject data) {
                // With no data the caller gets a new, empty Ws_Base rather than null.
                callback.onSuccess(data != null ? GsonUtils.fromJson(data.toString(), Ws_Base.class) : new Ws_Base());
            }

            @Override
            public void onError(String message, Ws_Base.ErrorType errorType) {
                callback.onError(message);
            }
        };
    }

    // =============================================================================================
    //                                    Call
    // =============================================================================================

    /**
     * The server's answer to one call: its "data" object (null when the server answered none), or
     * its error.
     */
    private interface Answer {
        /**
         * data is null whenever the server's result is not a JSON object, for example a bare
         * boolean, a string, an array or JSON null.
         */
        void onData(JSONObject data);

        /**
         * errorType is null for every failure reported by the JSON-RPC client as a
         * JsonRpcException; only an "error" inside the data object carries a type.
         */
        void onError(String message, Ws_Base.ErrorType errorType);
    }

    /**
     * Posts one call. A "data" object with a non-empty "error" is the server refusing the call
     * (Ws_Base), and goes to onError with its errorType.
     */
    private static void call(String method, JSONObject params, final Answer answer) {
        // A new client is built for each call, so Config's current auth token and servlet URL are
        // read at every request.
        new JsonRpcJavaClient(Config.getAuthToken(), Config.getServletUrl()).call(method, params, new JsonRpcClient.Callback() {
            @Override
            public void onSuccess(Object data) {
                // Any result that is not a JSONObject becomes null. It yields no Ws_Base, so it
                // goes straight to onData(null).
                final JSONObject json = data instanceof JSONObject ? (JSONObject) data : null;
                // Parsed before the post, on whatever thread the client calls back on, so the main
                // thread only has to branch.
                final Ws_Base base = json != null ? GsonUtils.fromJson(json.toString(), Ws_Base.class) : null;
                // Both outcomes are posted to the main looper, so every Answer, and every public
                // callback, runs on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // An error of null or "" counts as no error: {"error":"","message":"Saved"}
                    // reaches onData, while {"error":"Bad code"} goes to onError with the answer's
                    // errorType.
                    if (base != null && base.getError() != null && !base.getError().isEmpty()) {
                        answer.onError(base.getError(), base.getErrorType());
                    } else {
                        answer.onData(json);
                    }
                });
            }

            @Override
            public void onError(final JsonRpcException exception) {
                // The exception's code is only logged; JsonRpcException uses negative codes for
                // failed requests. The callback gets the message alone.
                Logger.print(TAG, method + " failed: " + exception.getCode() + " " + exception.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> answer.onError(exception.getMessage(), null));
            }
        });
    }

    private static String message(JSONObject data) {
        // Gives null when data is null or has no "message" key, so success callbacks must accept a
        // null message.
        return data != null && data.has("message") ? data.optString("message") : null;
    }

    /**
     * Call parameters from name, value pairs; a null value leaves its name out.
     */
    private static JSONObject params(Object... namesAndValues) {
        JSONObject params = new JSONObject();
        try {
            // Arguments are read two at a time as name, value. For example, params("a", 1, "b",
            // null) gives {"a":1}, because org.json's put with a null value removes the name.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                params.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put's JSONException, raised for instance for a NaN or infinite number, is rethrown
            // unchecked so that the public methods need no try.
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    private static JSONObject json(Object wsObject) {
        try {
            // Gson's text is parsed back into a JSONObject so the object nests inside the
            // parameters. Text that is not a JSON object throws IllegalArgumentException.
            return new JSONObject(GsonUtils.toJson(wsObject));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
