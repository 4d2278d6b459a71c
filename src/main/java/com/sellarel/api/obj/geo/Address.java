/*
 * Holds one address as a set of separate text parts plus an optional position, each written by its
 * own setter and read back unchanged by its getter. Every field starts null and stays null until
 * set. The class keeps no rule linking the fields: nothing builds addressString from the parts,
 * nothing checks any part against another, and a partly filled address is valid.
 */
package com.sellarel.api.obj.geo;

/**
 * An address found by a places or geocode provider.
 */
public class Address {

    /**
     * Stored exactly as given; it is never derived from, or kept in step with, building, street,
     * town or the other parts.
     */
    private String addressString;
    /**
     * Stored by reference and null until set. Coord has no setters, so sharing one instance
     * between holders cannot change it.
     */
    private Coord coord;
    private String building;
    private String street;
    private String town;
    private String county;
    private String stateCd;
    private String zip;
    private String countryCd;
    private String airportCd;
    private String nameOfPlace;

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    public Coord getCoord() {
        return coord;
    }

    public void setCoord(Coord coord) {
        this.coord = coord;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStateCd() {
        return stateCd;
    }

    public void setStateCd(String stateCd) {
        this.stateCd = stateCd;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountryCd() {
        return countryCd;
    }

    public void setCountryCd(String countryCd) {
        this.countryCd = countryCd;
    }

    public String getAirportCd() {
        return airportCd;
    }

    public void setAirportCd(String airportCd) {
        this.airportCd = airportCd;
    }

    public String getNameOfPlace() {
        return nameOfPlace;
    }

    public void setNameOfPlace(String nameOfPlace) {
        this.nameOfPlace = nameOfPlace;
    }
}
