/*
 * Shows any topology as a chain of line segments in which cell i joins nodes i and i+1. Cell
 * count, dead cells and time stamp come straight from the wrapped topology. endNodeId is one past
 * the last node.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

public class LineTopologyAdapter extends LineTopologyBase<MiLineCell> {

    private MiTopologyI topology;
    private long endNodeId;
    /**
     * Single cell object, reused by every getCell call.
     */
    private ReusableLineCell cell;

    public LineTopologyAdapter(MiTopologyI topology) {
        this.topology = topology;
        this.cell = new ReusableLineCell(0, 0);
        // With cells present, n cells use nodes 0..n, so the end id is n+1: 3 cells give 4. With
        // no cells it stays 0.
        endNodeId = 0;
        if (topology.getNumCells() > 0) {
            endNodeId = topology.getNumCells() + 1;
        }
    }

    public long getEndNodeId() {
        return endNodeId;
    }

    /**
     * Must be called after the wrapped topology changes its cell count, since the end id is
     * otherwise kept from construction.
     */
    public void updateEndNodeId() {
        endNodeId = topology.getNumCells();
        if (endNodeId > 0)
            endNodeId += 1;
    }

    public boolean isDead(long cellIndex) {
        return topology.isDead(cellIndex);
    }

    public long getNumCells() {
        return topology.getNumCells();
    }

    public long getTimeStamp() {
        return topology.getTimeStamp();
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    /**
     * Returns the shared cell with new nodes, so a cell held from an earlier call changes too.
     */
    @Override
    public MiLineCell getCell(long index) {
        cell.setNodes(index, index + 1);
        return cell;
    }
}
