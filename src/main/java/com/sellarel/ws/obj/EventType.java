package com.sellarel.ws.obj;

/**
 * Events the app logs through AnalyticUtils.
 */
public enum EventType {
    PROFILE_SIGN_IN,
    PROFILE_SIGN_UP,
    PROFILE_SIGN_OUT
}
