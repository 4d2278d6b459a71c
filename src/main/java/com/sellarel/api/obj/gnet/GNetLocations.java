/*
 * Holds the places of one GNet trip: a pickup, a drop-off and an array of intermediate stops. All
 * three use the same GNetLocation type and are stored and returned exactly as given.
 */
package com.sellarel.api.obj.gnet;

public class GNetLocations {
    
    
    private GNetLocation pickup;
    
    private GNetLocation dropOff;
    
    private GNetLocation[] stops;

    public GNetLocation getPickup() {
        return pickup;
    }

    public void setPickup(GNetLocation pickup) {
        this.pickup = pickup;
    }

    public GNetLocation getDropOff() {
        return dropOff;
    }

    public void setDropOff(GNetLocation dropOff) {
        this.dropOff = dropOff;
    }

    public GNetLocation[] getStops() {
        return stops;
    }

    public void setStops(GNetLocation[] stops) {
        this.stops = stops;
    }
}
