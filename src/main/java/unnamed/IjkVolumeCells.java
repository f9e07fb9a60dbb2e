/*
 * Adapts an explicit hexahedron IJK topology to VolumeTopologyIjk. It forwards counts, dead-cell
 * checks, the end node id and the time stamp, and builds cells on request.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class IjkVolumeCells implements VolumeTopologyIjk {

    private MiHexahedronTopologyExplicitIjk topology;
    private MeshTables cellWrapper;
    private long[] nodeIndices;

    @Override
    public boolean isDead(int i, int j, int k) {
        return topology.isDead(i, j, k);
    }

    @Override
    public boolean hasDeadCells() {
        return topology.hasDeadCells();
    }

    @Override
    public int getNumCellsJ() {
        return topology.getNumCellsJ();
    }

    @Override
    public int getNumCellsK() {
        return topology.getNumCellsK();
    }

    @Override
    public MiVolumeCell getCell(int i, int j, int k) {
        // The node index array and the cell wrapper are both reused, so the returned cell is
        // overwritten by the next getCell call and must be used or copied before then. The eight
        // indices go to setNodes in the order the topology returns them.
        nodeIndices = topology.getCellNodeIndices(i, j, k, nodeIndices);
        cellWrapper.setNodes(
                nodeIndices[0],
                nodeIndices[1],
                nodeIndices[2],
                nodeIndices[3],
                nodeIndices[4],
                nodeIndices[5],
                nodeIndices[6],
                nodeIndices[7]
        );
        return cellWrapper;
    }

    @Override
    public int getNumCellsI() {
        return topology.getNumCellsI();
    }

    @Override
    public long getBeginNodeId() {
        // Node ids are reported as starting at 0, whatever the topology holds.
        return 0;
    }

    @Override
    public long getEndNodeId() {
        return topology.getEndNodeId();
    }

    /**
     * Returns only the decimal form of the given stamp.
     */
    public String toString(long timeStamp) {
        return String.valueOf(timeStamp);
    }

    @Override
    public long getTimeStamp() {
        return topology.getTimeStamp();
    }

    public IjkVolumeCells(MiHexahedronTopologyExplicitIjk topo) {
        topology = topo;
        cellWrapper = new MeshTables();
        nodeIndices = null;
    }
}
