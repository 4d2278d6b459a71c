/*
 * Wraps a single ride identifier string for a shared ride, with no checks.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public class LsnShareRide {
    private String ride_id;

    public String getRide_id() {
        return ride_id;
    }

    public void setRide_id(String ride_id) {
        this.ride_id = ride_id;
    }

}
