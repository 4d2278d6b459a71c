/*
 * Names the kinds of fare item, each paired with a lower-case string key. Most keys follow the
 * LsnFare field names, while PORT_AUTHORITY uses the shorter port_auth.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public enum LsnFareItemType {
    BASE_FARE("base_fare"),
    STOPS("stops"),
    MEET_AND_GREET("meet_and_greet"),
    WAIT_TIME("wait_time"),
    DISCOUNT("discount"),
    TOLLS("tolls"),
    PARKING("parking"),
    FUEL("fuel"),
    MISC("misc"),
    ADDL("addl"),
    GRATUITY("gratuity"),
    COUPON("coupon"),
    TAX("tax"),
    VOUCHER_CHARGE("voucher_charge"),
    NYS_FUND("nys_fund"),
    CONGESTION("congestion"),
    PORT_AUTHORITY("port_auth"),
    PASSENGER_DUE("passenger_due"),
    PROCESSING_FEE("processing_fee");
    
    private String value;

    LsnFareItemType(String value) {
        this.value = value;
    }

    /**
     * Returns the string key, not the constant name.
     */
    public String getValue() {
        return value;
    }
}
