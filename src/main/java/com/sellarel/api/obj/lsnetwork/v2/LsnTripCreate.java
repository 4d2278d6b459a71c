/*
 * Adds a booker, a reference trip id and a shared-ride link to LsnTripUpdate, each with a plain
 * getter and setter and no checks.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public class LsnTripCreate extends LsnTripUpdate {
    
    /**
     * These fields have the same names and types as the matching fields of LsnTrip, so values can
     * be copied across one to one.
     */
    private LsnTripBooker booker;
    private String reference_trip_id;
    private LsnShareRide share_ride;

    public String getReference_trip_id() {
        return reference_trip_id;
    }

    public void setReference_trip_id(String reference_trip_id) {
        this.reference_trip_id = reference_trip_id;
    }

    public LsnShareRide getShare_ride() {
        return share_ride;
    }

    public void setShare_ride(LsnShareRide share_ride) {
        this.share_ride = share_ride;
    }

    public LsnTripBooker getBooker() {
        return booker;
    }

    public void setBooker(LsnTripBooker booker) {
        this.booker = booker;
    }

}
