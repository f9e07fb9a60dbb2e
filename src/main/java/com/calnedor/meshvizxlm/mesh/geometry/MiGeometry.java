package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * Base interface of all mesh geometries.
 */
public interface MiGeometry {

    /**
     * Returns the stamp of the last change of the geometry (see MxTimeStamp).
     *
     * @return the time stamp
     */
    public long getTimeStamp();
}
