/*
 * Holds a priced fare as a flat set of charge components, each a nullable Double. These cover base
 * fare, hourly rate, stops, meet-and-greet, wait time, fuel, tolls, parking, gratuity, tax and
 * several fees, plus a grand total, a passenger due amount, a list of misc charges and a list of
 * itemised fare entries. No method computes anything. The grand total and passenger due amount are
 * stored as given and are not derived from the components, so a caller that changes one amount
 * must update the totals itself.
 */
package com.sellarel.api.obj.lsnetwork.v2;

import java.util.List;

public class LsnFare {
    /**
     * Every amount is a boxed Double, so null means the component is absent and is distinct from
     * 0.0. Code that sums these fields must skip or default the nulls, because unboxing a null
     * throws NullPointerException.
     */
    private Double hourly_rate;
    private Double base_fare_amount;
    private Double stops_amount;
    private Double meet_and_greet_amount;
    /**
     * Several components come as an amount and percentage pair: discount, gratuity, tax and
     * nys_fund. Each value is stored independently and nothing here keeps the two consistent; for
     * example, setting discount_pct to 10.0 leaves discount_amount unchanged.
     */
    private Double discount_amount;
    private Double discount_pct;
    private Double tolls_amount;
    private Double parking_amount;
    private Double gratuity_amount;
    private Double gratuity_pct;
    /**
     * Coupon, misc and addl amounts are separate fields. misc_amount is a single figure while
     * misc_charges below holds individual entries, and the two are not reconciled here.
     */
    private Double coupon_amount;
    private Double misc_amount;
    private Double addl_amount;
    /**
     * This is a list, not an array. The getter returns the stored list itself, so adding to it
     * changes this fare.
     */
    private List<LsnMiscCharge> misc_charges;
    private Double tax_amount;
    private Double tax_pct;
    /**
     * Text carried beside the tax amount and percentage.
     */
    private String tax_description;
    private Double processing_fee_amount;
    private Double voucher_charge_amount;
    private Double nys_fund_amount;
    private Double nys_fund_pct;
    private Double congestion_fee_amount;
    private Double port_authority_fee_amount;
    /**
     * grand_total_amount and passenger_due_amount are independent of each other. With a grand
     * total of 120.0 and a passenger due amount of 0.0, for instance, both are kept exactly as
     * set.
     */
    private Double grand_total_amount;
    private Double passenger_due_amount;
    private String description;
    private Double fuel_amount;
    private Double wait_time_amount;
    
    /**
     * Itemised entries are kept apart from the scalar amounts above. Nothing in this class fills
     * one from the other or checks that they agree.
     */
    private List<LsnFareItem> items;
    
    public Double getBase_fare_amount() {
        return base_fare_amount;
    }
    public void setBase_fare_amount(Double base_fare_amount) {
        this.base_fare_amount = base_fare_amount;
    }
    public Double getStops_amount() {
        return stops_amount;
    }
    public void setStops_amount(Double stops_amount) {
        this.stops_amount = stops_amount;
    }
    public Double getMeet_and_greet_amount() {
        return meet_and_greet_amount;
    }
    public void setMeet_and_greet_amount(Double meet_and_greet_amount) {
        this.meet_and_greet_amount = meet_and_greet_amount;
    }
    public Double getDiscount_amount() {
        return discount_amount;
    }
    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }
    public Double getDiscount_pct() {
        return discount_pct;
    }
    public void setDiscount_pct(Double discount_pct) {
        this.discount_pct = discount_pct;
    }
    public Double getTolls_amount() {
        return tolls_amount;
    }
    public void setTolls_amount(Double tolls_amount) {
        this.tolls_amount = tolls_amount;
    }
    public Double getParking_amount() {
        return parking_amount;
    }
    public void setParking_amount(Double parking_amount) {
        this.parking_amount = parking_amount;
    }
    public Double getMisc_amount() {
        return misc_amount;
    }
    public void setMisc_amount(Double misc_amount) {
        this.misc_amount = misc_amount;
    }
    public Double getAddl_amount() {
        return addl_amount;
    }
    public void setAddl_amount(Double addl_amount) {
        this.addl_amount = addl_amount;
    }
    
    /**
     * Returns the same list reference, or null when it was never set.
     */
    public List<LsnMiscCharge> getMisc_charges() {
        return misc_charges;
    }
    public void setMisc_charges(List<LsnMiscCharge> misc_charges) {
        this.misc_charges = misc_charges;
    }
    public Double getGratuity_pct() {
        return gratuity_pct;
    }
    public void setGratuity_pct(Double gratuity_pct) {
        this.gratuity_pct = gratuity_pct;
    }
    public Double getGratuity_amount() {
        return gratuity_amount;
    }
    public void setGratuity_amount(Double gratuity_amount) {
        this.gratuity_amount = gratuity_amount;
    }
    public Double getCoupon_amount() {
        return coupon_amount;
    }
    public void setCoupon_amount(Double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }
    public Double getTax_amount() {
        return tax_amount;
    }
    public void setTax_amount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }
    public Double getTax_pct() {
        return tax_pct;
    }
    public void setTax_pct(Double tax_pct) {
        this.tax_pct = tax_pct;
    }
    public String getTax_description() {
        return tax_description;
    }
    public void setTax_description(String tax_description) {
        this.tax_description = tax_description;
    }
    public Double getVoucher_charge_amount() {
        return voucher_charge_amount;
    }
    public void setVoucher_charge_amount(Double voucher_charge_amount) {
        this.voucher_charge_amount = voucher_charge_amount;
    }
    public Double getNys_fund_amount() {
        return nys_fund_amount;
    }
    public void setNys_fund_amount(Double nys_fund_amount) {
        this.nys_fund_amount = nys_fund_amount;
    }
    public Double getNys_fund_pct() {
        return nys_fund_pct;
    }
    public void setNys_fund_pct(Double nys_fund_pct) {
        this.nys_fund_pct = nys_fund_pct;
    }
    public Double getCongestion_fee_amount() {
        return congestion_fee_amount;
    }
    public void setCongestion_fee_amount(Double congestion_fee_amount) {
        this.congestion_fee_amount = congestion_fee_amount;
    }
    public Double getPort_authority_fee_amount() {
        return port_authority_fee_amount;
    }
    public void setPort_authority_fee_amount(Double port_authority_fee_amount) {
        this.port_authority_fee_amount = port_authority_fee_amount;
    }
    public Double getHourly_rate() {
        return hourly_rate;
    }
    public void setHourly_rate(Double hourly_rate) {
        this.hourly_rate = hourly_rate;
    }
    /**
     * Returns the stored total as it was set; it is not recomputed from the components on read.
     */
    public Double getGrand_total_amount() {
        return grand_total_amount;
    }
    public void setGrand_total_amount(Double grand_total_amount) {
        this.grand_total_amount = grand_total_amount;
    }
    public Double getPassenger_due_amount() {
        return passenger_due_amount;
    }
    public void setPassenger_due_amount(Double passenger_due_amount) {
        this.passenger_due_amount = passenger_due_amount;
    }
    public Double getFuel_amount() {
        return fuel_amount;
    }
    public void setFuel_amount(Double fuel_amount) {
        this.fuel_amount = fuel_amount;
    }
    public List<LsnFareItem> getItems() {
        return items;
    }
    public void setItems(List<LsnFareItem> items) {
        this.items = items;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public Double getWait_time_amount() {
        return wait_time_amount;
    }
    public void setWait_time_amount(Double wait_time_amount) {
        this.wait_time_amount = wait_time_amount;
    }
    public Double getProcessing_fee_amount() {
        return processing_fee_amount;
    }
    public void setProcessing_fee_amount(Double processing_fee_amount) {
        this.processing_fee_amount = processing_fee_amount;
    }

  
}
