package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Dead cell sweeper of a vertex hexahedron IJK mesh: cells have no shared node ids, so two
 * neighbour cells are joined when the corners of their common face have the same coordinates.
 */
public class VertexGeometrySweeper extends DeadCellSweeper {

    private final MiGeometryHexahedronIjk geometry;
    /** Topology and geometry stamps of the last sweep, -1 before the first one. */
    private long sweptTopologyStamp;
    private long sweptGeometryStamp;

    /**
     * Buffer entry holding the corner coordinates of one cell.
     */
    private class CornerEntry extends CellEntry {
        public final HexahedronCell cell = new HexahedronCell();

        @Override
        public void markModified(int[] ijk) {
            super.markModified(ijk);
            cell.loadCellCoords(geometry, ijk);
        }
    }

    public VertexGeometrySweeper(MiGeometryHexahedronIjk geometry, MiTopologyIjk topology) {
        super(topology);
        this.geometry = geometry;
        this.sweptTopologyStamp = -1;
        this.sweptGeometryStamp = -1;
    }

    /**
     * @return true once a sweep of the present topology and geometry was done
     */
    @Override
    public boolean isStarted() {
        return sweptTopologyStamp != -1
                && sweptTopologyStamp == topology.getTimeStamp()
                && sweptGeometryStamp == geometry.getTimeStamp();
    }

    /**
     * Also sets the face table of HexahedronCell from the corner order of this geometry.
     */
    @Override
    public void setCells(CellEntry[] cellBuffer) {
        HexahedronCell.setFaceTable(geometry.getCellStorageLayout());
        for (int i = 0; i < cellBuffer.length; i++) {
            cellBuffer[i] = new CornerEntry();
        }
    }

    @Override
    public void onSweepDone() {
        sweptTopologyStamp = topology.getTimeStamp();
        sweptGeometryStamp = geometry.getTimeStamp();
    }

    @Override
    public boolean linkCells(CellEntry cell, CellEntry neighbor, byte direction) {
        return ((CornerEntry) cell).cell.matchesFace(((CornerEntry) neighbor).cell, direction);
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return geometry.getStorageLayout();
    }
}
