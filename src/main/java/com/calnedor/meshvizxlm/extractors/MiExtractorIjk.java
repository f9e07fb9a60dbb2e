/*
 * Extractor whose work can be limited to IJK cell boxes, which are cleared and added one at a
 * time.
 */
package com.calnedor.meshvizxlm.extractors;

public interface MiExtractorIjk extends MiBaseExtractor {
    public void clearCellRanges();
    public void addCellRange(int imin, int jmin, int kmin, int imax, int jmax, int kmax);
}
