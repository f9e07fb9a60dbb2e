package com.calnedor.meshvizxlm.mesh.cell;

import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Base interface of the cells of an unstructured mesh: a cell lists the indices of its nodes in
 * the mesh geometry.
 */
public interface MiCell {

    /**
     * Returns the number of nodes of the cell.
     *
     * @return the node count
     */
    public int getNumNodes();

    /**
     * Returns the index, in the mesh geometry, of a node of the cell.
     *
     * @param node the node number in the cell, from 0 to getNumNodes() - 1
     * @return the node index in the geometry
     */
    public long getNodeIndex(int node);

    /**
     * Tells whether a point lies inside the cell, and gives its weights.
     *
     * @param geometry the mesh geometry
     * @param point the x, y, z coordinates of the point
     * @param weights receives one weight per node of the cell when the point is inside
     * @return true if the point is inside the cell
     */
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] weights);

    /**
     * Returns the center of the cell. By default it is the mean of the coordinates of its nodes.
     *
     * @param geometry the mesh geometry
     * @return the x, y, z coordinates of the center
     */
    public default double[] getCenter(MiGeometryI geometry) {
        return MxCellExtract.getCenter(geometry, this);
    }

    /**
     * Returns the size of the cell relative to the other cells of the mesh, used to scale what is
     * drawn on the cell. By default every cell has the relative size 1.
     *
     * @param geometry the mesh geometry
     * @return the relative size
     */
    public default double getRelativeSize(MiGeometryI geometry) {
        return 1.0;
    }
}
