/*
 * Presents a volume cell of the topology as a two-node segment. Local node 0 is the start node, 1
 * is the end node, and any other local id gives -1.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class SegmentCell<Cell extends MiVolumeCell> extends VolumeCellAccessor<Cell> {

  public SegmentCell(MiVolumeTopologyExplicitI<Cell> topology, long cellId, long snId, long enId ) {
    super(topology, cellId);
    startNodeId = snId;
    endNodeId = enId;
  }

  @Override
  public long getNodeIndex(int localId) {
    switch (localId) {
    case 0: return startNodeId;
    case 1: return endNodeId;
    default: return -1;
    }
  }

  @Override
  public int getNumNodes() {
    return 2;
  }

  private long startNodeId;
  private long endNodeId;
}
