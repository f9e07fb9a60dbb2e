/*
 * Computes axis-aligned bounding boxes of cells of an unstructured mesh. It takes the mesh's
 * topology and geometry once, at construction. A cell is found by index through the topology, and
 * the box is built from the coordinates of that cell's nodes.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

public class CellBounds<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI> {
    private MiGeometryI geometry;
    private MiTopologyExplicitI<Cell> topology;

    public CellBounds(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
        topology = mesh.getTopology();
        geometry = mesh.getGeometry();
    }

    /**
     * The box is seeded with the first node's coordinates, and every later node widens it axis by
     * axis. For example, nodes (0,2,1) and (3,-1,1) give the box min (0,-1,1), max (3,2,1). A cell
     * with no nodes resets the box instead.
     */
    public void computeBounds(MiCell cell, BoundingBox boundingBox) {
        final int size = cell.getNumNodes();
        if (size == 0) {
            boundingBox.reset();
            return;
        }

        long nodeId = cell.getNodeIndex(0);
        final double[] coords = geometry.getCoord(nodeId);
        // Starting min and max at a real node avoids sentinel values; a one-node cell yields a box
        // of zero size.
        double xMin = coords[0], yMin = coords[1], zMin = coords[2];
        double xMax = coords[0], yMax = coords[1], zMax = coords[2];

        for (int i = 1, nodeCount = size; i < nodeCount; i++) {
            nodeId = cell.getNodeIndex(i);
            final double[] coords2 = geometry.getCoord(nodeId);
            if (xMin > coords2[0]) {
                xMin = coords2[0];
            }
            if (yMin > coords2[1]) {
                yMin = coords2[1];
            }
            if (zMin > coords2[2]) {
                zMin = coords2[2];
            }

            if (xMax < coords2[0]) {
                xMax = coords2[0];
            }
            if (yMax < coords2[1]) {
                yMax = coords2[1];
            }
            if (zMax < coords2[2]) {
                zMax = coords2[2];
            }
        }

        boundingBox.setBounds(xMin, yMin, zMin, xMax, yMax, zMax);
    }

    /**
     * Looks the cell up through the topology, then uses the same min/max scan as the cell
     * overload.
     */
    public void computeBounds(long cellIndex, BoundingBox boundingBox) {
        MiCell cell = topology.getCell(cellIndex);
        computeBounds(cell, boundingBox);
    }
}
