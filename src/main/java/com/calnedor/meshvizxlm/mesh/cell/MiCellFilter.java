package com.calnedor.meshvizxlm.mesh.cell;

/**
 * Base interface of the cell filters: a filter tells which cells an extraction keeps.
 */
public interface MiCellFilter {

    /**
     * Returns the stamp of the last change of the filter (see MxTimeStamp).
     *
     * @return the time stamp
     */
    public long getTimeStamp();
}
