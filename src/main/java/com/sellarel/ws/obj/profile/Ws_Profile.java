package com.sellarel.ws.obj.profile;

import com.sellarel.ws.obj.OAuthProviderType;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer profile as the web service sends and takes it. custId -1 is a profile not yet on the
 * server. password is sent only when a profile is created.
 */
public class Ws_Profile {

    private int custId = -1;
    private String compId;
    private String email;
    private String phoneNumber;
    private String nameFirst;
    private String nameLast;
    private String username;
    private String password;
    private double defaultGratuityPct;
    private boolean chargeAgree;
    private boolean checkIfProfileAlreadyExist;
    private int masterProfileCustId;
    private Boolean emailVerified;
    private boolean phoneNumberActive;
    private boolean active;
    private String facebookUID;
    private String googleUID;
    private List<OAuthProviderType> connectedOAuthProviders = new ArrayList<>();
    private Ws_EhailProfile ehailProfile;

    public Ws_Profile() {
    }

    public Ws_Profile(int custId, String compId, String email, String phoneNumber, String nameFirst, String nameLast) {
        this.custId = custId;
        this.compId = compId;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.nameFirst = nameFirst;
        this.nameLast = nameLast;
    }

    public int getCustId() {
        return custId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNameFirst() {
        return nameFirst;
    }

    public void setNameFirst(String nameFirst) {
        this.nameFirst = nameFirst;
    }

    public String getNameLast() {
        return nameLast;
    }

    public void setNameLast(String nameLast) {
        this.nameLast = nameLast;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Default tip as a fraction, e.g. 0.15 for 15%.
     */
    public double getDefaultGratuityPct() {
        return defaultGratuityPct;
    }

    public void setDefaultGratuityPct(double defaultGratuityPct) {
        this.defaultGratuityPct = defaultGratuityPct;
    }

    /**
     * true - the customer agreed to the service terms and charges.
     */
    public boolean isChargeAgree() {
        return chargeAgree;
    }

    public void setChargeAgree(boolean chargeAgree) {
        this.chargeAgree = chargeAgree;
    }

    /**
     * true - creating this profile is refused when its phone number already belongs to an
     * activated profile, so the customer can sign in with it instead.
     */
    public void setCheckIfProfileAlreadyExist(boolean checkIfProfileAlreadyExist) {
        this.checkIfProfileAlreadyExist = checkIfProfileAlreadyExist;
    }

    public void setMasterProfileCustId(int masterProfileCustId) {
        this.masterProfileCustId = masterProfileCustId;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneNumberActive() {
        return phoneNumberActive;
    }

    public void setPhoneNumberActive(boolean phoneNumberActive) {
        this.phoneNumberActive = phoneNumberActive;
    }

    /**
     * true - the profile is activated and can create jobs.
     */
    public boolean isActive() {
        return active;
    }

    public String getFacebookUID() {
        return facebookUID;
    }

    public void setFacebookUID(String facebookUID) {
        this.facebookUID = facebookUID;
    }

    public String getGoogleUID() {
        return googleUID;
    }

    public void setGoogleUID(String googleUID) {
        this.googleUID = googleUID;
    }

    public List<OAuthProviderType> getConnectedOAuthProviders() {
        return connectedOAuthProviders;
    }

    /**
     * E-hail subsidy of the customer (Medi app); null when the server sent none.
     */
    public Ws_EhailProfile getEhailProfile() {
        return ehailProfile;
    }
}
