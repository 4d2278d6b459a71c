/*
 * Carries one reservation status report: the status value, the reservation number, a position
 * given as latitude and longitude strings, two timestamps, and the chauffeur, vehicle and fees
 * attached to it. Each field is a plain holder with a getter and setter and no checks, so any of
 * them may be null.
 */
package com.sellarel.api.obj.gnet;

public class GNetReservationStatus {
   
    
    /**
     * Both timestamps are kept as raw strings. Nothing here parses them or checks that the local
     * and UTC values agree.
     */
    private String LocalTimestamp;
    private String UTCtimestamp;
    private GNetChauffeur chauffeur;
    private GNetFee[] fees;
    private String griddID;
    /**
     * Coordinates stay as text, so a caller must parse them before doing any arithmetic.
     */
    private String lat;
    private String lon;
    private String resNo;
    private GNetReservationStatusType status;
    private GNetVehicle vehicle;

    
    public String getLocalTimestamp() {
        return LocalTimestamp;
    }

    public void setLocalTimestamp(String localTimestamp) {
        LocalTimestamp = localTimestamp;
    }

    public String getUTCtimestamp() {
        return UTCtimestamp;
    }

    public void setUTCtimestamp(String uTCtimestamp) {
        UTCtimestamp = uTCtimestamp;
    }

    public GNetChauffeur getChauffeur() {
        return chauffeur;
    }

    public void setChauffeur(GNetChauffeur chauffeur) {
        this.chauffeur = chauffeur;
    }

    public GNetFee[] getFees() {
        return fees;
    }

    public void setFees(GNetFee[] fees) {
        this.fees = fees;
    }

    public String getGriddID() {
        return griddID;
    }

    public void setGriddID(String griddID) {
        this.griddID = griddID;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getResNo() {
        return resNo;
    }

    public void setResNo(String resNo) {
        this.resNo = resNo;
    }

    public GNetReservationStatusType getStatus() {
        return status;
    }

    public void setStatus(GNetReservationStatusType status) {
        this.status = status;
    }

    public GNetVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(GNetVehicle vehicle) {
        this.vehicle = vehicle;
    }

}
