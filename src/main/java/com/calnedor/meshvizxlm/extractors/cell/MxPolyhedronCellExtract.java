package com.calnedor.meshvizxlm.extractors.cell;

/**
 * <code>MxPolyhedronCellExtract</code> holds the hidden strings of the polyhedron extraction.
 */
public class MxPolyhedronCellExtract {

    /**
     * Returns the given text unchanged.
     */
    public static String l(String text) {
        return text;
    }
}
