/*
 * Models one location in a trip as several optional address forms (street, airport, as-directed
 * and by-the-hour), alongside coordinates, an assistance object and an address format. Nothing
 * here enforces which form is filled: any mix, including none, can be stored, so readers must
 * check each one for null.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public class LsnAddress {
    private LsnAddressStreet street_address;
    private LsnAddressAirport airport_address;
    private LsnAddressAsDirected as_directed_address;
    private LsnAddressByTheHour by_the_hour_address;
    /**
     * Coordinates are boxed Doubles, so null means "not given" and is distinct from 0.0.
     */
    private Double latitude;
    private Double longitude;
    private LsnAssistance assistance;
    /**
     * Format is its own type, and this class does not check it against whichever address form is
     * set.
     */
    private LsnAddressFormat address_format;

    /**
     * Accessor names keep the underscore, so bean introspection reports properties such as
     * street_address under the same names as the fields.
     */
    public LsnAddressStreet getStreet_address() {
        return street_address;
    }

    public void setStreet_address(LsnAddressStreet street_address) {
        this.street_address = street_address;
    }

    public LsnAddressAirport getAirport_address() {
        return airport_address;
    }

    public void setAirport_address(LsnAddressAirport airport_address) {
        this.airport_address = airport_address;
    }

    public LsnAddressAsDirected getAs_directed_address() {
        return as_directed_address;
    }

    public void setAs_directed_address(LsnAddressAsDirected as_directed_address) {
        this.as_directed_address = as_directed_address;
    }

    public LsnAddressByTheHour getBy_the_hour_address() {
        return by_the_hour_address;
    }

    public void setBy_the_hour_address(LsnAddressByTheHour by_the_hour_address) {
        this.by_the_hour_address = by_the_hour_address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public LsnAssistance getAssistance() {
        return assistance;
        
    }

    public void setAssistance(LsnAssistance assistance) {
        this.assistance = assistance;
    }

    public LsnAddressFormat getAddress_format() {
        return address_format;
    }

    public void setAddress_format(LsnAddressFormat address_format) {
        this.address_format = address_format;
    }

}
