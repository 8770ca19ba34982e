/*
 * Pins the string-based number helpers to fixed inputs and outputs: the spread in pips, half-up
 * rounding, trailing-zero removal and exact BigDecimal arithmetic on strings.
 */
package app.util.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.BigDecimalUtils;
import app.util.StringUtils;

/** The number rules the market and trade screens rest on. */
public class PriceRulesTest {

    @Test
    public void spreadIsTheDifferenceInPipsWithoutTrailingZeros() {
        // The expected values fit the price difference scaled by 10^(digits-1): 0.00015 × 10^4 =
        // 1.5, 0.020 × 10^2 = 2 and 5 × 10^-1 = 0.5. An empty price gives an empty spread.
        assertEquals("1.5", DataHelper2.computeSpread("5", "1.10025", "1.10010"));
        assertEquals("2", DataHelper2.computeSpread("3", "150.320", "150.300"));
        assertEquals("0.5", DataHelper2.computeSpread("0", "105", "100"));
        assertEquals("", DataHelper2.computeSpread("5", "", "1.1"));
    }

    @Test
    public void roundingIsHalfUpAndBadNumbersPassThrough() {
        assertEquals("1.2346", StringUtils.roundToString("1.23455", 4));
        // -0.125 becoming -0.13 shows that half-up rounds away from zero for negatives, 2.5 gains
        // a zero to reach the requested scale, and text that is not a number comes back unchanged.
        assertEquals("-0.13", StringUtils.roundToString("-0.125", 2));
        assertEquals("2.50", StringUtils.roundToString("2.5", 2));
        assertEquals("n/a", StringUtils.roundToString("n/a", 2));
        assertEquals("1.5", StringUtils.stripTrailingZeros("1.5000"));
        assertEquals("100", StringUtils.stripTrailingZeros("100.00"));
    }

    @Test
    public void stringArithmeticIsExact() {
        assertEquals("0.3", BigDecimalUtils.addStrings("0.1", "0.2"));
        assertEquals("0.00015", BigDecimalUtils.subtractStrings("1.10025", "1.10010"));
        // The product keeps the scale of both factors (5 + 0 places), hence 1.50000 rather than
        // 1.5; divide2 returns a double, which is compared with zero tolerance.
        assertEquals("1.50000", BigDecimalUtils.multiplyStrings("0.00015", "10000"));
        assertEquals(0.33, BigDecimalUtils.divide2(1, 3, 2), 0);
    }
}
