/*
 * Declares no constants, so a variable of this type can only hold null.
 */
package com.sellarel.api.obj.gnet;

public enum GNetRunType {
}
