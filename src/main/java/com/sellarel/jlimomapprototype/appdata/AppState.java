package com.sellarel.jlimomapprototype.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.sellarel.jlimomapprototype.JLimoMapPrototype;
import com.sellarel.jlimomapprototype.utils.database.DbProvider;
import com.sellarel.jlimomapprototype.utils.GsonUtils;
import com.sellarel.ws.obj.Ws_InitParam;
import com.sellarel.ws.obj.profile.Ws_Profile;

/**
 * State of the app kept between runs in the "app_state" shared preferences, as JSON: the signed-in
 * profile and the init parameters the server gave. Profiles signed in on this device are also kept
 * in DbProvider.
 */
public class AppState {

    private static final String PREFS_NAME = "app_state";
    private static final String KEY_CURRENT_PROFILE = "current_profile";
    private static final String KEY_INIT_PARAMETERS = "init_parameters";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // the signed-in profile as read from, or kept in, currentProfilePrefs
    private static SharedPreferences currentProfilePrefs;
    private static Ws_Profile currentProfile;

    /**
     * The signed-in profile: the same object until setCurrentProfile changes it. With none signed
     * in: an empty profile (custId not above 0), or null when nullIfNone is true.
     */
    public static Ws_Profile getCurrentProfile(Context context, boolean nullIfNone) {
        SharedPreferences prefs = prefs(context);
        if (prefs != currentProfilePrefs) {
            String json = prefs.getString(KEY_CURRENT_PROFILE, null);
            currentProfile = json != null ? GsonUtils.fromJson(json, Ws_Profile.class) : null;
            currentProfilePrefs = prefs;
        }
        if (currentProfile != null) {
            return currentProfile;
        }
        return nullIfNone ? null : new Ws_Profile();
    }

    public static Ws_Profile getCurrentProfile(boolean nullIfNone) {
        return getCurrentProfile(JLimoMapPrototype.getContext(), nullIfNone);
    }

    /**
     * Keeps profile as the signed-in one (and, once it is on the server, among the device's
     * profiles); null signs the current profile out.
     */
    public static void setCurrentProfile(Context context, Ws_Profile profile) {
        currentProfilePrefs = prefs(context);
        currentProfile = profile;
        SharedPreferences.Editor editor = currentProfilePrefs.edit();
        if (profile == null) {
            editor.remove(KEY_CURRENT_PROFILE);
        } else {
            editor.putString(KEY_CURRENT_PROFILE, GsonUtils.toJson(profile));
            if (profile.getCustId() > 0) {
                new DbProvider(context).saveProfile(profile);
            }
        }
        editor.apply();
    }

    /**
     * Signs profile out of this device: it leaves the device's profiles, and when it is the
     * signed-in profile, no profile is signed in afterwards.
     */
    public static void logoutFromProfile(Context context, Ws_Profile profile) {
        new DbProvider(context).deleteProfile(profile.getCustId());
        Ws_Profile current = getCurrentProfile(context, true);
        if (current != null && current.getCustId() == profile.getCustId()) {
            setCurrentProfile(context, null);
        }
    }

    /**
     * Init parameters the server gave; defaults until it has given them.
     */
    public static Ws_InitParam getInitParameters(Context context) {
        String json = prefs(context).getString(KEY_INIT_PARAMETERS, null);
        return json != null ? GsonUtils.fromJson(json, Ws_InitParam.class) : new Ws_InitParam();
    }

    public static void setInitParameters(Context context, Ws_InitParam initParam) {
        prefs(context).edit().putString(KEY_INIT_PARAMETERS, GsonUtils.toJson(initParam)).apply();
    }

    /**
     * true - this is the Medi app, which shows the customer's e-hail block; set by the build
     * (system property "jlimo.medi").
     */
    public static boolean isMedi(Context context) {
        return Boolean.parseBoolean(System.getProperty("jlimo.medi", "false"));
    }

    /**
     * Version name of the app, null when it cannot be read.
     */
    public static String getVersionName() {
        Context context = JLimoMapPrototype.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
