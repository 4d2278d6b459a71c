/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.sellarel.api.obj.lsnetwork.v2;

public class LsnAddressAirport {
}
