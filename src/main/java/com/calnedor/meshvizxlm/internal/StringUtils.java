package com.calnedor.meshvizxlm.internal;

import java.util.Locale;

/**
 * Text helpers for the toString output of the data sets and geometries.
 */
public class StringUtils {

    /**
     * Returns v with 6 significant digits, independent of the default locale.
     */
    public static String format(double v) {
        return String.format(Locale.ROOT, "%g", v);
    }
}
