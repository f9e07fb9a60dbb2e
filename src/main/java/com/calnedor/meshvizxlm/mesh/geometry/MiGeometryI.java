package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * Geometry of an unstructured mesh: the coordinates of each node, by node index.
 */
public interface MiGeometryI extends MiGeometry {

    /**
     * Returns the x, y, z coordinates of node i.
     *
     * @param i the node index
     * @return the coordinates
     */
    public double[] getCoord(long i);
}
