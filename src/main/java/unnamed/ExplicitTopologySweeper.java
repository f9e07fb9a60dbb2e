package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Dead cell sweeper of a hexahedron IJK mesh with explicit topology: two neighbour cells are
 * joined when they share the node ids of their common face.
 */
public class ExplicitTopologySweeper extends DeadCellSweeper {

    private final MiHexahedronTopologyExplicitIjk hexTopology;
    /** Topology stamp of the last sweep, -1 before the first one. */
    private long sweptStamp;

    /**
     * Buffer entry holding the node ids of one cell.
     */
    private class HexEntry extends CellEntry {
        public final HexCell hex = new HexCell();

        @Override
        public void markModified(int[] ijk) {
            super.markModified(ijk);
            hex.gatherNodesAt(hexTopology, ijk);
        }
    }

    public ExplicitTopologySweeper(MiHexahedronTopologyExplicitIjk topology) {
        super(topology);
        this.hexTopology = topology;
        this.sweptStamp = -1;
    }

    /**
     * @return true once a sweep of the present topology was done
     */
    @Override
    public boolean isStarted() {
        return sweptStamp != -1 && sweptStamp == hexTopology.getTimeStamp();
    }

    @Override
    public void setCells(CellEntry[] cellBuffer) {
        for (int i = 0; i < cellBuffer.length; i++) {
            cellBuffer[i] = new HexEntry();
        }
    }

    @Override
    public void onSweepDone() {
        sweptStamp = hexTopology.getTimeStamp();
    }

    @Override
    public boolean linkCells(CellEntry cell, CellEntry neighbor, byte direction) {
        return ((HexEntry) cell).hex.sharesFace(((HexEntry) neighbor).hex, direction);
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return hexTopology.getStorageLayout();
    }
}
