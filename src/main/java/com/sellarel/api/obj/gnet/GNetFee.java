/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.sellarel.api.obj.gnet;

public class GNetFee {
}
