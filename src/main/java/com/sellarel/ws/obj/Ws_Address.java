/*
 * Plain holder of one address: the full text, coordinates, its parts from street to country, and
 * an optional airport and place name. Each is read and written through a matching getter and
 * setter, with no checks or conversion.
 */
package com.sellarel.ws.obj;

/**
 * Address as the web service takes it.
 */
public class Ws_Address {

    private String address;
    /**
     * Coordinates are primitive doubles, so an address never given coordinates reads 0.0 for both
     * rather than null.
     */
    private double lat;
    private double lon;
    private String street;
    private String building;
    /**
     * true when the address points at a building, not only a street or an area.
     */
    private Boolean precise;
    /**
     * The parts are stored apart from address, and no setter here keeps them in step with it or
     * with each other.
     */
    private String city;
    private String county;
    private String state;
    private String zip;
    private String country;
    private String airport;
    private String nameOfPlace;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * Returns the boxed value, which is null when never set; unboxing it straight into a boolean
     * then throws a NullPointerException.
     */
    public Boolean getPrecise() {
        return precise;
    }

    public void setPrecise(Boolean precise) {
        this.precise = precise;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getNameOfPlace() {
        return nameOfPlace;
    }

    public void setNameOfPlace(String nameOfPlace) {
        this.nameOfPlace = nameOfPlace;
    }
}
