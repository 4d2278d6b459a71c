/*
 * Checks LsnTimestampSource.fromId, called through the REQUESTED constant. Id 2 gives CALCULATED,
 * while an unknown id 4 or a null id throws IllegalArgumentException, and the message for 4 is
 * just "4".
 */
package com.sellarel.api.obj.lsnetwork.v2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class LsnTimestampSourceTest {

    @Test
    public void fromIdFindsTheConstantOrThrows() {
        assertEquals(LsnTimestampSource.CALCULATED, LsnTimestampSource.REQUESTED.fromId(2));
        assertEquals("4", assertThrows(IllegalArgumentException.class, () -> LsnTimestampSource.REQUESTED.fromId(4)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> LsnTimestampSource.REQUESTED.fromId(null));
    }
}
