/*
 * Holds the init parameters as plain fields read through getters, with setters for only a few of
 * them. Flags default to false and numbers to 0 when never set. Of the collections, only
 * placesOrder and geocodeOrder start as empty lists, while oauth and mobileSignUpOptions start
 * null. No getter copies or checks anything, so the lists and the map come back as the stored
 * objects.
 */
package com.sellarel.ws.obj;

import com.sellarel.api.redis.entity.GeocodeApiPrefs;
import com.sellarel.api.redis.entity.PlacesApiPrefs;
import com.sellarel.ws.obj.profile.Ws_SignUpOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Init parameters the web service sets for the app: sign-in and sign-up rules, gratuity choices,
 * forms of payment, OAuth providers, map keys and place/geocode provider order.
 */
public class Ws_InitParam {

    private boolean useEmailAsLogin;
    private boolean enablePhoneNumLogin;
    private boolean enableMultipleProfiles;
    private boolean requireProfileForWork;
    /**
     * Default tip in percent, e.g. 15.
     */
    private int custMobAppDefaultGratuity;
    private boolean custMobAppDisableChangeOfGratuityAndUseDefaultValue;
    /**
     * Tips in percent the customer may choose, listed by comma, e.g. "10,15,20".
     */
    private String mobileApplicationGratuityValues;
    private boolean enableCashFOP;
    private boolean enableCCFOP;
    private boolean disablePersonalCreditCard;
    private boolean corpAccountsEnabled;
    private String googleKey;
    private String googlePlacesKey;
    /**
     * OAuth providers the server signs in with, each with its client id.
     */
    private Map<OAuthProviderType, String> oauth;
    private List<Ws_SignUpOption> mobileSignUpOptions;
    private List<PlacesApiPrefs> placesOrder = new ArrayList<>();
    private List<GeocodeApiPrefs> geocodeOrder = new ArrayList<>();

    public boolean isUseEmailAsLogin() {
        return useEmailAsLogin;
    }

    public void setUseEmailAsLogin(boolean useEmailAsLogin) {
        this.useEmailAsLogin = useEmailAsLogin;
    }

    public boolean isEnablePhoneNumLogin() {
        return enablePhoneNumLogin;
    }

    public boolean isEnableMultipleProfiles() {
        return enableMultipleProfiles;
    }

    public boolean isRequireProfileForWork() {
        return requireProfileForWork;
    }

    public void setRequireProfileForWork(boolean requireProfileForWork) {
        this.requireProfileForWork = requireProfileForWork;
    }

    /**
     * Percent as a whole number: 15 here stands for the fraction 0.15 that Ws_Profile keeps in
     * defaultGratuityPct.
     */
    public int getCustMobAppDefaultGratuity() {
        return custMobAppDefaultGratuity;
    }

    public boolean isCustMobAppDisableChangeOfGratuityAndUseDefaultValue() {
        return custMobAppDisableChangeOfGratuityAndUseDefaultValue;
    }

    /**
     * Returned as the raw comma list, e.g. "10,15,20", and it may be null; splitting it into
     * numbers is left to the caller.
     */
    public String getMobileApplicationGratuityValues() {
        return mobileApplicationGratuityValues;
    }

    public void setMobileApplicationGratuityValues(String mobileApplicationGratuityValues) {
        this.mobileApplicationGratuityValues = mobileApplicationGratuityValues;
    }

    public boolean isEnableCashFOP() {
        return enableCashFOP;
    }

    public boolean isEnableCCFOP() {
        return enableCCFOP;
    }

    public boolean isDisablePersonalCreditCard() {
        return disablePersonalCreditCard;
    }

    public boolean isCorpAccountsEnabled() {
        return corpAccountsEnabled;
    }

    public String getGoogleKey() {
        return googleKey;
    }

    public String getGooglePlacesKey() {
        return googlePlacesKey;
    }

    /**
     * May be null when never set, and a provider absent from the map has no client id here, so
     * callers need both checks.
     */
    public Map<OAuthProviderType, String> getOauth() {
        return oauth;
    }

    public void setOauth(Map<OAuthProviderType, String> oauth) {
        this.oauth = oauth;
    }

    /**
     * Unlike the two order lists, this starts null, so check it before iterating.
     */
    public List<Ws_SignUpOption> getMobileSignUpOptions() {
        return mobileSignUpOptions;
    }

    public void setMobileSignUpOptions(List<Ws_SignUpOption> mobileSignUpOptions) {
        this.mobileSignUpOptions = mobileSignUpOptions;
    }

    /**
     * Returns the stored list, so a caller that adds to or reorders it changes this object's order
     * too.
     */
    public List<PlacesApiPrefs> getPlacesOrder() {
        return placesOrder;
    }

    public List<GeocodeApiPrefs> getGeocodeOrder() {
        return geocodeOrder;
    }
}
