/*
 * Records where a trip time came from: requested, calculated or will-call, with fixed ids 1 to 3.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public enum LsnTimestampSource {
    REQUESTED(1),
    CALCULATED(2),
    WILL_CALL(3)
    ;
    
    
    private final Integer id;
    LsnTimestampSource (Integer id) {
        this.id = id;
    }
    public Integer getId() { return id; }
       
    /**
     * Matches on intValue rather than Integer identity. fromId(2) returns CALCULATED, while null
     * or 4 throws IllegalArgumentException with the id as its message.
     */
    public LsnTimestampSource fromId (Integer id) {
        if (id != null) {
            for (LsnTimestampSource nm:LsnTimestampSource.values()) {
                if (nm.getId().intValue() == id.intValue()) return  nm;
            }
        }
        throw new IllegalArgumentException (""+id);
    }
}
