/*
 * Represents a full trip record: identifiers, provider, car class, scheduled time, passengers,
 * pick-up, drop-off and stops, payment, fare, mileage, shared-ride link, notes for dispatcher and
 * driver, driver and vehicle, a time-and-location value for the vehicle, status and booker. Each
 * field is a plain holder with a getter and setter, with no validation and no derived values, so
 * any nested object may be null.
 */
package com.sellarel.api.obj.lsnetwork.v2;

import java.util.List;

public class LsnTrip {
    
    
    /**
     * trip_id, reference_trip_id and confirmation_number are kept as three separate identifiers.
     * Nothing here checks that any of them is set or unique.
     */
    private String trip_id;
    private String reference_trip_id;
    private String confirmation_number;
    private LsnTransportationProvider transportation_provider;
    /**
     * Car class is held as an id string, not as a nested object.
     */
    private String car_class_id;
    private LsnTripScheduledTime scheduled_time;
    private LsnPassenger passenger;
    private LsnTripAdditionalPassengers additional_passengers;
    /**
     * Pick-up, drop-off and each stop all use LsnAddress, so each may carry any of that class's
     * address forms and coordinates.
     */
    private LsnAddress pick_up;
    private LsnAddress drop_off;
    /**
     * The stops list is held by reference. Null means no list was set, which is different from an
     * empty list.
     */
    private List<LsnAddress> stops;
    private LsnPayment payment;
    /**
     * The fare travels with the trip as a whole LsnFare, including its own totals, which this
     * class does not recompute.
     */
    private LsnFare fare;
    private LsnTripMileage mileage;
    /**
     * The shared-ride link, reference trip id and booker also appear on LsnTripCreate, which
     * declares its own fields with the same names and types.
     */
    private LsnShareRide share_ride;
    private String note_for_dispatcher;
    private String note_for_driver;
    private LsnDriver driver;
    private LsnVehicle vehicle;
    /**
     * Vehicle location is a time-and-location value kept separate from the pick-up and drop-off
     * addresses.
     */
    private LsnTimeLocation vehicle_location;
    /**
     * Status is an object rather than a code; it holds the status id, cancel reason id,
     * confirmation and status events.
     */
    private LsnTripStatus status;
    private LsnTripBooker booker;
    
    
        

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getReference_trip_id() {
        return reference_trip_id;
    }

    public void setReference_trip_id(String reference_trip_id) {
        this.reference_trip_id = reference_trip_id;
    }

    public String getConfirmation_number() {
        return confirmation_number;
    }

    public void setConfirmation_number(String confirmation_number) {
        this.confirmation_number = confirmation_number;
    }

  
    public LsnTransportationProvider getTransportation_provider() {
        return transportation_provider;
    }

    public void setTransportation_provider(LsnTransportationProvider transportation_provider) {
        this.transportation_provider = transportation_provider;
    }

    public String getCar_class_id() {
        return car_class_id;
    }

    public void setCar_class_id(String car_class_id) {
        this.car_class_id = car_class_id;
    }

    public LsnTripScheduledTime getScheduled_time() {
        return scheduled_time;
    }

    public void setScheduled_time(LsnTripScheduledTime scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public LsnPassenger getPassenger() {
        return passenger;
    }

    public void setPassenger(LsnPassenger passenger) {
        this.passenger = passenger;
    }

    public LsnTripAdditionalPassengers getAdditional_passengers() {
        return additional_passengers;
    }

    public void setAdditional_passengers(LsnTripAdditionalPassengers additional_passengers) {
        this.additional_passengers = additional_passengers;
    }

    public LsnAddress getPick_up() {
        return pick_up;
    }

    public void setPick_up(LsnAddress pick_up) {
        this.pick_up = pick_up;
    }

    public LsnAddress getDrop_off() {
        return drop_off;
    }

    public void setDrop_off(LsnAddress drop_off) {
        this.drop_off = drop_off;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this trip.
     */
    public List<LsnAddress> getStops() {
        return stops;
    }

    public void setStops(List<LsnAddress> stops) {
        this.stops = stops;
    }

    public LsnPayment getPayment() {
        return payment;
    }

    public void setPayment(LsnPayment payment) {
        this.payment = payment;
    }

    public LsnFare getFare() {
        return fare;
    }

    public void setFare(LsnFare fare) {
        this.fare = fare;
    }

    public LsnTripMileage getMileage() {
        return mileage;
    }

    public void setMileage(LsnTripMileage mileage) {
        this.mileage = mileage;
    }

    public LsnShareRide getShare_ride() {
        return share_ride;
    }

    public void setShare_ride(LsnShareRide share_ride) {
        this.share_ride = share_ride;
    }

    public String getNote_for_dispatcher() {
        return note_for_dispatcher;
    }

    public void setNote_for_dispatcher(String note_for_dispatcher) {
        this.note_for_dispatcher = note_for_dispatcher;
    }

    public String getNote_for_driver() {
        return note_for_driver;
    }

    public void setNote_for_driver(String note_for_driver) {
        this.note_for_driver = note_for_driver;
    }

    public LsnDriver getDriver() {
        return driver;
    }

    public void setDriver(LsnDriver driver) {
        this.driver = driver;
    }

    public LsnVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(LsnVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public LsnTimeLocation getVehicle_location() {
        return vehicle_location;
    }

    public void setVehicle_location(LsnTimeLocation vehicle_location) {
        this.vehicle_location = vehicle_location;
    }

    public LsnTripStatus getStatus() {
        return status;
    }

    public void setStatus(LsnTripStatus status) {
        this.status = status;
    }

    public LsnTripBooker getBooker() {
        return booker;
    }

    public void setBooker(LsnTripBooker booker) {
        this.booker = booker;
    }
}
