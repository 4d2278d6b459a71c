package com.sellarel.jlimomapprototype;

/**
 * Settings of this build. The server address comes from the system property "jlimo.server.url"
 * (default http://localhost:8080); the other settings come from system properties too, so a run can
 * point the app at its own server and company.
 */
public class Config {

    private static final String SERVLET_PATH = "/jlimows/json";
    private static final String TERMS_FILE_PATH = "/jlimows/terms.html";

    /**
     * Base address of the app's web service, without a trailing slash.
     */
    public static String getServerUrl() {
        return System.getProperty("jlimo.server.url", "http://localhost:8080");
    }

    /**
     * Address the JSON-RPC calls are posted to.
     */
    public static String getServletUrl() {
        return getServerUrl() + SERVLET_PATH;
    }

    public static String getTermsFileUrl() {
        return getServerUrl() + TERMS_FILE_PATH;
    }

    public static String getAuthToken() {
        return System.getProperty("jlimo.auth.token", "jlimo-android");
    }

    /**
     * Company new profiles are created in; null when the build is not tied to one company.
     */
    public static String getCompanyId() {
        return System.getProperty("jlimo.company.id");
    }

    /**
     * true - the profile screens follow the ETG account logic (sign in only, no sign up; the screen
     * closes after sign out).
     */
    public static boolean getIsAccountETGLogic() {
        return Boolean.parseBoolean(System.getProperty("jlimo.account.etg", "false"));
    }
}
