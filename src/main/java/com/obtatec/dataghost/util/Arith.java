package com.obtatec.dataghost.util;

/**
 * 算术工具（旧名），计算交给 MathUtil。
 */
public class Arith {

    public static double div(double v1, double v2) {
        return MathUtil.divide(v1, v2);
    }

    /**
     * 四舍五入为long
     */
    public static long convertsToLong(double v) {
        return (long) MathUtil.round(v, 0);
    }
}
