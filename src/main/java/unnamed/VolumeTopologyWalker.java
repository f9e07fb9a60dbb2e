package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Collects the faces of the cells of a volume topology.
 */
public class VolumeTopologyWalker <Cell extends MiVolumeCell> extends CellSetBuilder<Cell> {

    /**
     * Add a face of a cell.
     * @param pt1 The first node of the face.
     * @param pt2 The second node of the face.
     * @param cellId The cell's global index.
     * @param local The local index of the face within the cell.
     */
    @Override
    public void addCellFace(long pt1, long pt2, long cellId, int local) {
        scratch.setNodePair(pt1, pt2);
        scratch.setTimeStamp(cellId);
        scratch.index = local;
        final int entries = cells2.getSize();
        final IndexedEdge got = cells2.addIfAbsent(scratch);
        if (cells2.getSize() > entries) {
            // The scratch entry was stored; use a new one for the next face.
            scratch = new IndexedEdge ();
        }
        else if (got.index == local || got.getTimeStamp() != cellId) {
            cells2.remove(got);
        }
    }

    /**
     * Construct a VolumeTopologyWalker.
     * @param topology The volume topology to walk.
     */
    public VolumeTopologyWalker(MiVolumeTopologyExplicitI<Cell> topology) {
        super(topology);
    }
}
