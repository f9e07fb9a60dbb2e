package com.calnedor.meshvizxlm.extractors;

public interface MiExtractorIj extends MiBaseExtractor {
    public void clearCellRanges();
    /**
     * Adds an i,j box of cells; clearCellRanges drops all added boxes.
     */
    public void addCellRange(long imin, long jmin, long imax, long jmax);
}
