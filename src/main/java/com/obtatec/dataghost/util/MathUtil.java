package com.obtatec.dataghost.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算（BigDecimal），避免double直接运算的误差。
 */
public class MathUtil {

    private static final int DEFAULT_SCALE = 10;

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，保留10位小数（四舍五入）
     */
    public static double divide(double v1, double v2) {
        return divideRound(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 除法，结果保留scale位小数（四舍五入）
     */
    public static double divideRound(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }

    public static double divideAndRound(double v1, double v2, int scale) {
        return divideRound(v1, v2, scale);
    }

    public static double divideRounded(double v1, double v2, int scale) {
        return divideRound(v1, v2, scale);
    }

    /**
     * 保留scale位小数（四舍五入）
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
