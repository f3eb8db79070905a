package com.velvirex.android.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <p>精确运算</p>
 * Decimal arithmetic without binary rounding drift, rounded half up to the given places.
 */
public class ArithUtil {

    public static double mul(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(Math.max(0, scale), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A zero divisor gives 0.
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), Math.max(0, scale), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * NaN and infinities give 0.
     */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return BigDecimal.valueOf(value).setScale(Math.max(0, scale), RoundingMode.HALF_UP).doubleValue();
    }
}
