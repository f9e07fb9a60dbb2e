package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * Geometry of a curvilinear surface mesh: the coordinates of each node, by (i,j).
 */
public interface MiGeometryIj extends MiGeometry {

    /**
     * Returns the x, y, z coordinates of node (i,j).
     *
     * @param i the node index along I
     * @param j the node index along J
     * @return the coordinates
     */
    public double[] getCoord(long i, long j);
}
