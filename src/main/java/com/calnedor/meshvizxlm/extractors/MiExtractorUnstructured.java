/*
 * Unstructured counterpart of the range-limiting contract, each range given as begin and end cell
 * indices.
 */
package com.calnedor.meshvizxlm.extractors;

public interface MiExtractorUnstructured extends MiBaseExtractor {
    public void clearCellRanges();
    public void addCellRange(long cellBegin, long cellEnd);
}
