package com.sellarel.ws.obj.profile;

/**
 * E-hail subsidy of a customer (Medi app): fare, the subsidized amount allowed and the subsidized
 * rides used and remaining.
 */
public class Ws_EhailProfile {

    private String aarId;
    private double fare;
    private int subsidizedRideUsed;
    private double maxSubsidizedAmount;
    private int subsidizedRideRemain;

    public String getAarId() {
        return aarId;
    }

    public double getFare() {
        return fare;
    }

    public int getSubsidizedRideUsed() {
        return subsidizedRideUsed;
    }

    public double getMaxSubsidizedAmount() {
        return maxSubsidizedAmount;
    }

    public int getSubsidizedRideRemain() {
        return subsidizedRideRemain;
    }
}
