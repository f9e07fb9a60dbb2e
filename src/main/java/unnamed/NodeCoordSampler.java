package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;

/**
 * Gives the coordinates of a node of a cell.
 */
public interface NodeCoordSampler {

    /**
     * @param cell the cell
     * @param node the node's index within the cell
     * @return the x, y, z coordinates of the node
     */
    double[] nodeCoord(MiCell cell, int node);
}
