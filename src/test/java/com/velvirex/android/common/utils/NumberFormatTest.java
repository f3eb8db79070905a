/*
 * Checks NumberFormat.formatCount and formatLongCount on both sides of 10000. The default locale
 * is pinned to US for the whole class and restored afterwards.
 */
package com.velvirex.android.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Counts shown on live rooms and posts: plain below 10000, in 万 above. */
public class NumberFormatTest {

    private static Locale saved;

    /**
     * Pinned so the decimal separator is a dot whatever the machine's locale, which the expected
     * strings depend on.
     */
    @BeforeClass
    public static void fixLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void countsBelowTenThousandStayPlain() {
        assertEquals("9999", NumberFormat.formatCount(9999));
        assertEquals("9999", NumberFormat.formatLongCount(9999L));
    }

    @Test
    public void largerCountsUseWanWithOneOrTwoDecimals() {
        assertEquals("1.0万", NumberFormat.formatCount(10000));
        // 12345 is 1.2345 万: formatCount keeps one decimal (1.2) and formatLongCount keeps two
        // (1.23).
        assertEquals("1.2万", NumberFormat.formatCount(12345));
        assertEquals("1.23万", NumberFormat.formatLongCount(12345L));
    }
}
