/*
 * Checks that findAndReplace swaps every match and inserts "$1" literally, not as a group
 * reference.
 */
package com.sellarel.jlimomapprototype.utils.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LSStringReplacerTest {

    @Test
    public void replacesEveryMatchKeepingDollarLiteral() {
        assertEquals("pay $1 now, pay $1 later",
                new LSStringReplacer().findAndReplace("pay fee now, pay fee later", "fee", "$1"));
    }
}
