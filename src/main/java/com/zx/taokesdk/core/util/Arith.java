package com.zx.taokesdk.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic in decimal, so that 29.9 - 5 is 24.9 and not 24.899999.
 */
public class Arith {
    /** a / b to four decimals; 0 when b is 0. */
    public static float div(float a, float b) {
        if (b == 0) return 0;
        return dec(a).divide(dec(b), 4, RoundingMode.HALF_UP).floatValue();
    }

    /** a less each of the others. */
    public static float sub(float a, float... others) {
        BigDecimal result = dec(a);
        for (float other : others) {
            result = result.subtract(dec(other));
        }
        return result.floatValue();
    }

    /** The amount without trailing zeros: 59.0 gives "59", 29.90 gives "29.9". */
    public static String toString(float v) {
        return dec(v).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal dec(float v) {
        return new BigDecimal(Float.toString(v));
    }
}
