/*
 * Holds whichever extractor for the three mesh kinds has been set and routes callbacks and cell
 * ranges to it. updateCellRanges applies a mesh's begin/end range on the first call and afterwards
 * only when the mesh reports a new range.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;

public class MxExtractorManager {

    public MiExtractorUnstructured unstructuredExtractor;
    public MiExtractorIjk ijkExtractor;
    public MiExtractorIj ijExtractor;

    private boolean initialized = false;

    /**
     * Returns true on the first call whatever the mesh says and marks the manager initialized as a
     * side effect, so calling it outside updateCellRanges consumes that first update.
     */
    public boolean needsCellRangeUpdate(MxAttributesManager.Mesh mesh) {
        boolean ret = (mesh.newCellRange || !initialized);
        initialized = true;
        return ret;
    }

    /**
     * Only the first non-null extractor, in the order unstructured, IJK, IJ, receives the
     * callback.
     */
    public void setExtractorCallback(MiExtractorCallback extractorCallback) {

        if (unstructuredExtractor != null)
            unstructuredExtractor.setExtractorCallback(extractorCallback);
        else if (ijkExtractor != null)
            ijkExtractor.setExtractorCallback(extractorCallback);
        else if (ijExtractor != null)
            ijExtractor.setExtractorCallback(extractorCallback);
    }

    /**
     * Checks IJK first, then IJ, then unstructured, and replaces existing ranges with one range.
     * IJK indices are narrowed to int, e.g. begin {0,0,0} and end {10,10,5} give one 3-D range; IJ
     * reads two entries and unstructured reads one.
     */
    public void applyCellRange(long[] begin, long[] end) {
        if (begin == null || end == null)
            return;

        if (ijkExtractor != null) {

            ijkExtractor.clearCellRanges();
            ijkExtractor.addCellRange((int) begin[0], (int) begin[1], (int) begin[2],
                    (int) end[0], (int) end[1], (int) end[2]);
        } else if (ijExtractor != null) {

            ijExtractor.clearCellRanges();
            ijExtractor.addCellRange(begin[0], begin[1], end[0], end[1]);
        } else if (unstructuredExtractor != null) {

            unstructuredExtractor.clearCellRanges();
            unstructuredExtractor.addCellRange(begin[0], end[0]);
        }
    }

    public void updateCellRanges(MxAttributesManager.Mesh mesh) {

        if (needsCellRangeUpdate(mesh)) {
            applyCellRange(mesh.begin, mesh.end);
        }
    }

}
