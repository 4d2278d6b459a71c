/*
 * Holds a trip's status as a numeric status id, a cancel reason id, a confirmation object and a
 * set of status events, all with plain getters and setters.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public class LsnTripStatus {
    
   
   /**
    * Both ids are boxed Integers, so null means "not given". The meaning of each number is not
    * defined in this class.
    */
   private Integer status_id;
   private Integer cancel_reason_id;
   private LsnTripConfirm confirm;
   private LsnTripStatusEvents status_events;
      

public Integer getStatus_id() {
    return status_id;
}




public void setStatus_id(Integer status_id) {
    this.status_id = status_id;
}




public Integer getCancel_reason_id() {
    return cancel_reason_id;
}




public void setCancel_reason_id(Integer cancel_reason_id) {
    this.cancel_reason_id = cancel_reason_id;
}




public LsnTripConfirm getConfirm() {
    return confirm;
}




public void setConfirm(LsnTripConfirm confirm) {
    this.confirm = confirm;
}




public LsnTripStatusEvents getStatus_events() {
    return status_events;
}




public void setStatus_events(LsnTripStatusEvents status_events) {
    this.status_events = status_events;
}

}
