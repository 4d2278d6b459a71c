/*
 * Lists the vehicle types that can be requested on GNet, each with a seat capacity and a display
 * description. Every constant shown has a capacity of 2.
 */
package com.sellarel.api.obj.gnet;

public enum GNetVehicleType {
    
  
    SEDAN_LUX (2,"Sedan (Luxury)" ),
    SEDAN_CORP (2,"Sedan (corporate)" ),
    SEDAN (2,"Sedan (Luxury)" ),    
    SEDAN_HYBRID (2,"Sedan (Hybrid)" ),  
    SUV_CORP (2,"SUV - (Corporate)" ),    
    SUV_LUX (2,"\tSUV - (Luxury)" ),
    SUV (2,"SUV - (Standard)" ),
    ;
    
    private GNetVehicleType(int capacity, String description) {
        this.capacity = capacity;
        this.description = description;
    }
   
    private String description; 
    private int capacity;


    public int getCapacity() {
        return capacity;
    }
    

    /**
     * Returns the description text exactly as written in the constant.
     */
    public String getDescription() {
        return description;
    }
}
