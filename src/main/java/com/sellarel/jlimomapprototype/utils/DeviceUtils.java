package com.sellarel.jlimomapprototype.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.UUID;

/**
 * Values kept for this device (its id, tokens of the social sign-in services, the selected
 * account, the debug switch) in the "device" shared preferences.
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEBUG_MODE = "debug_mode";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_GOOGLE_TOKEN = "google_token";
    private static final String KEY_APPLE_CLIENT_SECRET = "apple_client_secret";
    private static final String KEY_APPLE_REFRESH_TOKEN = "apple_refresh_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Id the server knows this installation by; made once, then kept.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = prefs(context).getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * Client id of this device on the MQTT broker.
     */
    public static String getMqttClientId(Context context) {
        return "android_" + getDeviceId(context);
    }

    /**
     * true - screens show their debug information.
     */
    public static boolean isDebugModeOn(Context context) {
        return prefs(context).getBoolean(KEY_DEBUG_MODE, false);
    }

    /**
     * Keeps the account the user pays with; an empty holder clears it.
     */
    public static void setAccount(Context context, PaymentUtils.AccountHolder account) {
        prefs(context).edit().putString(KEY_ACCOUNT, GsonUtils.toJson(account)).apply();
    }

    public static String getGoogleToken(Context context) {
        return prefs(context).getString(KEY_GOOGLE_TOKEN, null);
    }

    public static void setGoogleToken(Context context, String token) {
        prefs(context).edit().putString(KEY_GOOGLE_TOKEN, token).apply();
    }

    public static String getAppleClientSecret(Context context) {
        return prefs(context).getString(KEY_APPLE_CLIENT_SECRET, null);
    }

    public static void setAppleClientSecret(Context context, String clientSecret) {
        prefs(context).edit().putString(KEY_APPLE_CLIENT_SECRET, clientSecret).apply();
    }

    public static String getAppleRefreshToken(Context context) {
        return prefs(context).getString(KEY_APPLE_REFRESH_TOKEN, null);
    }

    public static void setAppleRefreshToken(Context context, String refreshToken) {
        prefs(context).edit().putString(KEY_APPLE_REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * Starts the task one after another with other serial tasks, or at once on the thread pool.
     */
    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, boolean serial, P... params) {
        if (serial) {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
