/*
 * Describes a reservation sent out over GNet: its submit mode, reservation type, run type, status
 * and preferred vehicle type, plus the route in one GNetLocations object, the passengers, the
 * notes and an affiliate reservation. Setters store values as given with no validation, and
 * getters hand back the same references. Arrays set here can therefore still be changed by the
 * caller afterwards.
 */
package com.sellarel.api.obj.gnet;

public class GNetSendReservationRequest {
   
    /**
     * Passenger count and total trip duration are strings, not numbers. Nothing here checks that
     * the count matches the length of the passengers array.
     */
    private String passengerCount;
    private GNetVehicleType preferredVehicleType;
    private GNetSubmitMode submitMode;
    private GNetReservationType reservationType; 
    private GNetRunType runType;
    private GNetReservationStatusType status;
    
    private String specialInstructions;
    /**
     * Pickup, drop-off and stops all sit in this one object rather than in separate fields of the
     * request.
     */
    private GNetLocations locations;   
    /**
     * The passengers and notes arrays may be null or empty, and nothing here distinguishes between
     * the two.
     */
    private GNetPassenger[] passengers;
    private GNetAffiliateReservation affiliateReservation;
    private GNetNote[] notes;
    
    /**
     * Free-text identifier carried with the request; no format is enforced here.
     */
    private String transactionId;
    private String totalTripDuration;
    
    
    public GNetSubmitMode getSubmitMode() {
        return submitMode;
    }

    public void setSubmitMode(GNetSubmitMode submitMode) {
        this.submitMode = submitMode;
    }

    public GNetReservationType getReservationType() {
        return reservationType;
    }

    public void setReservationType(GNetReservationType reservationType) {
        this.reservationType = reservationType;
    }

    public GNetRunType getRunType() {
        return runType;
    }

    public void setRunType(GNetRunType runType) {
        this.runType = runType;
    }

    public GNetReservationStatusType getStatus() {
        return status;
    }

    public void setStatus(GNetReservationStatusType status) {
        this.status = status;
    }

    public String getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(String passengerCount) {
        this.passengerCount = passengerCount;
    }

    public GNetLocations getLocations() {
        return locations;
    }

    public void setLocations(GNetLocations locations) {
        this.locations = locations;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public GNetPassenger[] getPassengers() {
        return passengers;
    }

    public void setPassengers(GNetPassenger[] passengers) {
        this.passengers = passengers;
    }

    public GNetVehicleType getPreferredVehicleType() {
        return preferredVehicleType;
    }

    public void setPreferredVehicleType(GNetVehicleType preferredVehicleType) {
        this.preferredVehicleType = preferredVehicleType;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }


    public GNetAffiliateReservation getAffiliateReservation() {
        return affiliateReservation;
    }

    public void setAffiliateReservation(GNetAffiliateReservation affiliateReservation) {
        this.affiliateReservation = affiliateReservation;
    }

    public GNetNote[] getNotes() {
        return notes;
    }

    public void setNotes(GNetNote[] notes) {
        this.notes = notes;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTotalTripDuration() {
        return totalTripDuration;
    }

    public void setTotalTripDuration(String totalTripDuration) {
        this.totalTripDuration = totalTripDuration;
    }

}
