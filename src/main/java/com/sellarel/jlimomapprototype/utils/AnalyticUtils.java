/*
 * Turns app events into debug log lines under this class's tag, with an optional map of string
 * parameters. The short logEvent overload passes no map, and both overloads end in one
 * Logger.print call. The sign-in and sign-up keys and the type names are plain constants for such
 * maps.
 */
package com.sellarel.jlimomapprototype.utils;

import android.content.Context;

import com.sellarel.ws.obj.EventType;

import java.util.Map;

/**
 * Logs the app's events with their parameters (no analytics service is attached).
 */
public class AnalyticUtils {

    public static final String TAG = AnalyticUtils.class.getSimpleName();

    public static final String SIGN_IN_TYPE = "sign_in_type";
    public static final String SIGN_UP_TYPE = "sign_up_type";

    public enum SignInUpTypes {
        FACEBOOK("facebook"),
        GOOGLE("google");

        public final String typeName;

        SignInUpTypes(String typeName) {
            this.typeName = typeName;
        }
    }

    public static void logEvent(Context context, EventType eventType) {
        // A null map makes the other overload log only the event, with no parameter text.
        logEvent(context, eventType, null);
    }

    public static void logEvent(Context context, EventType eventType, Map<String, String> params) {
        // The map's own toString follows a space; for a HashMap holding one entry the line reads
        // like "event X {sign_in_type=google}".
        Logger.print(TAG, "event " + eventType + (params != null ? " " + params : ""));
    }
}
