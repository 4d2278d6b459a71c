package com.sellarel.api.obj.geo;

/**
 * A point: latitude and longitude in degrees.
 */
public class Coord {

    private double lat;
    private double lon;

    public Coord(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
