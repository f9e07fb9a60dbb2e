package unnamed;

import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Base of the point probes of unstructured meshes: keeps the last location, the cell found there
 * and the node weights of the location in that cell.
 */
public abstract class PointProbe<Cell extends MiCell, Topology extends MiTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        extends MiPointProbeUnstructured {
    /** The probed mesh. */
    public MiMeshUnstructuredI<Cell, Topology, Geometry> mesh;
    /** Weights of the nodes of the found cell at the location, in the cell's node order. */
    public double[] nodeCoords = new double[8];
    /** The last location. */
    public double[] coord = null;
    private long cellId = -1;

    public PointProbe(MiMeshUnstructuredI<Cell, Topology, Geometry> mesh) {
        this.mesh = mesh;
    }

    @Override
    public long getCellId() {
        return cellId;
    }

    public void setCellId(long cellId) {
        this.cellId = cellId;
    }

    @Override
    public boolean isFound() {
        return cellId != -1;
    }

    @Override
    public double[] getCoord() {
        return coord;
    }

    @Override
    public void computeWeights(double[] w) {
        System.arraycopy(nodeCoords, 0, w, 0, Math.min(w.length, nodeCoords.length));
    }

    /**
     * Scans the cells the filter accepts for the first one that holds the point.
     */
    public boolean findCell(double[] point, MiCellFilterI filter) {
        coord = point;
        Topology topology = mesh.getTopology();
        MiGeometryI geometry = mesh.getGeometry();
        long numCells = topology.getNumCells();
        for (long id = 0; id < numCells; id++) {
            if (filter == null || filter.acceptCell(id)) {
                Cell cell = topology.getCell(id);
                if (nodeCoords.length < cell.getNumNodes()) {
                    nodeCoords = new double[cell.getNumNodes()];
                }
                if (cell.isPointInsideCell(geometry, point, nodeCoords)) {
                    cellId = id;
                    return true;
                }
            }
        }
        cellId = -1;
        return false;
    }

    /**
     * Tries the given cell first; when it does not hold the point, searches as setLocation does.
     */
    @Override
    public boolean moveLocation(double[] loc, long startCellId, MiCellFilterI filter) {
        Topology topology = mesh.getTopology();
        if (startCellId != -1 && !(topology.hasDeadCells() && topology.isDead(startCellId))
                && (filter == null || filter.acceptCell(startCellId))) {
            Cell cell = topology.getCell(startCellId);
            if (nodeCoords.length < cell.getNumNodes()) {
                nodeCoords = new double[cell.getNumNodes()];
            }
            if (cell.isPointInsideCell(mesh.getGeometry(), loc, nodeCoords)) {
                coord = loc;
                cellId = startCellId;
                return true;
            }
        }
        return setLocation(loc, filter);
    }
}
